/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls.
 */
package edu.berkeley.compbio.jlibsvm;

import edu.berkeley.compbio.jlibsvm.kernel.KernelFunction;

/**
 * SVM training parameters, made by a Builder.
 */
public class ImmutableSvmParameterPoint<L, P> {

	public final KernelFunction<P> kernel;
	public final float eps;
	public final float cache_size;

	private ImmutableSvmParameterPoint(Builder<L, P> builder) {
		kernel = builder.kernel;
		eps = builder.eps;
		cache_size = builder.cache_size;
	}

	public static class Builder<L, P> {

		public KernelFunction<P> kernel;
		public float eps = 1e-3f;
		public float cache_size = 100;

		public ImmutableSvmParameterPoint<L, P> build() {
			return new ImmutableSvmParameterPoint<L, P>(this);
		}
	}
}
