/*
 * Checks VectorComposer's element-wise operations and the null results it gives for mismatched
 * lengths.
 */
package it.uniroma2.util.vector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class VectorComposerTest {

	@Test
	public void composesVectors() {
		double[] v = {1, 2, 3};
		assertArrayEquals(new double[] {2, 4, 6}, VectorComposer.sum(v, v));
		assertArrayEquals(v, VectorComposer.sum(null, v));
		assertArrayEquals(new double[] {3, 2, 1}, VectorComposer.reverse(v));
		// shift moves the last element to the front.
		assertArrayEquals(new double[] {3, 1, 2}, VectorComposer.shift(v));
		// A negative entry -k takes element k negated, so -1 gives -2.
		assertArrayEquals(new double[] {3, -2, 1}, VectorComposer.shuffle(v, new int[] {2, -1, 0}));
		assertNull(VectorComposer.shuffle(v, new int[] {0, 1}));
		double[][] m = {{1, 0, 0}, {0, 0, 1}, {1, 1, 0}};
		// Each matrix row is dotted with v: row {0, 0, 1} picks 3.
		assertArrayEquals(new double[] {1, 3, 3}, new VectorComposer().matrixTransform(v, m));
		assertNull(new VectorComposer().matrixTransform(v, new double[][] {{1, 0}, {0, 1}}));
	}
}
