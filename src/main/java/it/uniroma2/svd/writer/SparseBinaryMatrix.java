/*
 * Keeps a sparse Integer, Float or Double matrix in a binary file: a 12-byte header of rows,
 * columns and non-zero count, then one record per column (per row when bycol is false) holding a
 * count and that many index/value pairs. Writers open a new file, append records in order with
 * setSparse, then call setSize and writeSize to fill the header. Opening an existing file indexes
 * each record's offset in posMap; entries, rows and columns are then read from the file or, with
 * fullLoad, from an in-memory copy whose position currentElem tracks. Values go through read and
 * write methods picked by reflection from the element type.
 */
package it.uniroma2.svd.writer;

import it.uniroma2.svd.ExecSVD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * @class SparseBinaryMatrix
 * This class is used to manage a sparse binary matrix.
 */
public class SparseBinaryMatrix<T> implements BinaryMatrix<T> {

	public enum Operator {
		SUM, DIV, MULT
	};

	private RandomAccessFile _matrixFile;

	/**
	 * Set only with fullLoad: the whole file as an in-memory stream starting at offset 0.
	 */
	private ByteArrayInputStream b_arr;
	private DataInputStream b_in;

	/**
	 * -1 until setSize, setCol, readSize or opening an existing file supplies the dimensions.
	 */
	private int n_row = -1;
	private int n_col = -1;

	private boolean sized = false;
	/**
	 * Byte offset of each record's count field, indexed by column when bycol and by row otherwise.
	 */
	private Vector<Long> posMap;

	/**
	 * Bytes per stored value: 4 for Integer and Float, 8 for Double; used to skip values while
	 * scanning.
	 */
	private int sizeType;

	private Class<T> tClass;

	/**
	 * Bound by setType to the helper for T; both stay null for any other type.
	 */
	private Method readMethod;
	private Method writeMethod;

	/**
	 * With fullLoad, the byte offset b_in is at, so reads can skip forward from there instead of
	 * rewinding each time.
	 */
	private Long currentElem = 0L;
	
	/**
	 * Total of the record sizes passed to setSparse, written as the third header int by writeSize.
	 */
	private int nonZeroElem = 0;
	
	private boolean bycol;

	private boolean fullLoad;

	public SparseBinaryMatrix(Class<T> c) {
		tClass = c;
		setType();
	}

	/*
	 * SPARSE BINARY MATRIX
	 * =============================
	 * Rows[4 bytes] Cols[4 bytes] NonZeroElems[4 bytes]
	 * then for each row/col: Size[4 bytes] (Index[4 bytes] Elem[4/8 bytes])*
	 * =============================
	 */

	public void openFile(String file, String mode) throws IOException {
		// Opens by column, reading from the file rather than memory, and keeps an existing file.
		openFile(file, mode, false);
	}

	public void openFile(String file, String mode, boolean deleteExist) throws IOException {
		if (mode.equals("r")) {
			deleteExist = false;
		}

		openFile(file, mode, true, false, deleteExist);
	}

	public void openFile(String file, String mode, boolean _bycol, boolean _fullLoad, boolean deleteExist) throws IOException {
		bycol = _bycol;
		fullLoad = _fullLoad;

		File _file = new File(file);
		boolean exist = _file.exists();

		if (exist && deleteExist) {
			_file.delete();
			exist=false;
		}

		_matrixFile = new RandomAccessFile(file, mode);

		posMap = new Vector<Long>();

		if (!exist) {
			// A new file gets a blank header and records are appended after it; writeSize fills
			// the header later.
			_matrixFile.setLength(12);
			_matrixFile.seek(12);
		}
		else {
			_matrixFile.seek(0);
			// The non-zero count at offset 8 is not read here; readPosition starts at 12.
			n_row = _matrixFile.readInt();
			n_col = _matrixFile.readInt();
			readPosition();
		}

		// The int cast of the length limits full loading to files whose size fits in an int; a
		// short read ends the program.
		if (fullLoad) {
			int size = (int) _matrixFile.length();
			_matrixFile.seek(0);
			byte[] buf = new byte[size];

			System.out.println(">>> Reading complete file; size: " + size);
			int read = _matrixFile.read(buf, 0, size);
			if (read != size) {
				System.out.println(">>>> ERROR during load sparse matrix read: " + read + "  size: " + size + " buf: "
						+ buf.length);
				for (int i = 0; i < 10; i++) {
					System.out.print(buf[i]);
				}
				System.out.print("\n");
				System.exit(1);
			}
			b_arr = new ByteArrayInputStream(buf);
			b_in = new DataInputStream(b_arr);
		}
	}

