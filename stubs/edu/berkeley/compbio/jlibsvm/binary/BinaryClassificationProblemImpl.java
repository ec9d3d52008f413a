/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls.
 */
package edu.berkeley.compbio.jlibsvm.binary;

import java.util.Map;

/**
 * Labelled training examples, each with an id from 0 to size-1 that fixes its place in the
 * problem.
 */
public class BinaryClassificationProblemImpl<L, P> {

	final Map<P, L> examples;
	final Map<P, Integer> exampleIds;

	public BinaryClassificationProblemImpl(Class<L> labelClass, Map<P, L> examples, Map<P, Integer> exampleIds) {
		this.examples = examples;
		this.exampleIds = exampleIds;
	}
}
