/*
 * Writes a 3 × 3 float matrix as three column records and reads it back every way the class
 * offers. The checks cover rows, columns and single elements, both from disk and fully loaded.
 * They also cover the records read as rows, access through a transpose file, an Octave export, and
 * main's usage check.
 */
package it.uniroma2.svd.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SparseBinaryMatrixTest {

	/** Rows of the matrix written by column: column 0 {0: 1}, column 1 {1: 2, 2: 3}, column 2 empty. */
	private static final String[] ROWS = {"{0=1.0}", "{1=2.0}", "{1=3.0}"};
	private static final String[] COLS = {"{0=1.0}", "{1=2.0, 2=3.0}", "{}"};

	@TempDir
	Path dir;

	private String write() throws Exception {
		String path = dir.resolve("matrix").toString();
		SparseBinaryMatrix<Float> matrix = new SparseBinaryMatrix<Float>(Float.class);
		// With the third argument true, each setSparse record is stored as a column, as COLS
		// shows.
		matrix.openFile(path, "rw", true);
		matrix.setSize(3, 3);
		// Records follow setSize in column order 0, 1, 2; the empty map still takes column 2's
		// slot.
		matrix.setSparse(new TreeMap<Integer, Float>(Map.of(0, 1f)));
		matrix.setSparse(new TreeMap<Integer, Float>(Map.of(1, 2f, 2, 3f)));
		matrix.setSparse(new TreeMap<Integer, Float>());
		// The size is written after all records and before closing.
		matrix.writeSize();
		matrix.closeFile();
		return path;
	}

	private static void assertReads(SparseBinaryMatrix<Float> matrix) throws Exception {
		// Indices repeat and jump back, so reads cannot rely on moving through the file in order.
		for (int i : new int[] {2, 0, 1, 2, 1, 0}) {
			assertEquals(ROWS[i], matrix.getSparseRow(i).toString());
			assertEquals(COLS[i], matrix.getSparseCol(i).toString());
		}
		for (int c : new int[] {0, 2, 1})
			for (int r = 0; r < 3; r++)
				assertEquals(matrix.getSparseCol(c).get(r), matrix.getElement(r, c));
		assertEquals(3f, matrix.getElement(2, 1));
		assertEquals(null, matrix.getElement(2, 0));
	}

	@Test
	public void readsEveryRowColumnAndElementFromDiskAndFullyLoaded() throws Exception {
		String path = write();
		SparseBinaryMatrix<Float> disk = new SparseBinaryMatrix<Float>(Float.class);
		disk.openFile(path, "r");
		assertReads(disk);
		// The export holds two lines besides the entries, plus one line for each stored value: 3
		// here.
		disk.printOctave(path);
		disk.closeFile();
		assertEquals(3, Files.readAllLines(Path.of(path + ".mtx")).size() - 2);
		SparseBinaryMatrix<Float> loaded = new SparseBinaryMatrix<Float>(Float.class);
		// The same checks run with the fourth argument, fullLoad in the loop below, set to true.
		loaded.openFile(path, "r", true, true, false);
		assertReads(loaded);
		loaded.closeFile();
		// The same file read as row records, each read kind on its own matrix.
		for (boolean fullLoad : new boolean[] {false, true}) {
			SparseBinaryMatrix<Float> rows = new SparseBinaryMatrix<Float>(Float.class);
			// With the third argument false, the stored records are rows, so row i is what was
			// written as column i, and columns give the original rows.
			rows.openFile(path, "r", false, fullLoad, false);
			SparseBinaryMatrix<Float> cols = new SparseBinaryMatrix<Float>(Float.class);
			cols.openFile(path, "r", false, fullLoad, false);
			for (int i : new int[] {0, 1, 2, 1, 0}) {
				assertEquals(COLS[i], rows.getSparseRow(i).toString());
				assertEquals(ROWS[i], cols.getSparseCol(i).toString());
			}
			rows.closeFile();
			cols.closeFile();
		}
	}

	@Test
	public void readsRowsThroughTheTranspose() throws Exception {
		String path = write();
		SparseBinaryMatrix<Float> matrix = new SparseBinaryMatrix<Float>(Float.class);
		// No transpose file exists yet; the first getSparseColTranspose call creates path_T.
		assertFalse(new File(path + "_T").exists());
		for (int r = 0; r < 3; r++)
			assertEquals(ROWS[r], matrix.getSparseColTranspose(r, path).toString());
		assertTrue(new File(path + "_T").exists());
		// Only 3 rows exist, so index 3 is out of range.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> matrix.getSparseColTranspose(3, path));
	}

	@Test
	public void mainWithoutArgumentPrintsUsageAndFails() throws Exception {
		// A separate JVM with this class path lets main end its process with status 1 without
		// ending the test run; error output merges into what is read.
		Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				SparseBinaryMatrix.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child process.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(1, process.waitFor());
		assertTrue(output.startsWith("Usage: "), output);
	}
}
