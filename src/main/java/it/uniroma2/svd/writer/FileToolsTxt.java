/*
 * Reads and writes token vectors as tab-separated text lines of label, weight, a 0 and
 * comma-separated floats. loadToken parses such a file through ReadFileLSA into a row table plus a
 * label-to-row map. writeTokenLine appends one line to the writer opened by initHandle, so
 * initHandle must run first and closeHandle last. writeToken writes a whole matrix to its own
 * file, and WeigthW averages a sparse row of a BinaryMatrix.
 */
package it.uniroma2.svd.writer;

import it.uniroma2.svd.DataInterface;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * @file FileToolsTxt.java
 * This class is used to write the output file on the text format.
 */
public class FileToolsTxt implements FileTools
{
    // PrintWriter of the output data
    PrintWriter output_=null;


    public FileToolsTxt()  {

    }


    public void initHandle(String PathOutput) throws Exception
    {
        // Autoflush is on, so each println is flushed at once; an existing file at the path is
        // overwritten.
        output_=new PrintWriter(new FileWriter(PathOutput),true);
    }


    public void closeHandle() throws Exception
    {
        // output_ is null until initHandle runs, so calling this first throws
        // NullPointerException.
        output_.flush();
        output_.close();
    }


    public Object[] loadToken(String PathInput) throws Exception
    {
        System.out.println("Loading "+PathInput);
        Hashtable<String, Integer> dataHash = new Hashtable<String, Integer>();
        
        ReadFileLSA read = new ReadFileLSA(PathInput, "\t");
        Vector<String> Info = read.getInfo();
        Vector<Float> TF = read.getTF();
        Vector<Object> Data = read.getData();
        
        String feature = "";
        int row = Info.size();

        Object[][] data = new Object[row][4]; //vector of String: [0]: feature, [1]: TF, [2]: DF, [3]: arrayFloat

        for(int i = 0 ; i < row ; i++)
        {
      	    feature = Info.elementAt(i);
            // Set feature
            data[i][0] = feature;

            // Set TF
            data[i][1] = TF.elementAt(i);
            
            // Set DF
            data[i][2] = 0.0f;

            // The vector length comes from each row's token count, so rows may differ in length; a
            // token that is not a float makes parseFloat throw and ends the load.
            StringTokenizer st1 = new StringTokenizer((String) Data.elementAt(i), ",");
            boolean zero = true;

            float[] matrixData = new float[st1.countTokens()];
            
            for ( int j = 0; st1.hasMoreTokens() ; j++ )
            {
          	    matrixData[j] = Float.parseFloat(st1.nextToken());
          	    // zero stays true only if every value is 0, and an empty vector counts as zero
          	    // too.
          	    if (zero && matrixData[j] != 0)
          		    zero = false;
            }
            
            if (zero)
          	    System.out.println("***Loaded zero row at "+i);
          
            // Set ArrayFloat
            data[i][3] = matrixData;

            // Put the couple <feature, index> in the Hash
            dataHash.put(feature.trim(), new Integer(i));

            if (i % 1000 == 0)
          	    System.out.print(".");
        }
        
        // Returns the row table and the trimmed-label-to-row map; a label seen twice maps to its
        // last row while both rows stay in the table.
        Object[] ritorni = {data, dataHash};
        System.out.println(" ... Loaded");

        return ritorni;
    }


    /**
     * Averages the stored entries of row indexRow, e.g. entries 2.0 and 4.0 give 6.0 / 2 = 3.0; a
     * row with no entries gives 0.
     */
    protected static Float WeigthW(BinaryMatrix<Float> weight, int indexRow) throws Exception
    {
    	float weigthW = 0.0f;

        // Take all the weight from the row indexRow
        TreeMap<Integer, Float> WeightWord = weight.getSparseRow(indexRow); 

        // Sum of all weight in the row indexRow
        for (Iterator<Integer> iter = WeightWord.keySet().iterator(); iter.hasNext();) 
        {                                                                          
          	Integer id_d = iter.next();
          	weigthW += WeightWord.get(id_d);
        }

        // Try to compute average
        if(WeightWord.size()!=0)
        	weigthW /= WeightWord.keySet().size();
        else
        	weigthW = 0.0f;

        // Return the average weight
        return weigthW;
    }


    /**
     * E.g. word "cat" with weight 0.5 and values {1.0, 2.5} gives "cat\t0.5\t0\t1.0,2.5";
     * documents, and words without a weight, get 0. Writes through output_, so initHandle must
     * have run.
     */
    public void writeTokenLine(float [] matrixData, int index, DataInterface data, FileTools.type type) throws Exception
    {
        try
        {
        	int column = matrixData.length;
        	String line = "";
        	String lineData = "";
        	
        	switch (type) 
        	{
    		    case DOC:  line=data.getDoc(index);
    			           break;

    		    case WORD: line=data.getWord(index);
    			           break;	
    		}

        		// The last value gets no trailing comma; an empty array leaves the value field
        		// empty.
        		for(int n = 0 ; n < column ; n++)
        		{
        			if (n == column - 1)
        				lineData+=matrixData[n];
        			else
  	                    lineData+=matrixData[n]+",";
        		}
        		Float weight;
        		if(type==FileTools.type.DOC)
        		{
        			weight = 0.0f;
        		}
        		else 
        		{
        			weight = (data.getWordWeight(index) != null) ? data.getWordWeight(index).floatValue() : 0.0f;
        		}
	            line=line+"\t"+weight+"\t"+0+"\t"+lineData;
    		    output_.println(line);
    		    if (index % 1000 == 0)
                    System.out.print(".");
        }
        catch (Exception e)
        {
            throw (e);
        }
    }

    /**
     * Same line format as writeTokenLine, but through a local writer that shadows output_, so a
     * handle opened by initHandle is left as it is.
     */
    public void writeToken(float [][] matrixData, String pathOut, DataInterface data, FileTools.type type) throws Exception {
        try
        {
            PrintWriter output_=new PrintWriter(new FileWriter(pathOut),true);
            int row=matrixData.length;
            // The width is taken from the first row, so an empty matrix throws here and every row
            // is read up to that width.
            int column=matrixData[0].length;
            System.out.println("path Out writing in progress (One dot every 1000 lines): "+pathOut);
            for(int index=0;index<row;index++)
            {
            	String line="";
            	String lineData="";
            	switch (type) {
        		case DOC:
        			line=data.getDoc(index);
        			break;

        		case WORD:
        			line=data.getWord(index);
        			break;	
        		}

            	for(int n=0;n<column;n++)
            	{
            		if (n==column-1)
            			lineData+=matrixData[index][n];
            		else
            			lineData+=matrixData[index][n]+",";
            	}
            	Float weight;
            	if(type==FileTools.type.DOC)
        		{
        			weight = 0.0f;
        		}
        		else 
        		{
        			weight=(data.getWordWeight(index)!=null)?data.getWordWeight(index).floatValue():0.0f;
        		}
	            line=line+"\t"+weight+"\t"+0+"\t"+lineData;
    		    output_.println(line);
	    	    if (index%1000==0)
                    System.out.print(".");
            }
            output_.close();
        }
        catch (Exception e)
        {
            throw (e);
        }    	 
    }
}
