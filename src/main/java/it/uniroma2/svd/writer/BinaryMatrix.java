/*
 * Declares a matrix of T elements held in a file that openFile opens with a mode string and
 * closeFile closes. Cells are read and written singly, as full rows or columns in arrays, or as
 * sparse rows or columns given as maps from index to element; getRows and getCols give the
 * dimensions.
 */
package it.uniroma2.svd.writer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

public interface BinaryMatrix<T> {
	
	public void openFile(String filename,String mode) throws IOException;
	
	public void closeFile() throws IOException;
	
	public int getCols();
	
	public int getRows();

	/**
	 * Each element, row and column accessor declares IOException plus IllegalAccessException and
	 * InvocationTargetException, which callers must catch or declare.
	 */
	public T getElement(int Row,int colum)throws IOException, 
							IllegalArgumentException, 
							IllegalAccessException, 
							InvocationTargetException;

	public T[] getFullRow(int Row) 									
		throws 	IllegalArgumentException, 
				IllegalAccessException, 
				InvocationTargetException,
				IOException;
	
	public T[] getFullCol(int col) 
		throws 	IOException, 
				IllegalArgumentException, 
				IllegalAccessException, 
				InvocationTargetException;
	
	/**
	 * The returned TreeMap keeps its entries in ascending index order.
	 */
	public TreeMap<Integer,T> getSparseRow(int Row)
		throws 	IllegalArgumentException, 
				IllegalAccessException, 
				InvocationTargetException,
				IOException;
	
	public TreeMap<Integer,T>  getSparseCol(int col) 
		throws 	IOException, 
				IllegalArgumentException, 
				IllegalAccessException, 
				InvocationTargetException;
							
								
	public void setElement(int Row,int colum, T element)
			throws 	IOException, 
					IllegalArgumentException,
					IllegalAccessException,
					InvocationTargetException;

	public void setFullRow(int Row,T[] row)
		throws 	IOException, 
				IllegalArgumentException,
				IllegalAccessException, 
				InvocationTargetException;
	
	public void setFullCol(int col,T[] colum) 
		throws 	IOException, 
				IllegalArgumentException,
				IllegalAccessException,
				InvocationTargetException;
	
	/**
	 * Sparse setters accept any Map implementation, while the sparse getters return a TreeMap.
	 */
	public void setSparseRow(int Row,Map<Integer,T> row)
		throws 	IOException, 
				IllegalArgumentException,
				IllegalAccessException, 
				InvocationTargetException;

	public void setSparseCol(int col,Map<Integer,T> colum) 
		throws 	IOException, 
				IllegalArgumentException,
				IllegalAccessException,
				InvocationTargetException;
}