	/**
	 * Walks the records from offset 12, noting each start and skipping count * (4 + sizeType)
	 * bytes; e.g. a Float record with 3 entries spans 4 + 3 * 8 = 28 bytes.
	 */
	private void readPosition() throws IOException {
		_matrixFile.seek(12);
		int items;

		if (bycol) {
			items = n_col;
		}
		else {
			items = n_row;
		}

		for (int i = 0; i < items; i++) {
			long pos = _matrixFile.getFilePointer();
			int count = _matrixFile.readInt();
			_matrixFile.skipBytes(count * (4 + sizeType));
			posMap.add(pos);
		}
	}

	public void closeFile() throws IOException {
		_matrixFile.close();
	}

	public void writeInt(Integer i) throws IOException {
		_matrixFile.writeInt(i);
	}

	public void writeFloat(Float i) throws IOException {
		_matrixFile.writeFloat(i);
	}

	public void writeDouble(Double i) throws IOException {
		_matrixFile.writeDouble(i);
	}

	/**
	 * These three helpers read from the in-memory copy when fullLoad and from the file otherwise;
	 * readMethod calls them, so value reads follow the same source as index reads.
	 */
	public Integer readInt() throws IOException {
		if (fullLoad)
			return b_in.readInt();
		else
			return _matrixFile.readInt();
	}

	public Float readFloat() throws IOException {
		if (fullLoad)
			return b_in.readFloat();
		else
			return _matrixFile.readFloat();

	}

	public Double readDouble() throws IOException {
		if (fullLoad)
			return b_in.readDouble();
		else
			return _matrixFile.readDouble();
	}

	/**
	 * When creating a file this must run before writeSize, since a new file has no dimensions.
	 */
	public void setSize(int row, int col) {
		n_col = col;
		n_row = row;
		sized = true;
	}

	public void setCol(int col) {
		n_col = col;
	}

	public void setType() {
		try {
			if (tClass.equals(Integer.class)) {
				sizeType = 4;
				readMethod = getClass().getMethod("readInt");
				writeMethod = getClass().getMethod("writeInt", Integer.class);
			}
			else if (tClass.equals(Float.class)) {
				readMethod = getClass().getMethod("readFloat");
				writeMethod = getClass().getMethod("writeFloat", Float.class);
				sizeType = 4;
			}
			else if (tClass.equals(Double.class)) {
				readMethod = getClass().getMethod("readDouble");
				writeMethod = getClass().getMethod("writeDouble", Double.class);
				sizeType = 8;
			}
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void readSize() throws IOException {
		_matrixFile.seek(0);
		n_row = _matrixFile.readInt();
		n_col = _matrixFile.readInt();
	}

	/**
	 * Call after all setSparse calls so nonZeroElem is final; it overwrites the header at offset
	 * 0.
	 */
	public void writeSize() throws IOException {
		_matrixFile.seek(0);
		_matrixFile.writeInt(n_row);
		_matrixFile.writeInt(n_col);
		_matrixFile.writeInt(nonZeroElem);
	}

	public void setElement(int row, int col, T value) throws IOException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
	}

	/**
	 * Scans one record for the wanted index, relying on indices in ascending order as setSparse
	 * writes them. E.g. a column with row indices 1, 4, 9: asking for row 4 reads 1, skips its
	 * value, reads 4 and returns its value; asking for row 5 stops at 9 and returns null, as does
	 * an empty record.
	 */
	@SuppressWarnings("unchecked")
	public T getElement(int row, int col) throws IOException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		if (bycol) {
			Long pos = posMap.elementAt(col);
			int i = 0;
			int read = -1;

			if (fullLoad) {
				// The in-memory stream only moves forward, so a target behind the current offset
				// rewinds to the start and skips from there.
				if (currentElem > pos) {
					b_in.reset();
					b_in.skip(pos);
				}
				else
					b_in.skip(pos - currentElem);

				currentElem = pos;
				int limit = b_in.readInt();
				currentElem += 4;
				while (i++ < limit && (read = b_in.readInt()) < row) {
					currentElem += 4;
					b_in.skipBytes(sizeType);
					currentElem += sizeType;
				}
				// When the loop stopped on an index at or past the target, that index was read
				// without being counted, so its 4 bytes are added; a record that ran out read no
				// extra int.
				if (i <= limit)
					currentElem += 4;
			} else {
				_matrixFile.seek(pos);
				int limit = _matrixFile.readInt();
				try {
					while (i++ < limit && (read = _matrixFile.readInt()) < row)
						_matrixFile.skipBytes(sizeType);
				} catch (EOFException e) {
					return null;
				}
			}

			if (read == row) {
				currentElem += sizeType;
				return (T) readMethod.invoke(this);
			}

		} else {
			Long pos = posMap.elementAt(row);
			int i = 0;
			int read = -1;

			if (fullLoad) {
				if (currentElem > pos) {
					b_in.reset();
					b_in.skip(pos);
				}
				else
					b_in.skip(pos - currentElem);

				currentElem = pos;
				int limit = b_in.readInt();
				currentElem += 4;
				while (i++ < limit && (read = b_in.readInt()) < col) {
					currentElem += 4;
					b_in.skipBytes(sizeType);
					currentElem += sizeType;
				}
				if (i <= limit)
					currentElem += 4;
			} else {
				_matrixFile.seek(pos);
				int limit = _matrixFile.readInt();
				while (i++ < limit && (read = _matrixFile.readInt()) < col)
					_matrixFile.skipBytes(sizeType);
			}

			if (read == col) {
				currentElem += sizeType;
				return (T) readMethod.invoke(this);
			}
		}
		return null;
	}


