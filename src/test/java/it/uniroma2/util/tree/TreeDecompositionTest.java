/*
 * Checks that TreeDecomposition lists every fragment of a small tree exactly once.
 */
package it.uniroma2.util.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class TreeDecompositionTest {

	@Test
	public void listsEveryFragmentWithChildren() throws Exception {
		List<Tree> fragments = new TreeDecomposition().getSubtrees(Tree.fromPennTree("(S (A a) (B b))"));
		Set<Tree> expected = new HashSet<Tree>();
		// A bare label such as A parses as a leaf and stands for a cut-off subtree; the lone words
		// a and b are not fragments.
		for (String penn : new String[] {"(A a)", "(B b)", "(S (A a) (B b))", "(S A (B b))", "(S (A a) B)", "(S A B)"})
			expected.add(Tree.fromPennTree(penn));
		// The size check catches duplicates that the set comparison would hide; the set relies on
		// Tree's structural equals and hashCode.
		assertEquals(6, fragments.size());
		assertEquals(expected, new HashSet<Tree>(fragments));
	}
}
