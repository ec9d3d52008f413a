/*
 * Drives Lexicalizer.main on small files in a temporary folder. Input lines read label |BT| tree
 * |ET| sparse vector |EV|, and the output goes to train_lex.svm beside the input. Labels and trees
 * must pass through unchanged while the vectors grow denser. The same arguments must repeat the
 * output, and an offset must change it. An input name without .svm must give the same output file,
 * and a line without the markers must end in a printed exception.
 */
package it.uniroma2.exp.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LexicalizerTest {

	private static final String OPERATION = "it.uniroma2.dtk.op.ShuffledCircularConvolution";

	@TempDir
	Path dir;

	/**
	 * Arguments are the input path, dimension 64, the composition class and an optional offset;
	 * the output is always read from train_lex.svm.
	 */
	private List<String> lexicalize(String... offset) throws Exception {
		String[] args = offset.length == 0 ? new String[] {dir.resolve("train.svm").toString(), "64", OPERATION}
				: new String[] {dir.resolve("train.svm").toString(), "64", OPERATION, offset[0]};
		Lexicalizer.main(args);
		return Files.readAllLines(dir.resolve("train_lex.svm"));
	}

	@Test
	public void addsThePreterminalTreesToEachVector() throws Exception {
		Files.write(dir.resolve("train.svm"), List.of(
				"1 |BT| (S (NP (DT the) (NN cat)) (VP (VBZ sleeps))) |ET| 1:0.5 3:1.0 |EV|",
				"-1 |BT| (S (NP (NNP John)) (VP (VBD ran))) |ET| 2:1.0 |EV|"));
		List<String> lines = lexicalize();
		assertEquals(2, lines.size());
		// Both output vectors start at feature 1, though the second input held only feature 2.
		assertTrue(lines.get(0).startsWith("1 |BT| (S (NP (DT the) (NN cat)) (VP (VBZ sleeps))) |ET| 1:"));
		assertTrue(lines.get(1).startsWith("-1 |BT| (S (NP (NNP John)) (VP (VBD ran))) |ET| 1:"));
		String vector = lines.get(0).substring(lines.get(0).indexOf("|ET|") + 4, lines.get(0).indexOf("|EV|")).trim();
		double[] values = Lexicalizer.stringToVector(vector, 64);
		assertNotEquals(0.5, values[0]);
		// More than half of the 64 components must be written.
		assertTrue(vector.split(" ").length > 32);
		assertEquals(lines, lexicalize());
		assertNotEquals(lines, lexicalize("3"));
		// The renamed input has no suffix; it must stay unchanged, and the output must match the
		// earlier run.
		Files.move(dir.resolve("train.svm"), dir.resolve("train"));
		Lexicalizer.main(new String[] {dir.resolve("train").toString(), "64", OPERATION});
		assertEquals(2, Files.readAllLines(dir.resolve("train")).size());
		assertEquals(lines, Files.readAllLines(dir.resolve("train_lex.svm")));
	}

	@Test
	public void stopsWithAStackTraceOnALineWithoutMarkers() throws Exception {
		Files.write(dir.resolve("train.svm"), List.of("1 |BT| (S (NN cat)) |ET| 1:0.5 |EV|", "1 (S (NN cat)) 1:0.5"));
		PrintStream stderr = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buffer, true));
		try {
			// main must return normally, since lexicalize reads the output file afterwards; the
			// failure shows only as the stack trace sent to standard error.
			lexicalize();
		} finally {
			System.setErr(stderr);
		}
		assertTrue(buffer.toString().contains("StringIndexOutOfBoundsException"), buffer.toString());
	}
}
