/*
 * Writes and reads a binary table of named float vectors through DataPlusOutputStream and
 * DataPlusInputStream: two ints for the row and column counts, then per row a short name length,
 * the name, a float weight, a float 0 and one float per column. writeToken writes a whole matrix
 * to a new file; writeTokenLine appends one row to the stream opened by initHandle, so rows go in
 * from index 0 and closeHandle ends the file. loadToken reads this layout back.
 */
package it.uniroma2.svd.writer;

import it.uniroma2.svd.DataInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class FileToolsBin implements FileTools{

	/**
	 * Shared output stream: initHandle and writeToken both assign it, and writeTokenLine and
	 * closeHandle use whatever was set last.
	 */
	DataPlusOutputStream out = null;
	
	
	public void initHandle(String PathOutput) throws Exception{
		out = new DataPlusOutputStream(new FileOutputStream(PathOutput));
	}
	
	public void closeHandle() throws Exception{
		out.flush();
		out.close();
	}
	
	

	public Object[] loadToken(String PathInput) throws Exception{
		System.out.println("Loading "+PathInput+" (every '.' correspond to 1000 lines loaded ");
		Hashtable<String,Integer> dataHash =new Hashtable<String,Integer>();
		DataPlusInputStream in = new DataPlusInputStream(new File(PathInput));
		
		int row=in.readInt();
		int column=in.readInt();
		
		Object[][] data = new Object[row][4];
		
					
		// weight, tf and the vector components of one row
		byte[] buffer = new byte[column*4+8];
		
		for (int i=0; i<row;i++){
			short lungStr = in.readShort();
			String feature = in.readString(lungStr);
			data[i][0]=feature;
			// The rest of the row is read into one buffer of 8 bytes for the two floats plus 4 per
			// column; with 3 columns that is 20 bytes.
			in.read(buffer);
			
			ByteArrayInputStream b = new ByteArrayInputStream(buffer);
			DataInputStream inn = new DataInputStream(b);
			data[i][1]=new Float(inn.readFloat());//peso idf 
			data[i][2]=new Float(inn.readFloat());//skip tf
			
			float[] matrixData = new float[column];
			for (int j=0;j<column;j++){	
				matrixData[j]=inn.readFloat();
			}
			data[i][3]=matrixData;
			
			inn.close();
			b.close();
			
			// Only the map key loses these punctuation characters while data[i][0] keeps the raw
			// name, so U.S. is found under US, and names differing only in these characters share
			// a key, the later row winning.
			feature = feature.replaceAll("[(),.;!?\"%'\\/{}~^]", ""); 
			
			dataHash.put(feature,new Integer(i));
			if (i % 1000 == 0)System.out.print(".");
		}
		in.close();
		// Element 0 is the row array of name, weight, second float and vector; element 1 maps
		// names to row indexes.
		Object[] ritorni={data,dataHash};
		System.out.println(" ... Loaded");
		return ritorni;

	}
	

	public void writeTokenLine(float[] matrixData,int index,DataInterface data,type type) throws Exception{
		try{
			int column=matrixData.length;

			int row = 0;
			
			String feature=null;
			
			switch(type){
			case DOC:
				// The header row count comes from the data's document or term count, not from the
				// matrix passed in.
				row = data.documentSize();
				
				try {
					feature=data.getDoc(index);
				// A missing name becomes ERROR so the row is still written and the file keeps one
				// entry per row.
				if(feature==null){
					System.err.println("Error accessing DATA: Search doc by id "+index);
					feature="ERROR";
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Error accessing DATA: Search doc by id "+index);
				feature="ERROR";
			}
				
				break;
			case WORD:
				row = data.termSize();
				try {
					feature=data.getWord(index);
				if(feature==null){
					System.err.println("Error accessing DATA: Search word by id "+index);
					feature="ERROR";
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Error accessing DATA: Search word by id "+index);
				feature="ERROR";
			}
				break;
				
			}
			
			
			
			// The header precedes row 0 only, so a first call with another index leaves a file
			// without counts.
			if (index==0){
				
				
				out.writeInt(row);

				out.writeInt(column);
			}
			
			
			Float weight = null;
			
			// Documents always get weight 0; words take getWordWeight(index), or 0 when it is
			// null.
			if(type==type.DOC){
				weight=0.f;
			}else{
				weight=(data.getWordWeight(index)!=null)?new Float(data.getWordWeight(index)):0.f;
			}
		
			try{
				out.writeShort((short)feature.length());
				out.writeString(feature,feature.length());
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Error writing DATA: feature "+feature+" -- out "+((out==null)?"null":"not null"));
				// A failure writing the name is logged and thrown on, so no row goes missing unseen.
				throw e;
			}
			
			
			// The weight, the 0 and the vector are staged in a column*4+8 byte buffer, the same
			// block size loadToken reads at once.
			ByteArrayOutputStream b = new ByteArrayOutputStream(column*4+8);
			DataOutputStream outt = new DataOutputStream(b);
			
			outt.writeFloat(weight);
			outt.writeFloat(0);
			for (int n=0; n<column;n++){
				outt.writeFloat(matrixData[n]);
			}
			out.write(b.toByteArray());
			outt.close();
			b.close();
			
			if (index % 1000 == 0)System.out.print(".");

		
	
		
		}catch(Exception e){
			throw e;
		}
	}
	
	
	public void writeToken(float[][] matrixData, String pathOut, DataInterface data,type type) throws Exception{
		try
		{
			out = new DataPlusOutputStream(new FileOutputStream(pathOut));
			
			int row=matrixData.length;
			// The column count comes from the first row, so an empty matrix throws here; the catch
			// closes the stream and rethrows.
			int column=matrixData[0].length;
			System.out.println("row: "+row+" column: "+column);
			System.out.println("path Out writing in progress (One dot every 1000 lines): "+pathOut);
			for (int index=0; index<row;index++){	
				String feature=null;
				
				switch(type){
				case DOC:
					try {
						feature=data.getDoc(index);
					if(feature==null){
						System.err.println("Error accessing DATA: Search doc by id "+index);
						feature="ERROR";
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Error accessing DATA: Search doc by id "+index);
					feature="ERROR";
				}
					
					break;
				case WORD:
					try {
						feature=data.getWord(index);
					if(feature==null){
						System.err.println("Error accessing DATA: Search word by id "+index);
						feature="ERROR";
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Error accessing DATA: Search word by id "+index);
					feature="ERROR";
				}
					break;	
				}
				
				
				
				if (index==0){
					
					
					out.writeInt(row);

					out.writeInt(column);
				}
				
				
				Float weight = null;
				
				if(type==type.DOC){
					weight=0.f;
				}else{
					weight=(data.getWordWeight(index)!=null)?new Float(data.getWordWeight(index)):0.f;
				}
			
				
				try{
					out.writeShort((short)feature.length());
					out.writeString(feature,feature.length());
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Error writing DATA: feature "+feature+" -- out "+((out==null)?"null":"not null"));
					throw e;
				}
				
				out.writeFloat(weight);
				out.writeFloat(0);
				
				for (int n=0; n<column;n++){
					out.writeFloat(matrixData[index][n]);
				}
				
				
				if (index % 1000 == 0)System.out.print(".");
			}
			out.close();
		}catch(Exception e){
			if (out != null) out.close();
			throw e;
		}
}

}
