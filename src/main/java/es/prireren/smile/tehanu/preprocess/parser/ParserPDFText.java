/*
 * Reads plain-text files named 00.txt through 09.txt, then 10.txt and upward, from the directory
 * given to init. Each file's text becomes one document and is appended to content with no
 * separator.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import es.prireren.smile.tehanu.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ParserPDFText extends IParser{

	String directory = null;


	public List parserContent() throws Exception{

		documents = new ArrayList();

		int i = 0;
		boolean end = false;
		while (!end) {

			String nameFile = (i < 10 ? "0" : "") + i + ".txt";

			String path = directory+"/"+nameFile;

			try{
				File file = new File(path);
				FileInputStream fIS = new FileInputStream(file);
				String contents = FileUtil.convertStream(fIS);
				documents.add(contents);
				content += contents;
				i++;
			}catch (Exception e) {
				end = true;
			}
		}

		return documents;
	}

	public void init(String path) throws Exception{
		directory = path;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String dir) {
		this.directory = dir;
	}

}
