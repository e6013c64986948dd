package es.prireren.smile.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileUtils {

	/**
	 * @param path	Complete path of the file 
	 * @return		A BufferedReader of the file
	 * @see			BufferedReader
	 * @see 		FileReader
	 * @throws		IOException
	 * @throws		FileNotFoundException
	 */
	public static BufferedReader getBufferedReader(String path) throws IOException {
		File file = null;
		try {
			file = new File(path);
			// Reads with the platform default charset.
			FileReader fileRead = new FileReader(file);
			return new BufferedReader(fileRead);
		} catch (FileNotFoundException fex) {
			// Prints the absolute path that was not found before rethrowing.
			System.out.println(file.getAbsolutePath());
			throw fex;
		}
	}

	/*
	 * Returns a StringBuffer of the file
	 */
	public static StringBuffer getStringBuffer(String path) throws IOException {
		BufferedReader breader = getBufferedReader(path);
		String sw = null;
		StringBuffer sb = new StringBuffer();
		while ((sw = breader.readLine()) != null) {    
			// Every line, including the last, ends with "\n" whatever the file used.
			sb.append(sw + "\n");
		}
		breader.close();
		return sb;
	}

	/**
	 * Creates the file and returns a PrintWriter. If it already exists, its content is deleted
	 * @param path			Complete path with the name of the file
	 * @return PrintWriter	A PrintWriter of the file
	 * @see PrintWriter
	 * @see OutputStreamWriter
	 * @throws IOException
	 */
	public static PrintWriter getPrintWriter(String path) throws IOException {
		File destination = new File(path);
		// Output is encoded as ISO-8859-1; characters outside it cannot be written faithfully.
		OutputStreamWriter fWriter = new OutputStreamWriter(new FileOutputStream(destination), "ISO-8859-1");
		return new PrintWriter(fWriter);	
	}

}
