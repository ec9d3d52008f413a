/*
 * Builds tree fragments: for each node with children it makes every tree that keeps the node and,
 * for each child, either a bare copy of that child or one of that child's own fragments. The
 * recursive helper works bottom-up, and an odometer-style index generator walks the cartesian
 * product of child alternatives.
 */
package it.uniroma2.util.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TreeDecomposition {
	
	public List<Tree> getSubtrees(Tree tree) throws Exception {
		ArrayList<Tree> treeList = new ArrayList<Tree>();
		getSubtrees(tree, treeList);
		return treeList;
	}

	/**
	 * Returns this node's alternatives for its parent: every expanded fragment, then a childless
	 * clone last. Only expanded fragments go into fullList, so leaves add nothing there. For A
	 * with leaf children B and C, fullList gains A(B,C) and the list returned is [A(B,C), A].
	 */
	private List<Tree> getSubtrees(Tree tree, List<Tree> fullList) {
		ArrayList<Tree> list = new ArrayList<Tree>();
		Tree rootNode = tree.cloneNode();
		if (tree.getChildren().size() > 0) {
			List<List<Tree>> childTrees = new ArrayList<List<Tree>>();
			for (Tree child : tree.getChildren()) {
				childTrees.add(getSubtrees(child, fullList));
			}
			list.addAll(appendTrees(tree, childTrees));
		}
		fullList.addAll(list);
		list.add(rootNode);
		return list;
	}

	private List<Tree> appendTrees(Tree rootNode, List<List<Tree>> childAlternatives) {
		ArrayList<Tree> results = new ArrayList<Tree>();
		int[] maxIndices = new int[childAlternatives.size()];
		for (int i = 0; i < maxIndices.length; i++) {
			maxIndices[i] = childAlternatives.get(i).size();
		}
		int[] indices = nextCombination(null, maxIndices);
		while (indices != null) {
			Tree tree = rootNode.cloneNode();
			for (int i = 0; i < indices.length; i++) {
				// Alternatives are added by reference, so one child object can appear in several
				// result trees.
				tree.getChildren().add(childAlternatives.get(i).get(indices[i]));
			}
			results.add(tree);
			indices = nextCombination(indices, maxIndices);
		}
		return results;
	}
	
	/**
	 * Advances the indices in place, with position 0 turning fastest; null input gives all zeros,
	 * and wrapping past the last combination gives null. With maxima {2,1}: {0,0}, then {1,0},
	 * then null.
	 */
	private int[] nextCombination(int[] oldIndices, int[] maxIndices) {
		int[] newIndices = oldIndices;
		if (oldIndices != null) {
			int i;
			for (i = 0; i < newIndices.length; i++) {
				newIndices[i]++;
				if (newIndices[i] != maxIndices[i]) {
					break;
				} else {
					newIndices[i] = 0;
				}
			}
			if (i == newIndices.length) newIndices = null;
			return newIndices;
		}
		newIndices = new int[maxIndices.length];
		Arrays.fill(newIndices, 0);
		return newIndices;
	}

}
