/*
 * Declares a store of documents and terms keyed by integer ids: adding entries, mapping ids to
 * strings and back, word weights, and values addressed by two integer keys or gathered per first
 * key in a TreeMap.
 */
package it.uniroma2.svd;

import java.io.IOException;
import java.util.TreeMap;

public interface DataInterface {
	
	final public static String tf_file = "tf_map";
	final public static String idf_file = "idf_map";
	final public static String word_file = "words_id";
	
	final public static String doc_file = "docs_id";
	
	public Integer addDoc(String sentence, Integer idtrain);
	
	public Boolean addTerm(String word, Integer wordid);
	
	public Boolean addTerm(String word, Integer wordid, Integer global);
	
	public Integer termSize();
	
	public Integer documentSize();
	
	public void save() throws IOException;

	public Boolean load();

	public Double getWordWeight(String word);

	/**
	 * FileToolsBin and FileToolsBinLE call this with a row index and write a weight of 0 when it
	 * returns null.
	 */
	public Double getWordWeight(Integer word);
	
	public Integer getWordId(String _word) throws Exception;

	public Integer getDocId(String _doc) throws Exception;
	
	public String getWord(Integer id);

	public String getDoc(Integer id);
	
	public Float getValue(Integer _x, Integer _y);
	
	public TreeMap<Integer, Float> getDocValues(Integer _x); 
}
