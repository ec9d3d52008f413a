/*
 * Big-endian writer that adds strings of a given length with no length prefix.
 */
package it.uniroma2.svd.writer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A big-endian data output stream that also writes strings of a given length, two bytes a
 * character, as DataPlusInputStream.readString reads them.
 */
public class DataPlusOutputStream extends DataOutputStream {

	public DataPlusOutputStream(OutputStream out) {
		super(out);
	}

	public void writeString(String s, int len) throws IOException {
		// s must hold at least len characters, else substring throws; the first len go out as 2 *
		// len bytes.
		writeChars(s.substring(0, len));
	}
}
