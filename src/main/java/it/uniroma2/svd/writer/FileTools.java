package it.uniroma2.svd.writer;

import it.uniroma2.svd.DataInterface;

/**
 * The interface to access files.
 *
 */
public interface FileTools {


    /*
     * open an handle for writing the token file.
     */
    public void initHandle(String PathOutput) throws Exception;

    /*
     * close output file.
     */
    public void closeHandle() throws Exception;

    /*
     * load a token file.
     */
    public Object[] loadToken(String file) throws Exception;

	/**
	 * Selects whether a row's name comes from the document ids or the word ids.
	 */
	public enum type {DOC,WORD};
	
    /*
     * scrivi riga rappresentante la parola passata come parametro nella forma:
     * word 0.5 0.8 -0.66 0.11..... 
     */
   public void writeTokenLine(float[] matrix, int p,DataInterface data, type type) throws Exception;


    /*
     * scrive una matrice rappresentante le parole in un file
     * 
     */
    public void writeToken(float[][] matrix, String pathOutput, DataInterface data, type type) throws Exception;

}
