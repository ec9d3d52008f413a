/*
 * Builds random trees depth first from one seeded generator. Later calls keep drawing from the
 * same generator, so the nth tree depends on the seed and on every earlier call.
 */
package it.uniroma2.util.tree;

import java.util.Random;

/**
 * Draws random trees over the labels A, B and C, each node with one to three children down to
 * leaves at a fixed depth; the same seed gives the same trees.
 */
public class ArtificialTreeGenerator {

	private static final String[] LABELS = {"A", "B", "C"};
	private static final int MAX_DEPTH = 5;
	private static final int MAX_CHILDREN = 3;

	private Random random;

	public ArtificialTreeGenerator(int seed) {
		random = new Random(seed);
	}

	public Tree generateRandomTree() {
		return generateRandomTree(0);
	}

	private Tree generateRandomTree(int depth) {
		// The label is drawn before the child count, and children are drawn depth first; changing
		// this order changes every tree a seed gives.
		Tree tree = new Tree(LABELS[random.nextInt(LABELS.length)]);
		// Nodes above depth 5 get 1 to 3 children, so every leaf sits at depth 5 and a tree has at
		// most 1 + 3 + 9 + 27 + 81 + 243 = 364 nodes.
		int children = depth < MAX_DEPTH ? 1 + random.nextInt(MAX_CHILDREN) : 0;
		for (int i = 0; i < children; i++) {
			tree.getChildren().add(generateRandomTree(depth + 1));
		}
		return tree;
	}
}
