/*
 * Scores two trees by their shared fragments. evaluate gathers every node of both trees in
 * preorder and adds delta over all node pairs, so the cost grows with the product of the tree
 * sizes. delta scores only pairs with the same label and the same ordered child labels, and
 * recurses into children at the same position.
 */
package it.uniroma2.tk;

import edu.berkeley.compbio.jlibsvm.kernel.KernelFunction;

import it.uniroma2.util.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree kernel: the number of tree fragments two trees share, each weighted by the decay factor
 * once per production it holds (Collins and Duffy).
 */
public class TreeKernel implements KernelFunction<Tree>
{
	/**
	 * Decay factor
	 */
	private double lambda = 0.4;

	public double evaluate(Tree x, Tree y)
	{
		List<Tree> xNodes = new ArrayList<Tree>();
		List<Tree> yNodes = new ArrayList<Tree>();
		collectNodes(x, xNodes);
		collectNodes(y, yNodes);
		double sum = 0;
		for(Tree n1 : xNodes)
			for(Tree n2 : yNodes)
				sum += delta(n1, n2);
		return sum;
	}

	/**
	 * Weighted count of the fragments rooted at both nodes.
	 */
	private double delta(Tree n1, Tree n2)
	{
		// Terminal nodes score 0, so a word never counts alone; a preterminal such as (A a) scores
		// lambda, since its child's delta is 0.
		if(n1.isTerminal() || n2.isTerminal() || !sameProduction(n1, n2))
			return 0;
		double result = lambda;
		// sameProduction has already proved the child counts equal, so index i is valid in both.
		// Each child pair offers stopping there (the 1) or going deeper (its delta): two copies of
		// (S (A a) (B b)) give 0.4 × 1.4 × 1.4 = 0.784 at S.
		for(int i = 0; i < n1.getChildren().size(); i++)
			result *= 1 + delta(n1.getChildren().get(i), n2.getChildren().get(i));
		return result;
	}

	private boolean sameProduction(Tree n1, Tree n2)
	{
		// Only labels one level down are compared; deeper differences are left to delta's
		// recursion.
		if(!n1.getRootLabel().equals(n2.getRootLabel()) || n1.getChildren().size() != n2.getChildren().size())
			return false;
		for(int i = 0; i < n1.getChildren().size(); i++)
			if(!n1.getChildren().get(i).getRootLabel().equals(n2.getChildren().get(i).getRootLabel()))
				return false;
		return true;
	}

	private void collectNodes(Tree tree, List<Tree> nodes)
	{
		nodes.add(tree);
		for(Tree child : tree.getChildren())
			collectNodes(child, nodes);
	}
}
