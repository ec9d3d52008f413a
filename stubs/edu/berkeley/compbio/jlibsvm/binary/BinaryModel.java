/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls.
 */
package edu.berkeley.compbio.jlibsvm.binary;

import edu.berkeley.compbio.jlibsvm.kernel.KernelFunction;

import java.util.List;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;

/**
 * A trained libsvm model on a precomputed kernel, with the training examples it is computed
 * against.
 */
public class BinaryModel<L, P> {

	private final svm_model model;
	private final List<P> examples;
	private final List<L> labels;
	private final KernelFunction<P> kernel;

	BinaryModel(svm_model model, List<P> examples, List<L> labels, KernelFunction<P> kernel) {
		this.model = model;
		this.examples = examples;
		this.labels = labels;
		this.kernel = kernel;
	}

	public L predictLabel(P example) {
		return labels.get((int) svm.svm_predict(model, kernelRow(0, example, examples, kernel)));
	}

	/**
	 * libsvm's precomputed row: node 0 holds the example's serial number, node j the kernel with
	 * training example j - 1.
	 */
	static <P> svm_node[] kernelRow(int serial, P example, List<P> examples, KernelFunction<P> kernel) {
		svm_node[] row = new svm_node[examples.size() + 1];
		for (int j = 0; j <= examples.size(); j++) {
			row[j] = new svm_node();
			row[j].index = j;
			row[j].value = j == 0 ? serial : kernel.evaluate(example, examples.get(j - 1));
		}
		return row;
	}
}
