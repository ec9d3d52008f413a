/*
 * Helpers that combine or rearrange dense vectors, each building a new array except where a null
 * argument short-circuits.
 */
package it.uniroma2.util.vector;

import java.util.Arrays;

public class VectorComposer {
	
	/**
	 * Sums element-wise over the first vector's length, so the second must be at least as long; if
	 * one argument is null, the other array itself is returned, not a copy.
	 */
	public static double[] sum(double[] firstVector, double[] secondVector) {
		if (firstVector == null) return secondVector;
		if (secondVector == null) return firstVector;
		int size = firstVector.length;
		double[] result = new double[size];
		for (int i = 0; i < size; i++) {
			result[i] = firstVector[i] + secondVector[i];
		}
		return result;
	}
	
	public static double[] reverse(double[] vector) {
		if (vector == null) return null;
		int size = vector.length;
		double[] result = new double[size];
		for (int i = 0; i < size; i++) {
			result[i] = vector[vector.length - 1 - i];
		}
		return result;
	}
	
	/**
	 * Rotates right by one place: [a, b, c] becomes [c, a, b].
	 */
	public static double[] shift(double[] vector) {
		if (vector == null) return null;
		int size = vector.length;
		double[] result = new double[size];
		result[0] = vector[size - 1];
		for (int i = 1; i < size; i++) {
			result[i] = vector[i - 1];
		}
		return result;
	}
	
	/**
	 * Entry i names the source index for position i, and a negative entry takes that source
	 * negated, so index 0 can only be copied. Vector [1, 2, 3] with permutation [2, -1, 0] gives
	 * [3, -2, 1].
	 */
	public static double[] shuffle(double[] vector, int[] permutation) {
		if ((vector == null) || (vector.length != permutation.length)) return null;
		double[] shuffled = new double[vector.length];
		for (int i = 0; i < vector.length; i++) {
			if (permutation[i] >= 0) {
				shuffled[i] = vector[permutation[i]];
			} else {
				shuffled[i] = -vector[-permutation[i]];
			}
		}
		return shuffled;
	}
	
	/**
	 * Result i is the dot product of matrix row i with the vector; a null vector or a matrix that
	 * is not size by size yields null.
	 */
	public double[] matrixTransform(double[] vector, double[][] matrix) {
		if ((vector == null) || (vector.length != matrix.length) || (vector.length != matrix[0].length)) return null;
		int size = vector.length;
		double[] translated = new double[size];
		Arrays.fill(translated, 0D);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				translated[i] += vector[j] * matrix[i][j];
			}
		}
		return translated;
	}	

}
