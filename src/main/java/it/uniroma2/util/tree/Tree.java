/*
 * Mutable ordered tree with structural equality, plus a parser for bracketed text. parse works
 * recursively and shares one cursor in next[0], so each call resumes where its last child stopped.
 */
package it.uniroma2.util.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node: a label and an ordered list of children. A node without children is terminal.
 */
public class Tree {

	private String rootLabel;
	private List<Tree> children = new ArrayList<Tree>();

	public Tree(String rootLabel) {
		this.rootLabel = rootLabel;
	}

	/**
	 * Parses a bracketed tree such as "(S (NP (DT the) (NN cat)) (VP (VBZ sleeps)))"; the words
	 * become leaf nodes.
	 */
	public static Tree fromPennTree(String penn) {
		// Putting spaces around each bracket lets one whitespace split separate brackets, labels
		// and words.
		String[] tokens = penn.replace("(", " ( ").replace(")", " ) ").trim().split("\\s+");
		return parse(tokens, new int[] {0});
	}

	private static Tree parse(String[] tokens, int[] next) {
		String token = tokens[next[0]++];
		// A token that opens no bracket is a leaf, so a bare label such as A in (S A B) becomes a
		// childless node.
		if (!token.equals("(")) return new Tree(token);
		Tree tree = new Tree(tokens[next[0]++]);
		while (!tokens[next[0]].equals(")")) {
			tree.children.add(parse(tokens, next));
		}
		// This skips the closing bracket. Unbalanced input runs past the last token and throws
		// ArrayIndexOutOfBoundsException; tokens after the first complete tree are ignored.
		next[0]++;
		return tree;
	}

	public String getRootLabel() {
		return rootLabel;
	}

	/**
	 * The node's own list: changes to it change the tree.
	 */
	public List<Tree> getChildren() {
		return children;
	}

	public boolean isTerminal() {
		return children.isEmpty();
	}

	/**
	 * A node with the same label and no children.
	 */
	public Tree cloneNode() {
		return new Tree(rootLabel);
	}

	@Override
	public boolean equals(Object o) {
		// List.equals compares the children in order, so equality recurses over the whole subtree.
		return (o instanceof Tree) && rootLabel.equals(((Tree) o).rootLabel) && children.equals(((Tree) o).children);
	}

	@Override
	public int hashCode() {
		// The hash follows the children's contents, so changing a tree after putting it in a
		// HashSet or using it as a map key makes it unfindable there.
		return rootLabel.hashCode() * 31 + children.hashCode();
	}
}
