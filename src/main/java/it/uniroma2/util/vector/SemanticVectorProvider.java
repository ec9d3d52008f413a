/*
 * Loads word vectors from a text file into an in-memory dictionary when constructed, then serves
 * them by lowercased term. The constructor reads the dense format: a header line, then lines
 * holding a term of one or more words followed by space-separated numbers.
 */
package it.uniroma2.util.vector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;

public class SemanticVectorProvider implements VectorProvider {
	
	public enum SemanticVectorFileType {
		dense, sparse 
	}
	
	/**
	 * Keys are lowercased terms; a term repeated in the file keeps the vector from its last line.
	 */
	private Hashtable<String, double[]> distributionalSemanticDictionary;
	/**
	 * Number of components kept per vector; 0 keeps every value on the line.
	 */
	private int vectorSize;
	
	public SemanticVectorProvider(int vectorSize, File semanticVectors) throws Exception {
		this.vectorSize = vectorSize;
		this.distributionalSemanticDictionary = new Hashtable<String, double[]>();
		this.loadVectors(null, semanticVectors, SemanticVectorFileType.dense);
	}

	/**
	 * Looks up the lowercased word and throws an exception naming the term when it is absent, so
	 * callers must handle unknown words.
	 */
	@Override
	public double[] getVector(String word) throws Exception {
		if ((this.distributionalSemanticDictionary != null) && (this.distributionalSemanticDictionary.get(word.toLowerCase()) != null)) {
			return this.distributionalSemanticDictionary.get(word.toLowerCase());
		} else {
			throw new Exception("\nMissing term: " + word.toLowerCase());
		}
	}
	
	@Override
	public int getVectorSize() {
		return this.vectorSize;
	}

	private void loadVectors(ArrayList<String> termsToLoad, File vectorsFile, SemanticVectorFileType type) throws Exception {
		BufferedReader input = new BufferedReader(new FileReader(vectorsFile));

		if (type == SemanticVectorFileType.dense) {
			input.readLine(); // skips the first line
		}

		String line = input.readLine();
		while (line != null) {
			if (type == SemanticVectorFileType.dense) {
				String[] values = line.split(" ");
				// the term may span several tokens: the vector starts at the first numeric token
				int vectorStart = 1;
				// The scan never goes past the last token, so on a line of two or more tokens the
				// final token is read as a vector value even if no token parses.
				while (vectorStart < values.length - 1) {
					try {
						Double.parseDouble(values[vectorStart]);
						break;
					} catch (Exception e) { }
					vectorStart += 1;
				}
				// Term tokens are lowercased one by one and joined with single spaces.
				String term = values[0].toLowerCase();
				for (int i = 1; i < vectorStart; i++) {
					term += " " + values[i].toLowerCase();
				}
				if ((termsToLoad == null) || (termsToLoad.contains(term))) {
					// With vectorSize 2, the line "new york 0.1 0.2 0.3" gives the term "new york"
					// and the vector [0.1, 0.2]; with vectorSize 5 it warns and keeps all three
					// values.
					int size = values.length - vectorStart;
					if (vectorSize != 0) {
						if (vectorSize <= size) {
							size = vectorSize;
						} else {
							System.out.println("Warning! " + vectorSize + " features required, but only " + size + " available!");
						}
					}
					double[] semanticVector = new double[size];
					for (int i = vectorStart; i < size + vectorStart; i++) {
						semanticVector[i - vectorStart] = Double.parseDouble(values[i]);
					}
					this.distributionalSemanticDictionary.put(term, semanticVector);
					if (termsToLoad != null) termsToLoad.remove(term);
				}
			} else {
				String[] values = line.split("\t");
				if ((termsToLoad == null) || (termsToLoad.contains(values[0].substring(0, values[0].length()-1)))) {
					double[] semanticVector = new double[vectorSize];
					for (int i = 1; i < values.length; i++) {
						String[] indexValue = values[i].split(":");
						if (indexValue.length != 2) System.out.println("Warning! Wrong format for feature:value in term " + values[0]);
						if (Integer.valueOf(indexValue[0]) > vectorSize) break;
						semanticVector[Integer.valueOf(indexValue[0]) - 1] = Double.parseDouble(indexValue[1]);
					}
					this.distributionalSemanticDictionary.put(values[0].substring(0, values[0].length()-1).toLowerCase(), semanticVector);
					if (termsToLoad != null) termsToLoad.remove(values[0].substring(0, values[0].length()-1));
				}
			}
			line = input.readLine();
		}
		input.close();
	}

}
