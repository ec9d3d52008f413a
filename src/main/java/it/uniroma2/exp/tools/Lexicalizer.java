package it.uniroma2.exp.tools;

import it.uniroma2.dtk.dt.DT;
import it.uniroma2.dtk.dt.GenericDT;
import it.uniroma2.util.vector.VectorComposer;
import it.uniroma2.util.tree.Tree;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generate lexicalized svm structured data
 * 
 */
public class Lexicalizer
{
	/**
	 * Do it!
	 * 
	 * @param args - input file, vector size, DT kernel class name, optional offset
	 */
	public static void main(String[] args)
	{
		try
		{
			Lexicalizer lex = new Lexicalizer();
			
			File original = new File(args[0]);
			// The output goes in the input's directory: train.svm becomes train_lex.svm, and a name
			// without .svm gets _lex.svm appended, so the input is never overwritten.
			String processedFileName = original.getName().replace(".svm", "_lex.svm");
			if(processedFileName.equals(original.getName())) processedFileName += "_lex.svm";
			File processed = new File(original.getParentFile(), processedFileName);
			
			int vectorSize = Integer.parseInt(args[1]);
			// The offset is the optional fourth argument and defaults to 0.
			int offset = args.length > 3 ? Integer.parseInt(args[3]) : 0;
			DT dt = new GenericDT(offset, vectorSize, true, true, Class.forName(args[2]));
			
			BufferedReader in = new BufferedReader(new FileReader(original));
			BufferedWriter out = new BufferedWriter(new FileWriter(processed));
			String line = in.readLine(); int computed = 0;
			while(line!= null)
			{	
				// This keeps everything before |ET| and replaces the vector section. Every line
				// needs |BT|, |ET| and |EV| in that order. Otherwise substring throws and the run
				// stops in the catch below.
				String newLine = line.substring(0, line.indexOf("|ET|"));
				
				// get tree
				String tree = line.substring(line.indexOf("|BT|") + 4, line.indexOf("|ET|")).trim();
				Tree t = Tree.fromPennTree(tree);
				
				// get vector
				String vectorString = line.substring(line.indexOf("|ET|") + 4, line.indexOf("|EV|")).trim();
				// vectorSize must be at least the largest feature index, since indices are
				// 1-based.
				double[] vector = stringToVector(vectorString, vectorSize);
				
				// calculate lexicalized vector
				newLine += "|ET| " + vectorToSvmString(lex.lexicalizeDT(vector, t, dt)) + " |EV|";
				
				out.write(newLine); out.newLine(); computed++;
				// Prints a dot per line, and the count after every 100th line.
				System.out.print(computed % 100 == 0 ? computed + "\n" : ".");
				line = in.readLine();
			}
			out.close(); in.close(); System.out.println();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Lexicalize the given DTV
	 *
	 * @param dtVector - DTV to enrich
	 * @param tree - tree associated with the above DTV 
	 * @param dt - object for calculating vectors for preterminals
	 * @return lexicalized DTV
	 * @throws Exception
	 */
	public double[] lexicalizeDT(double[] dtVector, Tree tree, DT dt)
		throws Exception
	{
		// Adds one dt vector per preterminal, in left-to-right order. With no preterminals the
		// input array itself is returned.
		double[] result = dtVector;
		List<Tree> preterminals = extractPreterminals(tree);
		for(Tree pt: preterminals)
			result = VectorComposer.sum(result, dt.dt(pt));
		return result;
	}
	
	/**
	 * Extract a list of preterminals from the given tree
	 * 
	 * @param tree - tree of which we want to extract preterminals
	 * @return list of preterminals
	 */
	public List<Tree> extractPreterminals(Tree tree)
	{
		// A preterminal has exactly one child and that child is terminal; it is not searched
		// further. A terminal leaf yields an empty list.
		if(tree.getChildren().size() == 1 && tree.getChildren().get(0).isTerminal())
			return Collections.singletonList(tree);
		else
		{
			ArrayList<Tree> list = new ArrayList<Tree>();
			for(Tree child: tree.getChildren())
				list.addAll(extractPreterminals(child));
			return list;
		}
	}
	
	/**
	 * Given a vector returns a string in svm format
	 *
	 * @param vector - vector to convert in string
	 * @return string representation
	 */
	public static String vectorToSvmString(double[] vector)
	{
		String result = "";
		// Only nonzero components are written, with 1-based indices: {0, 2.5, 0, -1} gives "2:2.5
		// 4:-1.0".
		for(int i = 0; i < vector.length; i++) if(vector[i] != 0)
			result += (i + 1) + ":" + vector[i] + " ";
		return result.trim();
	}
	
	/**
	 * Converts a string in svm format to a vector
	 * 
	 * @param line - string to convert
	 * @param size - vector dimension
	 * @return the vector value of the given line
	 * @throws Exception 
	 */
	public static double[] stringToVector(String line, int size) throws Exception
	{
		double[] array = null;
		// A null line gives null. An empty line, or tokens separated by more than one space,
		// throws.
		if(line != null)
		{
			array = new double[size];
			String[] a = line.split(" ");
			for(String s: a) array[new Integer(s.split(":")[0]) - 1] = new Double(s.split(":")[1]);
		}
		return array;
	}
}