	public void setFullRow(int row, T[] values) throws IOException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
	}

	public T[] getFullRow(int row) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, IOException {
		return null;
	}

	public void setFullCol(int col, T[] colelem) throws IOException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
	}

	public T[] getFullCol(int col) throws IOException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		return null;
	}

	public void setSparseRow(int row, Map<Integer, T> values) throws IOException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
	}

	/**
	 * Row-stored files give the record directly; column-stored files need one getElement scan per
	 * column.
	 */
	public TreeMap<Integer, T> getSparseRow(int row) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, IOException {
		TreeMap<Integer, T> ret = new TreeMap <Integer, T>();
		if (bycol) {
			for (int i = 0; i < n_col; i++) {
				T elem = getElement(row, i);
				if (elem != null)
					ret.put(i,elem);
			}
		}
		else {
			Long pos = posMap.elementAt(row);

			if (fullLoad) {
				if (currentElem > pos) {
					b_in.reset();
					b_in.skip(pos);
				}
				else
					b_in.skip(pos - currentElem);

				currentElem = pos;
				int count = b_in.readInt();
				currentElem += 4;
				
				for (int i = 0; i < count; i++) {
					int col = b_in.readInt();
					currentElem += 4;
					T val = (T) readMethod.invoke(this);
					currentElem += sizeType;
					ret.put(col, val);
				}
			}
			else {
				_matrixFile.seek(pos);
				int count = _matrixFile.readInt();

				for (int i = 0; i < count; i++) {
					int col = _matrixFile.readInt();
					T val = (T) readMethod.invoke(this);
					ret.put(col, val);
				}
			}
		}
		return ret;
	}

	/**
	 * Reads column col from the Float file pathMatrix+"_T". When that file is missing it builds it
	 * with ExecSVD.transposeMatrix and tries again; other failures are thrown.
	 */
	public TreeMap<Integer, T> getSparseColTranspose(int col, String pathMatrix) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, IOException {
		try {
			SparseBinaryMatrix<Float> sbmOldT = new SparseBinaryMatrix<>(Float.class);
			sbmOldT.openFile(pathMatrix+"_T", "r");
			// The _T file opens by column, so getSparseCol reads its record directly; its Float
			// values are cast to T.
			TreeMap<Integer, T> vet=(TreeMap<Integer,T>) sbmOldT.getSparseCol(col);
			sbmOldT.closeFile();
			return vet;
		}
		catch (FileNotFoundException e) {
			ExecSVD execSVD=new ExecSVD();
			execSVD.transposeMatrix(pathMatrix);
		}
		return getSparseColTranspose(col, pathMatrix);
	}

	/**
	 * Column-stored files give the record directly; row-stored files need one getElement scan per
	 * row.
	 */
	public TreeMap<Integer, T> getSparseCol(int col) throws IOException,
	IllegalArgumentException, IllegalAccessException,
	InvocationTargetException {
		TreeMap<Integer, T> ret = new TreeMap<Integer, T> ();

		if (bycol) {
			Long pos = posMap.elementAt(col);

			if (fullLoad) {
				if (currentElem > pos) {
					b_in.reset();
					b_in.skip(pos);
				}
				else
					b_in.skip(pos - currentElem);

				currentElem = pos;
				int count = b_in.readInt();
				currentElem += 4;
				
				for (int i = 0; i < count; i++) {
					int row = b_in.readInt();
					currentElem += 4;
					T val = (T) readMethod.invoke(this);
					currentElem += sizeType;
					ret.put(row, val);
				}
			}
			else {
				_matrixFile.seek(pos);
				int count = _matrixFile.readInt();

				for (int i = 0; i < count; i++) {
					int row = _matrixFile.readInt();
					T val = (T) readMethod.invoke(this);
					ret.put(row, val);
				}
			}
		}

		else {
			for (int i = 0; i < n_row; i++) {
				T elem = getElement(i, col);
				if (elem != null)
					ret.put(i,elem);
			}
		}
		return ret;
	}

	public void setSparseCol(int col, Map<Integer, T> values) throws IOException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
	}

	/**
	 * Appends one record at the current position and notes its offset, so records must be written
	 * one per column (or row) in index order for posMap to line up; entries go out in ascending
	 * key order.
	 */
	public void setSparse(SortedMap<Integer,T> items) throws IOException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		posMap.add(_matrixFile.getFilePointer());
		nonZeroElem+=items.size();

		_matrixFile.writeInt(items.size());
		for (Integer key : items.keySet()) {
			_matrixFile.writeInt(key);
			writeMethod.invoke(this, items.get(key));
		}
		currentElem++;
	}

	public int getCols() {
		return n_col;
	}

	public int getRows() {
		return n_row;
	}

	/**
	 * Values are read as 4-byte floats whatever T is; with bycol the two dimensions are swapped
	 * before printing.
	 */
	public void printAll() throws IOException {
		_matrixFile.seek(0);
		int rows = _matrixFile.readInt();
		int cols = _matrixFile.readInt();

		if (bycol) {
			int tmp = rows;
			rows = cols;
			cols = tmp;
		}

		int items = _matrixFile.readInt();

		System.out.println(cols + " " + rows + " " + items);

		int countrow = 0;
		while (countrow++ < rows) {
			int rowitems = _matrixFile.readInt();
			int countitem = 0;
			System.out.println(rowitems);
			while (countitem++ < rowitems) {
				System.out.println(_matrixFile.readInt() + " " + _matrixFile.readFloat());
			}
		}
	}

	/**
	 * Writes a Matrix Market coordinate file with 1-based indices: each stored record becomes one
	 * output row, numbered from 1, and each stored index is shifted by 1. A column-stored matrix
	 * therefore comes out with rows and columns exchanged, which matches the swapped header
	 * dimensions.
	 */
	public void printOctave(String path) throws IOException, IllegalAccessException,
	InvocationTargetException {
		_matrixFile.seek(0);
		int rows = _matrixFile.readInt();
		int cols = _matrixFile.readInt();

		if (bycol) {
			int tmp = rows;
			rows = cols;
			cols = tmp;
		}

		int items = _matrixFile.readInt();
		FileWriter matrixOut = new FileWriter(path + ".mtx");
		matrixOut.write("%%MatrixMarket matrix coordinate real general \n");
		matrixOut.write(rows + " " + cols + " " + items + "\n");

		int countrow = 0;
		while (countrow++ < rows) {
			int rowitems = _matrixFile.readInt();
			int countitem = 0;
			while (countitem++ < rowitems) {
				matrixOut.write(countrow + " " + (_matrixFile.readInt() + 1) + " " + _matrixFile.readFloat() + "\n");
			}
		}

		matrixOut.close();
	}


	/* MATH COMPUTATIONS */


	public Double sum(Double a, Double b) {
		return a + b;
	}

	public Float sum(Float a, Float b) {
		return a + b;
	}

	public Integer sum(Integer a, Integer b) {
		return a + b;
	}

	public Double mult(Double a, Double b) {
		return a * b;
	}

	public Float mult(Float a, Float b) {
		return a * b;
	}

	public Integer mult(Integer a, Integer b) {
		return a * b;
	}

	public Double div(Double a, Double b) {
		return a / b;
	}

	public Float div(Float a, Float b) {
		return a / b;
	}

	/**
	 * Integer division truncates toward zero and throws ArithmeticException on a zero divisor,
	 * unlike the Float and Double versions.
	 */
	public Integer div(Integer a, Integer b) {
		return a / b;
	}

	/**
	 * Only checks that exactly one argument is given and prints usage otherwise; the named matrix
	 * is never opened.
	 */
	public static void main(String[] args) {
		new SparseBinaryMatrix<Float>(Float.class);
		if (args.length != 1) {
			System.out.println("Usage: " + SparseBinaryMatrix.class + " <matrix>");
			System.exit(1);
		}
	}
}
