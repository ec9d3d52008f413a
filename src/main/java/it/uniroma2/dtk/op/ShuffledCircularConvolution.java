/*
 * Binds two equal-length vectors by permuting each with its own fixed permutation and taking their
 * circular convolution, which keeps the length. The permutations are built on the first call and
 * rebuilt whenever the length changes, so VectorComposer.shuffle never gets one of the wrong
 * length (which would give null).
 */
package it.uniroma2.dtk.op;

import it.uniroma2.util.vector.VectorComposer;

import java.util.Random;

/**
 * Circular convolution of two fixed random permutations of the two vectors. The permutations come
 * from a fixed seed, so every run composes alike.
 */
public class ShuffledCircularConvolution implements CompositionOperation {

	private static final long SEED = 0;

	private int[] firstPermutation;
	private int[] secondPermutation;

	public double[] compose(double[] first, double[] second) {
		int size = first.length;
		if (firstPermutation == null || firstPermutation.length != size) {
			// Both permutations come in sequence from one generator with the same seed, so they
			// differ from each other yet are the same on every rebuild.
			Random random = new Random(SEED);
			firstPermutation = randomPermutation(size, random);
			secondPermutation = randomPermutation(size, random);
		}
		double[] a = VectorComposer.shuffle(first, firstPermutation);
		double[] b = VectorComposer.shuffle(second, secondPermutation);
		double[] result = new double[size];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// Adding size keeps i - j from going negative before the modulo. For size 3,
				// result[0] = a0·b0 + a1·b2 + a2·b1. Each call costs size² multiplications.
				result[i] += a[j] * b[(i - j + size) % size];
			}
		}
		return result;
	}

	private static int[] randomPermutation(int size, Random random) {
		int[] permutation = new int[size];
		for (int i = 0; i < size; i++) {
			// Inside-out shuffle: step i moves slot j's value to i and puts i at j, so every index
			// from 0 to size-1 appears exactly once.
			int j = random.nextInt(i + 1);
			permutation[i] = permutation[j];
			permutation[j] = i;
		}
		return permutation;
	}
}
