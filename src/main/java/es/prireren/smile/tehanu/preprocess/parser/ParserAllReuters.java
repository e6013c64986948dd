/*
 * Reads a numbered series of Reuters .sgm files from one directory through a single reused
 * ParserReuters. Every article body goes into one list, and each file's prepared XML text is
 * appended to content. init only stores the directory, so it must be called before parserContent.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ParserAllReuters extends IParser{

	String directory = null;
	int numDocuments = 0;

	public List parserContent() throws Exception{

		documents = new ArrayList();
		boolean fin = false;
		int dxFile = 0;
		ParserReuters parser = new ParserReuters();

		while (!fin) {
			try {
				String nameDxFile = null;
				// Pads the index to three digits: 7 gives reut2-007.sgm, 42 gives reut2-042.sgm,
				// and 123 gives reut2-123.sgm.
				if (dxFile < 10) {
					nameDxFile = "00" + dxFile;
				} else if (dxFile < 100) {
					nameDxFile = "0" + dxFile;
				} else {
					nameDxFile = dxFile + "";
				}
				String path = directory+"/reut2-"+nameDxFile+".sgm";
				parser.init(path);
				documents.addAll(parser.parserContent());
				content += parser.content;
				dxFile++;
			} catch (IOException e) {
				fin = true;
			}
		}

		// Holds the number of files read.
		numDocuments = dxFile;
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
