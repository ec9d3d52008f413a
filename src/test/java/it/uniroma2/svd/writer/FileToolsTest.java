/*
 * Checks that the text, big-endian binary and little-endian binary token writers round-trip a
 * three-row float matrix with names and weights. Each writer saves the matrix twice: once whole
 * with writeToken, and once row by row between initHandle and closeHandle. loadToken must give
 * back the same rows from both files. It returns the rows as {name, weight, 0, vector}, plus a map
 * from name to row index.
 */
package it.uniroma2.svd.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import it.uniroma2.svd.DataInterface;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileToolsTest {

	/**
	 * The names include a space and a non-ASCII letter, to test how each format stores text.
	 */
	private static final String[] NAMES = {"cat", "new york", "città"};
	private static final Double[] WEIGHTS = {1.5, 0.25, null};
	/**
	 * Every value is exact in binary floating point, so even the text format can round-trip it
	 * with exact equality.
	 */
	private static final float[][] MATRIX = {{1f, -2.5f}, {0f, 3f}, {0.125f, 4f}};

	/** Names and weights of three words, the same names as documents. */
	private static class Data implements DataInterface {
		public String getWord(Integer id) { return NAMES[id]; }
		public String getDoc(Integer id) { return NAMES[id]; }
		public Double getWordWeight(Integer word) { return WEIGHTS[word]; }
		public Integer termSize() { return NAMES.length; }
		public Integer documentSize() { return NAMES.length; }
		/**
		 * Only the methods above return real data; the rest return null or do nothing.
		 */
		public Integer addDoc(String sentence, Integer idtrain) { return null; }
		public Boolean addTerm(String word, Integer wordid) { return null; }
		public Boolean addTerm(String word, Integer wordid, Integer global) { return null; }
		public void save() { }
		public Boolean load() { return null; }
		public Double getWordWeight(String word) { return null; }
		public Integer getWordId(String word) { return null; }
		public Integer getDocId(String doc) { return null; }
		public Float getValue(Integer x, Integer y) { return null; }
		public TreeMap<Integer, Float> getDocValues(Integer x) { return null; }
	}

	@TempDir
	Path dir;

	private void assertRoundTrip(FileTools tools, FileTools.type type, boolean zeroWeights) throws Exception {
		String whole = dir.resolve("whole").toString();
		tools.writeToken(MATRIX, whole, new Data(), type);
		String lines = dir.resolve("lines").toString();
		// The handle opened here stays open across all writeTokenLine calls until closeHandle.
		tools.initHandle(lines);
		for (int i = 0; i < MATRIX.length; i++)
			tools.writeTokenLine(MATRIX[i], i, new Data(), type);
		tools.closeHandle();
		for (String file : new String[] {whole, lines}) {
			Object[] loaded = tools.loadToken(file);
			Object[][] rows = (Object[][]) loaded[0];
			@SuppressWarnings("unchecked")
			Map<String, Integer> lookup = (Map<String, Integer>) loaded[1];
			assertEquals(3, rows.length);
			for (int i = 0; i < 3; i++) {
				assertEquals(NAMES[i], rows[i][0]);
				// DOC rows load with weight 0 whatever Data returns; WORD rows keep their weight,
				// and the null weight loads as 0.
				assertEquals(zeroWeights || WEIGHTS[i] == null ? 0f : WEIGHTS[i].floatValue(), rows[i][1]);
				assertEquals(0f, rows[i][2]);
				assertArrayEquals(MATRIX[i], (float[]) rows[i][3]);
				assertEquals(i, lookup.get(NAMES[i]));
			}
		}
	}

	@Test
	public void roundTripsWordMatrices() throws Exception {
		assertRoundTrip(new FileToolsTxt(), FileTools.type.WORD, false);
		assertRoundTrip(new FileToolsBin(), FileTools.type.WORD, false);
		assertRoundTrip(new FileToolsBinLE(), FileTools.type.WORD, false);
	}

	@Test
	public void writesDocumentRowsWithZeroWeight() throws Exception {
		assertRoundTrip(new FileToolsTxt(), FileTools.type.DOC, true);
		assertRoundTrip(new FileToolsBin(), FileTools.type.DOC, true);
		assertRoundTrip(new FileToolsBinLE(), FileTools.type.DOC, true);
	}
}
