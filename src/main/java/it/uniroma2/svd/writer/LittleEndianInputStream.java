/*
 * Reads ints, shorts, floats and strings stored low byte first, by reading them big-endian and
 * reversing the bytes.
 */
package it.uniroma2.svd.writer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what LittleEndianOutputStream writes.
 */
public class LittleEndianInputStream extends DataInputStream {

	public LittleEndianInputStream(InputStream in) {
		super(new BufferedInputStream(in));
	}

	public int readLEInt() throws IOException {
		// Bytes 01 00 00 00 read big-endian as 0x01000000; reversing gives 1.
		return Integer.reverseBytes(readInt());
	}

	public short readLEShort() throws IOException {
		return Short.reverseBytes(readShort());
	}

	public float readLEFloat() throws IOException {
		// The reversed int carries the float's raw bits, so the value comes back exactly.
		return Float.intBitsToFloat(readLEInt());
	}

	/**
	 * Reads len characters.
	 */
	public String readString(int len) throws IOException {
		char[] chars = new char[len];
		for (int i = 0; i < len; i++) {
			// A char above 0x7FFF reads as a negative short; the cast back to char restores the
			// same 16 bits.
			chars[i] = (char) readLEShort();
		}
		return new String(chars);
	}
}
