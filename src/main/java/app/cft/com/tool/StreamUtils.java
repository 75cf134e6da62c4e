/*
 * Reads an input stream to its end in 1024-byte chunks, collecting the bytes in memory. On any
 * exception it returns null. Only the in-memory buffer is closed; the input stream is left open
 * for the caller.
 */
package app.cft.com.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具类
 */
public class StreamUtils {
	/** 将一个输入流转换成字符串 
	 */
	public static String streamToString(InputStream is){
		ByteArrayOutputStream baos = null;
		try{
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while((length=is.read(buffer))!=-1){
				//b 数组   off offset开始读取的偏移量   len 读取的长度
				baos.write(buffer, 0, length);
				baos.flush();
			}
			// Decodes with the platform default charset, so bytes in another encoding may decode
			// wrongly.
			return baos.toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
