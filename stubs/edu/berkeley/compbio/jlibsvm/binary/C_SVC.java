/*
 * Stand-in for jlibsvm, which no registry here serves: only what this project calls. The
 * training is libsvm's C-SVC on the Gram matrix of the parameters' kernel.
 */
package edu.berkeley.compbio.jlibsvm.binary;

import edu.berkeley.compbio.jlibsvm.ImmutableSvmParameterPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import libsvm.svm;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_problem;

public class C_SVC<L, P> implements BinaryClassificationSVM<L, P> {

	public BinaryModel<L, P> train(BinaryClassificationProblemImpl<L, P> problem, ImmutableSvmParameterPoint<L, P> parameters) {
		int size = problem.exampleIds.size();
		List<P> examples = new ArrayList<P>(size);
		for (int i = 0; i < size; i++) {
			examples.add(null);
		}
		for (Map.Entry<P, Integer> entry : problem.exampleIds.entrySet()) {
			examples.set(entry.getValue(), entry.getKey());
		}
		List<L> labels = new ArrayList<L>();
		svm_problem svmProblem = new svm_problem();
		svmProblem.l = size;
		svmProblem.y = new double[size];
		svmProblem.x = new svm_node[size][];
		for (int i = 0; i < size; i++) {
			L label = problem.examples.get(examples.get(i));
			if (!labels.contains(label)) {
				labels.add(label);
			}
			svmProblem.y[i] = labels.indexOf(label);
			svmProblem.x[i] = BinaryModel.kernelRow(i + 1, examples.get(i), examples, parameters.kernel);
		}

		svm_parameter svmParameter = new svm_parameter();
		svmParameter.svm_type = svm_parameter.C_SVC;
		svmParameter.kernel_type = svm_parameter.PRECOMPUTED;
		// The cost C is fixed at 1 in this stub, whereas jlibsvm takes C from the parameter point
		// passed to train.
		svmParameter.C = 1;
		svmParameter.eps = parameters.eps;
		svmParameter.cache_size = parameters.cache_size;
		svmParameter.shrinking = 1;
		svmParameter.weight_label = new int[0];
		svmParameter.weight = new double[0];
		svm.svm_set_print_string_function(s -> { });
		return new BinaryModel<L, P>(svm.svm_train(svmProblem, svmParameter), examples, labels, parameters.kernel);
	}
}
