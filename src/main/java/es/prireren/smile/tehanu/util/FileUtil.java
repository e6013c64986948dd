/*
 * Reads a whole stream into a string and writes a string to a file, both using the platform
 * default charset.
 */
package es.prireren.smile.tehanu.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

	public static String convertStream(InputStream in) throws IOException {
		char[] buffer = new char[1024];
		int int_bytesLeidos = 0;
		InputStreamReader reader = new InputStreamReader(in);
		StringBuffer strBuffer = new StringBuffer(400);
		// read returns how many chars it filled, so only that many are appended; -1 marks end of
		// stream.
		while ((int_bytesLeidos = reader.read(buffer)) != -1) {
			strBuffer.append(buffer,0, int_bytesLeidos);
		}
		return strBuffer.toString();
	}

	public static void saveString(String content,String path) throws Exception {
		File fout = new File(path);
		FileOutputStream fOS = new FileOutputStream (fout); 
		fOS.write(content.getBytes());
		fOS.close();
	}
	
	
}
