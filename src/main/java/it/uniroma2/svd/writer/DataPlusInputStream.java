/*
 * Reads the file through a buffer; readString pairs with DataPlusOutputStream.writeString, so
 * reader and writer must agree on len, because nothing in the data marks it.
 */
package it.uniroma2.svd.writer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A big-endian data input stream on a file that also reads the strings of DataPlusOutputStream.
 */
public class DataPlusInputStream extends DataInputStream {

	public DataPlusInputStream(File file) throws IOException {
		super(new BufferedInputStream(new FileInputStream(file)));
	}

	/**
	 * Reads len characters.
	 */
	public String readString(int len) throws IOException {
		char[] chars = new char[len];
		for (int i = 0; i < len; i++) {
			// readChar takes two bytes, high byte first, so len characters use 2 * len bytes; a
			// file that ends mid-string throws EOFException.
			chars[i] = readChar();
		}
		return new String(chars);
	}
}
