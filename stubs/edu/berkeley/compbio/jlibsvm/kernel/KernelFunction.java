/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls.
 */
package edu.berkeley.compbio.jlibsvm.kernel;

/**
 * A kernel between two examples.
 */
public interface KernelFunction<P> {

	double evaluate(P x, P y);
}
