/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls.
 */
package edu.berkeley.compbio.jlibsvm.binary;

import edu.berkeley.compbio.jlibsvm.ImmutableSvmParameterPoint;

/**
 * An SVM that learns a model for two labels.
 */
public interface BinaryClassificationSVM<L, P> {

	BinaryModel<L, P> train(BinaryClassificationProblemImpl<L, P> problem, ImmutableSvmParameterPoint<L, P> parameters);
}
