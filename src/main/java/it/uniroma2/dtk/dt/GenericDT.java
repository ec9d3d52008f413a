/*
 * Turns a tree into one fixed-length vector by adding up one vector for each fragment that
 * TreeDecomposition lists. When lexicalized is false, dt first drops the word leaves.
 * fragmentVector then builds each fragment's vector recursively through the configured
 * CompositionOperation. Label vectors are drawn once from a seeded Gaussian generator and kept in
 * labelVectors for the object's lifetime, so equal trees always give equal vectors from one
 * instance.
 */
package it.uniroma2.dtk.dt;

import it.uniroma2.dtk.op.CompositionOperation;
import it.uniroma2.util.tree.Tree;
import it.uniroma2.util.tree.TreeDecomposition;
import it.uniroma2.util.vector.VectorComposer;

import java.util.HashMap;
import java.util.Random;

/**
 * Distributed tree: the sum of the vectors of the tree's fragments. A fragment's vector is its root
 * label's vector composed in turn with the vector of each child, left to right.
 */
public class GenericDT implements DT {

	private int randomOffset;
	private int vectorSize;
	private boolean lexicalized;
	private boolean normalized;
	private CompositionOperation operation;

	/**
	 * Random vector of each node label
	 */
	private HashMap<String, double[]> labelVectors = new HashMap<String, double[]>();

	/**
	 * @param operation - a CompositionOperation class with a no-argument constructor
	 */
	public GenericDT(int randomOffset, int vectorSize, boolean lexicalized, boolean normalized, Class<?> operation)
			throws Exception {
		this.randomOffset = randomOffset;
		this.vectorSize = vectorSize;
		this.lexicalized = lexicalized;
		this.normalized = normalized;
		// The class must implement CompositionOperation and have an accessible no-argument
		// constructor; otherwise the cast or the reflective call throws.
		this.operation = (CompositionOperation) operation.getDeclaredConstructor().newInstance();
	}

	public double[] dt(Tree tree) throws Exception {
		// Without words, (S (A a) (B b)) becomes (S A B): the preterminals A and B stay on as
		// leaves.
		if (!lexicalized) tree = withoutLeaves(tree);
		double[] result = new double[vectorSize];
		for (Tree fragment : new TreeDecomposition().getSubtrees(tree)) {
			result = VectorComposer.sum(result, fragmentVector(fragment));
		}
		return result;
	}

	private double[] fragmentVector(Tree fragment) {
		double[] vector = labelVector(fragment.getRootLabel());
		for (Tree child : fragment.getChildren()) {
			// Example: fragment (S A B) gives compose(compose(vS, vA), vB); A and B have no
			// children, so their vectors are just their label vectors.
			vector = operation.compose(vector, fragmentVector(child));
		}
		return vector;
	}

	/**
	 * The same label always gets the same vector; another offset gives other vectors.
	 */
	private double[] labelVector(String label) {
		// The cached array itself is handed out, so compose must not write into its inputs, or
		// later uses of this label see the change.
		double[] vector = labelVectors.get(label);
		if (vector == null) {
			// The seed is the label's hash shifted into the upper 32 bits plus randomOffset, so a
			// vector depends only on label hash, offset and size; labels with equal hash codes get
			// the same vector.
			Random random = new Random(((long) label.hashCode() << 32) + randomOffset);
			vector = new double[vectorSize];
			double norm = 0;
			for (int i = 0; i < vectorSize; i++) {
				vector[i] = random.nextGaussian();
				norm += vector[i] * vector[i];
			}
			// norm holds the squared length summed above, so dividing by its root gives unit
			// length.
			if (normalized) {
				double length = Math.sqrt(norm);
				for (int i = 0; i < vectorSize; i++) vector[i] /= length;
			}
			labelVectors.put(label, vector);
		}
		return vector;
	}

	private Tree withoutLeaves(Tree tree) {
		Tree copy = tree.cloneNode();
		for (Tree child : tree.getChildren()) {
			// Terminal children are skipped, so a node whose children are all words becomes a leaf
			// in the copy; the input tree is not changed.
			if (!child.isTerminal()) copy.getChildren().add(withoutLeaves(child));
		}
		return copy;
	}
}
