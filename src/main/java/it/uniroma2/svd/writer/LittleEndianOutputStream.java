/*
 * Writes ints, shorts, floats and characters low byte first, by reversing them before
 * DataOutputStream's big-endian writes.
 */
package it.uniroma2.svd.writer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes numbers and characters in little-endian byte order.
 */
public class LittleEndianOutputStream extends DataOutputStream {

	public LittleEndianOutputStream(OutputStream out) {
		super(out);
	}

	public void writeLEInt(int v) throws IOException {
		writeInt(Integer.reverseBytes(v));
	}

	public void writeLEShort(int v) throws IOException {
		// Only the low 16 bits of v are kept; 0x1234 goes out as the bytes 34 12.
		writeShort(Short.reverseBytes((short) v));
	}

	public void writeLEFloat(float v) throws IOException {
		writeLEInt(Float.floatToIntBits(v));
	}

	/**
	 * Writes the first len characters of s, two bytes each.
	 */
	public void writeString(String s, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			// s must hold at least len characters, else charAt throws; nothing in the output marks
			// where the string ends.
			writeLEShort(s.charAt(i));
		}
	}
}
