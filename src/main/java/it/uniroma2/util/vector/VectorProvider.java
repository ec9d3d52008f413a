/*
 * Contract for looking up a word's vector and reporting vector size.
 */
package it.uniroma2.util.vector;

public interface VectorProvider {
	
	public double[] getVector(String word) throws Exception;
	
	public int getVectorSize();

}
