/*
 * Works like the numbered text reader but on 00.rtf, 01.rtf and onward. Swing's RTFEditorKit turns
 * each file into plain text, which becomes one document and is appended to content.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class ParserRTF extends IParser{

	String directory = null;


	public List parserContent() throws Exception{

		documents = new ArrayList();

		int i = 0;
		boolean end = false;
		while (!end) {

			String nameFile = (i < 10 ? "0" : "") + i + ".rtf";

			String path = directory+"/"+nameFile;

			try{
				FileInputStream stream  = new FileInputStream(path);

				// abrir el fichero
				RTFEditorKit kit = new RTFEditorKit();
				Document doc = kit.createDefaultDocument();
				// Reads the whole file into the empty document at offset 0, so getText can then
				// pull everything out as unformatted text.
				kit.read(stream, doc, 0);

				String plainText = doc.getText(0, doc.getLength());
				documents.add(plainText);
				content += plainText;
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
