/*
 * Contract for turning a tree into a vector of doubles; implementations may throw.
 */
package it.uniroma2.dtk.dt;

import it.uniroma2.util.tree.Tree;

/**
 * A distributed tree: a vector that stands for a tree.
 */
public interface DT {

	public double[] dt(Tree tree) throws Exception;
}
