/*
 * Parses the four fixed SMART collection files named in files from the directory given to init.
 * One ParserSmart is reused, and its init replaces its content for each file. All parsed documents
 * go into one list, and each file's raw text is appended to content. Any missing file aborts the
 * whole call with its exception.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import java.util.ArrayList;
import java.util.List;

public class ParserAllSmart extends IParser{

	String directory = null;
	static String[] files = new String[]{"med.all","cran.all","adi.all","cisi.all"};
	int numDocuments = 0;

	public List parserContent() throws Exception{

		documents = new ArrayList();
		// Set to the file count, which is 4.
		numDocuments = files.length;
		ParserSmart parser = new ParserSmart();

		for(int i=0; i<numDocuments; i++){
			String nameFile = files[i];
			String path = directory+"/"+nameFile;
			parser.init(path);
			documents.addAll(parser.parserContent());
			content += parser.content;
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


	public int getNumDocuments() {
		return numDocuments;
	}

	public void setNumDocuments(int numDocs) {
		numDocuments = numDocs;
	}

}
