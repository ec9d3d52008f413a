/*
 * Checks TreeKernel.evaluate against hand-computed sums for a tree paired with itself and with two
 * trees that differ in one production.
 */
package it.uniroma2.tk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.uniroma2.util.tree.Tree;

import org.junit.jupiter.api.Test;

public class TreeKernelTest {

	@Test
	public void countsSharedFragmentsOfEqualProductions() throws Exception {
		// The words a and b are terminals, so they add nothing on their own.
		Tree ab = Tree.fromPennTree("(S (A a) (B b))");
		// A, B: 0.4 each; S: 0.4 * (1 + 0.4) * (1 + 0.4)
		assertEquals(0.4 + 0.4 + 0.784, new TreeKernel().evaluate(ab, Tree.fromPennTree("(S (A a) (B b))")), 1e-9);
		// S -> A C is another production: only A is shared
		assertEquals(0.4, new TreeKernel().evaluate(ab, Tree.fromPennTree("(S (A a) (C c))")), 1e-9);
		// the words make A -> x and B -> y other productions: only S -> A B is shared
		assertEquals(0.4, new TreeKernel().evaluate(ab, Tree.fromPennTree("(S (A x) (B y))")), 1e-9);
	}
}
