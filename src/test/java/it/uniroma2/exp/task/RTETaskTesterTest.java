/*
 * Runs RTETaskTester.main twice with its output captured and checks the printed figures. Both
 * class shares must be strictly between 0 and 100, and a timing line must follow the training
 * notice. Accuracy must beat always guessing the test set's larger class. The second run must give
 * identical results.
 */
package it.uniroma2.exp.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class RTETaskTesterTest {

	private static String run() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush sends every println into the buffer; the finally block puts the console back
		// even when main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			RTETaskTester.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		return buffer.toString();
	}

	private static double number(String output, String label) {
		// Takes the first match; the label enters the pattern as regex text.
		Matcher m = Pattern.compile(label + ": ([0-9.]+)").matcher(output);
		assertTrue(m.find(), label + " missing in: " + output);
		return Double.parseDouble(m.group(1));
	}

	@Test
	public void trainsAndBeatsTheLargerClassAlike() throws Exception {
		String output = run();
		double train = number(output, "Positive examples in training set");
		double test = number(output, "Positive examples in testing set");
		double accuracy = number(output, "Accuracy");
		assertTrue(train > 0 && train < 100 && test > 0 && test < 100, output);
		// The dots in Training... are regex wildcards, so any three characters pass there.
		assertTrue(output.matches("(?s).*Training...\\n[0-9.]+ seconds\\n.*"), output);
		// If 40% of test examples are positive, accuracy must exceed 60.
		assertTrue(accuracy > Math.max(test, 100 - test), output);
		String again = run();
		assertEquals(accuracy, number(again, "Accuracy"));
		assertEquals(train, number(again, "Positive examples in training set"));
	}
}
