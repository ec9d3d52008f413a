/*
 * Loads the whole file in the constructor into three parallel vectors: index i of info, tf and
 * data all come from line i.
 */
package it.uniroma2.svd.writer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads a text token file as FileToolsTxt writes it: a line a row holding the name, the weight, a
 * 0 and the comma-separated vector, split by the separator.
 */
public class ReadFileLSA {

	private Vector<String> info = new Vector<String>();
	private Vector<Float> tf = new Vector<Float>();
	private Vector<Object> data = new Vector<Object>();

	public ReadFileLSA(String path, String separator) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(path));
		String line;
		while ((line = in.readLine()) != null) {
			// separator is a regular expression, and the limit -1 keeps trailing empty fields. A
			// line with fewer than four fields throws ArrayIndexOutOfBoundsException; a weight
			// that is not a number throws NumberFormatException.
			String[] fields = line.split(separator, -1);
			info.add(fields[0]);
			tf.add(Float.parseFloat(fields[1]));
			// The third field is skipped, and the vector stays an unparsed string.
			data.add(fields[3]);
		}
		in.close();
	}

	/**
	 * The getters return the internal vectors themselves, so changes made through them show in
	 * this object.
	 */
	public Vector<String> getInfo() {
		return info;
	}

	public Vector<Float> getTF() {
		return tf;
	}

	public Vector<Object> getData() {
		return data;
	}
}
