/*
 * Transposes a sparse float matrix file by reading all of its columns into memory and grouping
 * their entries by row. It then writes each row out as one record of a new file, named after the
 * original with _T appended.
 */
package it.uniroma2.svd;

import it.uniroma2.svd.writer.SparseBinaryMatrix;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Operations on sparse binary matrix files.
 */
public class ExecSVD {

	/**
	 * Writes the transpose of the Float matrix at pathMatrix to pathMatrix + "_T", in the same
	 * column-record format: record c of the transpose holds row c of the original.
	 */
	public void transposeMatrix(String pathMatrix) throws IOException, IllegalAccessException,
			InvocationTargetException {
		SparseBinaryMatrix<Float> matrix = new SparseBinaryMatrix<Float>(Float.class);
		matrix.openFile(pathMatrix, "r");
		int rows = matrix.getRows();
		int cols = matrix.getCols();
		// Every original row gets a map, even an empty one, so the transpose has one record for
		// each row, including rows with no entries.
		TreeMap<Integer, TreeMap<Integer, Float>> transposed = new TreeMap<Integer, TreeMap<Integer, Float>>();
		for (int r = 0; r < rows; r++) {
			transposed.put(r, new TreeMap<Integer, Float>());
		}
		for (int c = 0; c < cols; c++) {
			for (Map.Entry<Integer, Float> entry : matrix.getSparseCol(c).entrySet()) {
				// Example: column 1 holding {1: 2.0, 2: 3.0} puts 2.0 under row 1 and 3.0 under
				// row 2, both keyed by column 1. Row indices must be below getRows(), since only
				// those have a map.
				transposed.get(entry.getKey()).put(c, entry.getValue());
			}
		}
		matrix.closeFile();

		SparseBinaryMatrix<Float> transpose = new SparseBinaryMatrix<Float>(Float.class);
		transpose.openFile(pathMatrix + "_T", "rw", true);
		// The sizes swap: the transpose has the original's column count as its first size.
		transpose.setSize(cols, rows);
		for (TreeMap<Integer, Float> row : transposed.values()) {
			// TreeMap gives rows in ascending order, so record r of the new file is row r of the
			// original.
			transpose.setSparse(row);
		}
		// The size is written only after every record.
		transpose.writeSize();
		transpose.closeFile();
	}
}
