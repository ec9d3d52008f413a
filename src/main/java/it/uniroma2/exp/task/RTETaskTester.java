package it.uniroma2.exp.task;

import edu.berkeley.compbio.jlibsvm.ImmutableSvmParameterPoint;
import edu.berkeley.compbio.jlibsvm.binary.BinaryClassificationProblemImpl;
import edu.berkeley.compbio.jlibsvm.binary.BinaryClassificationSVM;
import edu.berkeley.compbio.jlibsvm.binary.BinaryModel;
import edu.berkeley.compbio.jlibsvm.binary.C_SVC;

import it.uniroma2.tk.TreeKernel;
import it.uniroma2.util.tree.ArtificialTreeGenerator;
import it.uniroma2.util.tree.Tree;

import java.util.HashMap;

/**
 * Real-task testing for a Tree Kernel.
 * 
 */
public class RTETaskTester
{
	/**
	 * Random tree generator
	 */
	private ArtificialTreeGenerator atg = new ArtificialTreeGenerator(0);
	
	/**
	 * Do it!
	 * 
	 * @param args - no parms
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		RTETaskTester att = new RTETaskTester();
		att.run();		
	}
	
	/**
	 * Run the testing code
	 * 
	 * @throws Exception
	 */
	public void run() throws Exception
	{
		System.out.println("Generating training and testing set...");
		// Both sets come from the same atg instance, drawn one after the other.
		HashMap<Tree, Boolean> trainExamples = generateExamples(100);
		// Ids follow the key set's iteration order, so they run from 0 to size-1 with no gaps.
		HashMap<Tree, Integer> exampleIds = new HashMap<Tree, Integer>(trainExamples.size());
		int i = 0; double positive = 0;
		for(Tree t : trainExamples.keySet())
		{
			exampleIds.put(t, i); i++;
			if(trainExamples.get(t))
				positive++;
		}
		// positive is a double so the division is not truncated: 37 of 100 prints 37.0%.
		System.out.println("Positive examples in training set: " + positive / trainExamples.size() * 100 + "%");
		positive = 0;
		HashMap<Tree, Boolean> testExamples = generateExamples(100);
		for(Tree t : testExamples.keySet())
			if(testExamples.get(t))
				positive++;
		System.out.println("Positive examples in testing set: " + positive / testExamples.size() * 100 + "%");
		
		System.out.println("Building parameters...");
		BinaryClassificationSVM<Boolean, Tree> svm = new C_SVC<Boolean, Tree>();
		BinaryClassificationProblemImpl<Boolean, Tree> artificialProblem = new BinaryClassificationProblemImpl<Boolean, Tree>(Boolean.class, trainExamples, exampleIds); 
		ImmutableSvmParameterPoint.Builder<Boolean, Tree> svmParamBuilder = new ImmutableSvmParameterPoint.Builder<Boolean, Tree>();
		svmParamBuilder.kernel = new TreeKernel();
		// eps is the solver's stopping tolerance.
		svmParamBuilder.eps = 1e-3f;
		svmParamBuilder.cache_size = 128.0f;
		
		System.out.println("Training...");
		long time = System.currentTimeMillis();
		BinaryModel<Boolean, Tree> model = svm.train(artificialProblem, svmParamBuilder.build());
		System.out.println((System.currentTimeMillis() - time) / 1000.0 + " seconds");
		
		System.out.println("Testing...");
		double acc = 0;
		// Only exact label matches count. With 87 of 100 correct this prints 87.0%.
		for(Tree t : testExamples.keySet())
			if(model.predictLabel(t).equals(testExamples.get(t)))
				acc++;
		System.out.println("Accuracy: " + (acc / testExamples.size() * 100) + "%");
	}
	
	/**
	 * Generates a specific number of examples drawn from random trees.
	 * 
	 * @param number - number of examples to generate
	 * @return examples set
	 * @throws Exception
	 */
	private HashMap<Tree, Boolean> generateExamples(int number) throws Exception
	{
		HashMap<Tree, Boolean> examples = new HashMap<Tree, Boolean>();
		// Keys are trees, so a tree equal to one already drawn replaces its entry instead of
		// adding one. The loop draws until there are 'number' distinct trees, and never ends if
		// the generator cannot produce that many.
		while(examples.size() < number)
		{
			Tree t = atg.generateRandomTree();
			examples.put(t, isPositiveExample(t));
		}
		return examples;
	}
	
	/**
	 * Answer true if and only if the given tree has a sub-tree whose root is
	 * labelled C and has exactly two children, labelled A and B in this order.
	 * 
	 * @param t - tree to analyze
	 * @return true if and only if it is a positive example
	 */
	private boolean isPositiveExample(Tree t)
	{
		// Only this node's own children are checked here; deeper nodes are reached by the
		// recursion below. A C node with three children never matches, even if the first two are A
		// and B.
		if(t.getRootLabel().equals("C") && t.getChildren().size() == 2)
			if(t.getChildren().get(0).getRootLabel().equals("A") && t.getChildren().get(1).getRootLabel().equals("B"))
				return true;
		for(Tree c : t.getChildren())
			if(isPositiveExample(c))
				return true;
		return false;
	}
}
