/*
 * Writes and reads the same row layout as FileToolsBin (row and column counts, then per row a
 * short name length, the name, weight, 0 and the vector) but through the readLE and writeLE
 * methods of LittleEndianInputStream and LittleEndianOutputStream. Names are not checked for null
 * here, so a missing document or word name throws at feature.length(), and loadToken keys its map
 * by the trimmed name with punctuation kept.
 */
package it.uniroma2.svd.writer;

import it.uniroma2.svd.DataInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class FileToolsBinLE implements FileTools{
	
	/**
	 * Shared stream set by initHandle or writeToken; writeTokenLine and closeHandle use the last
	 * one set.
	 */
	LittleEndianOutputStream out = null;
	
	
	public void initHandle(String PathOutput) throws Exception{
		out = new LittleEndianOutputStream(new FileOutputStream(PathOutput));
	}
	
	public void closeHandle() throws Exception{
		out.flush();
		out.close();
	}
	
	

	public Object[] loadToken(String PathInput) throws Exception{
		Hashtable<String,Integer> dataHash =new Hashtable<String,Integer>();
		LittleEndianInputStream in = new LittleEndianInputStream(new FileInputStream(PathInput));
		
		int row=in.readLEInt();
		int column=in.readLEInt();
		
		Object[][] data = new Object[row][4];
		
					
		for (int i=0; i<row;i++){
					
			short lungStr = in.readLEShort();
				String feature = in.readString(lungStr);
				
				
				data[i][0]=feature;
				float f=in.readLEFloat();//peso idf
				
				data[i][1]=new Float(f);
				float ff=in.readLEFloat();//skip tf
				
				data[i][2]=new Float(ff);
				// Each row's floats are read one at a time straight from the stream rather than
				// through a row buffer.
				float[] matrixData = new float[column];
				for (int j=0;j<column;j++){
					
					matrixData[j]=in.readLEFloat();
				}
				data[i][3]=matrixData;
			
			// Only surrounding whitespace is trimmed for the key, so " cat " and "cat" share a key
			// and the later row wins.
			dataHash.put((feature.trim()),new Integer(i));
		}
		in.close();
		Object[] ritorni={data,dataHash};
		return ritorni;

	}
	
	
	
	

	public void writeTokenLine(float[] matrixData,int index,DataInterface data,type type) throws Exception{
		try{
			int column=matrixData.length;

			int row = 0;
			
			String feature=null;
			
			switch(type){
			case DOC:
				// As in FileToolsBin, the header's row count comes from the data, not from the
				// matrix.
				row = data.documentSize();
				
				feature=data.getDoc(index);
				
				break;
			case WORD:
				row = data.termSize();
				feature=data.getWord(index);
				
				break;
				
			}
			
			
			
			// The header goes out only with row 0, so rows must start at index 0.
			if (index==0){
				
				
				out.writeLEInt(row);

				out.writeLEInt(column);
			}
			
			
			Float weight = null;
			
			// Document rows always get weight 0. Word rows use getWordWeight(index), or 0 when it
			// is null.
			weight=(type!=type.DOC && data.getWordWeight(index)!=null)?new Float(data.getWordWeight(index)):0.f;
		
			
				
				out.writeLEShort((short)feature.length());
				out.writeString(feature,feature.length());
			
			
			
			
				
				out.writeLEFloat(weight);
				out.writeLEFloat(0);
				
				for (int n=0; n<column;n++){
					out.writeLEFloat(matrixData[n]);
				}
				
				
				if (index % 1000 == 0)System.out.print(".");

		
	
		
		}catch(Exception e){
			throw e;
		}
	}
	
	
	public void writeToken(float[][] matrixData, String pathOutput, DataInterface data,type type) throws Exception{
		try{
			out = new LittleEndianOutputStream(new FileOutputStream(pathOutput));
			int row=matrixData.length;
			// An empty matrix fails here on matrixData[0]; the catch closes the stream and
			// rethrows.
			int column=matrixData[0].length;

			// Here the header is written once before the loop rather than at index 0.
			out.writeLEInt(row);

			out.writeLEInt(column);
			System.out.println("path Out writing in progress (One dot every 1000 lines): "+pathOutput);
			for (int index=0; index<row;index++){	
				String feature=null;
				
			
				
				switch(type){
				case DOC:
					feature=data.getDoc(index);
					break;
				case WORD:
					feature=data.getWord(index);
					break;	
				}
				
				
				
			
				
				
				Float weight = null;
				
			
				weight=(type!=type.DOC && data.getWordWeight(index)!=null)?new Float(data.getWordWeight(index)):0.f;
			
				
			
					out.writeLEShort((short)feature.length());
					out.writeString(feature,feature.length());
					
				
				
				
				out.writeLEFloat(weight);
				out.writeLEFloat(0);
				
				for (int n=0; n<column;n++){
					
					out.writeLEFloat(matrixData[index][n]);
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
