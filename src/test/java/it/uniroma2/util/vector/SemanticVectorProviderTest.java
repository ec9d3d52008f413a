/*
 * Loads term vectors from a text file and checks lookup by term.
 */
package it.uniroma2.util.vector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SemanticVectorProviderTest {

	@Test
	public void loadsDenseVectorsByTerm(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("vectors.txt");
		Files.write(file, List.of("2 3", "Cat 0.1 0.2 0.3", "new York 1 2 3"));
		SemanticVectorProvider provider = new SemanticVectorProvider(2, file.toFile());
		// Lookup ignores case, and only the first 2 values of each vector are kept, as the
		// constructor asks.
		assertArrayEquals(new double[] {0.1, 0.2}, provider.getVector("CAT"));
		// A term may contain a space.
		assertArrayEquals(new double[] {1, 2}, provider.getVector("New York"));
		// An unknown term throws rather than returning null.
		assertThrows(Exception.class, () -> provider.getVector("dog"));
	}
}
