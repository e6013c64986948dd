/*
 * Guesses a paper's metadata from its extracted plain text, line by line: leading non-blank lines
 * give the title, the next non-blank line gives the authors, lines after an "abstract" or
 * "summary" heading give the abstract, and lines after a "keywords" heading give the keywords. A
 * line of length 0 or 1 ends each section, and each field is cut to a maximum length before a
 * Documento is built.
 */
package uclm.SLRTOOL.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class PDFgenericProccessor extends IProccessor {

	@Override
	public Documento extraerMetadatos (File file){
		File archivoTexto = extraerTexto (file);
		Documento doc = null;
		extraerTexto (archivoTexto);
		
		try (FileReader fileRead = new FileReader(archivoTexto)) {
			BufferedReader breader = new BufferedReader (fileRead);
			int id = 0;
			int contador = 0;
			String sw;
			String title="", authors="", abst="", keys="";
			
			// State 0 is the title, 1 the authors, 2 the search for the abstract heading, 3 the
			// abstract, 4 the search for the keywords heading and 5 the keywords; -1 stops the
			// loop.
			int state = 0; 
			sw = null;
			while ((sw=breader.readLine()) != null && state >=0 ) {
				contador++;
				
				if (state == 0) {
					if (sw.length() > 1) {  // --- Extraer titulo ---
						title += title.length() > 0 ? " " + sw : sw;
					} else {
						state = 1;
					}	
				} 
				if (state == 1) {
					if (sw.length() > 1) {  // --- Extraer author ---
						authors += sw;
						state = 2;
					} 
				}
				if (state == 2) {
					if (sw.toLowerCase().indexOf("abstract") != -1 || sw.toLowerCase().indexOf("summary") != -1){
						state = 3;
						continue;
					}
				}
				
				if (state == 3) {
					// --- Extraer abstract ---
					if (sw.length() > 1) {
						abst += sw + " ";
					} else {
						if (abst.length()>0) state = 4;
					} 
					continue;
				}
				
				if (state == 4) {
					if (sw.toLowerCase().indexOf("keywords") != -1  || sw.toLowerCase().indexOf("key words") != -1){
						state = 5;
						continue;
					} 
					continue;
				}
				
				if (state == 5) {
					// --- Extraer keywords ---
					if (sw.length() > 1) {
						keys += sw + " ";
					} else {
						if (keys.length()>0) state = -1;
					} 
					continue;
				}
			}
			// If no keyword section was read, keywords written inside the abstract are split off.
			// The offset 9 skips the 8 letters of "keywords" plus one more character, so "text
			// keywords: a, b " gives keys " a, b ".
			if (keys == "") {
				int posKeys = abst.toLowerCase().indexOf("keywords"); 
				if (posKeys != -1) {
					keys = abst.substring( posKeys+9, abst.length() );
					abst = abst.substring( 0, posKeys);
				}
			}

			state = -1;
			
			if (title.length()>250)		title = title.substring(0, 250);
			if (authors.length()>200)	authors = authors.substring(0, 200);
			if (abst.length()>3500)	abst = abst.substring(0, 3500);
			if (keys.length()>500)		keys = keys.substring(0, 500);
		
			doc = new Documento(title, authors, abst, keys, file.getPath());
		} catch (FileNotFoundException fex) {
			System.out.println(file.getAbsolutePath());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return doc;
		
	}


	
	}
