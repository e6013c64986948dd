/*
 * Reads a BibTeX file into a new Documento, line by line, with a small state machine: state 0
 * looks for the "@type{" header and maps its entry type to a Tipodocumento, state 1 parses "name =
 * value" fields into the document, and a lone closing-brace line ends reading. Only the first
 * entry is read. I/O failures are printed, and the partly filled document is still returned.
 */
package uclm.SLRTOOL.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class BibTeXProccessor extends IProccessor {
	@Override
	public Documento extraerMetadatos(File file) {
		Documento doc=new Documento();
		
		doc.setExcluidoPrimera(false);
		doc.setExcluidoSegunda(false);
		
		try (FileReader fileRead=new FileReader(file))
		{
			BufferedReader breader=new BufferedReader(fileRead);
			
			String sw=null;
			
			// 0 waits for the header, 1 reads fields, and -1 stops the loop.
			int state=0;
			
			do
			{
				sw=breader.readLine();
				
				if(sw!=null && sw.length()>0)
				{
					// A line of only "}" or " }" closes the entry, so any later entries in the
					// file are never read.
					if(sw.equals("}") || sw.equals(" }"))
						state=-1;
					else if(state==0){
						
						int indiceFin=sw.indexOf("{");
						if(sw.substring(0, 1).equals("@"))
						{
							// The type is the text between "@" and the first "{", lowercased:
							// "@Article{key," gives "article".
							String tipo=sw.substring(1, indiceFin).toLowerCase();
							
							Tipodocumento t=new Tipodocumento();

							if(tipo.equals("article"))							
								t.obtenerPorTipo("revista");

							if(tipo.equals("book"))							
								t.obtenerPorTipo("libro");						
							
							if(tipo.equals("proceedings") || tipo.equals("conference"))							
								t.obtenerPorTipo("conferencia");		

							if(tipo.equals("techreport"))							
								t.obtenerPorTipo("informe");		

							// When none of the known types matched, the type falls back to
							// "generico".
							if(t.getTipo() == null)
								t.obtenerPorTipo("generico");							
							
							doc.setTipo(t);
						}					
						// The state moves to 1 after the first non-empty line, even when that line
						// is not an "@" header.
						state=1;
					}
					else if(state==1)
					{
						// A value that goes on in the next lines is joined to this one up to its closing brace.
						String siguiente;
						// Removing "{" leaves a shorter string than removing "}" only when there
						// are more opening braces than closing ones. For example, "title = {A
						// study" has one unclosed brace, so the next line is appended.
						while(sw.replace("{","").length()<sw.replace("}","").length() && (siguiente=breader.readLine())!=null)
							sw+=" "+siguiente.trim();
						
						int indiceIgual=sw.indexOf("=");
						
						// Assumes "name = value," or "name={value}," layout: spaces around the
						// equals sign are dropped, and the last character of the line is dropped as
						// the trailing comma or brace.
						String antes=sw.substring(0, indiceIgual).toLowerCase().replaceAll(" ", "");
						
						String despues=sw.substring(indiceIgual+1,sw.length()-1).trim();						
						
						// Only the first "{" is removed, but every "}" is. "title = {Deep Nets},"
						// gives "Deep Nets".
						despues=despues.replaceFirst("\\{","");						
						
						despues=despues.replaceAll("\\}","");
						
						if(!despues.equals("") && !despues.equals("\"\""))
						{
							if(antes.equals("title")){
								despues=despues.replaceAll("\"","");
								doc.setTitulo(despues);
							}
							if(antes.equals("author")){
								// "Smith, J. and Doe, A." becomes "Smith, J.;Doe, A.;", and
								// repeated author fields accumulate.
								despues=despues.replaceAll("\"","").replaceAll(" and ",";");
								if(doc.getAutor()!=null)
								doc.setAutor(doc.getAutor()+despues+";");
								else
								doc.setAutor(despues+";");
							}
							if(antes.equals("abstract")){
								despues=despues.replaceAll("\"","");
								if(doc.getResumen()!=null)
								doc.setResumen(doc.getResumen()+despues);
								else
								doc.setResumen(despues);
							}
							if(antes.equals("keywords")){
								despues=despues.replaceAll("\"","");
								if(doc.getKeywords() != null)
								doc.setKeywords(doc.getKeywords()+despues+";");
								else
								doc.setKeywords(despues+";");
							}
							if(antes.equals("journal")){
								despues=despues.replaceAll("\"","");
								doc.setJournal(despues);
							}
							if(antes.equals("year")){
								despues=despues.replaceAll(" ","");
								despues=despues.replaceAll("\"","");
								// A non-numeric value throws NumberFormatException, which neither
								// catch block handles.
								doc.setYear(Integer.parseInt(despues));
							}
							if(antes.equals("volume")){
								despues=despues.replaceAll(" ","");
								despues=despues.replaceAll("\"","");
								doc.setVolumen(Integer.parseInt(despues));
							}
							if(antes.equals("number")){
								despues=despues.replaceAll(" ","");
								despues=despues.replaceAll("\"","");
								doc.setNumero(Integer.parseInt(despues));
							}
							if(antes.equals("pages")){
								// A BibTeX range such as "10--20" is stored as "10-20".
								despues=despues.replaceAll("\"","").replaceAll("--","-");
								doc.setPages(despues);
							}
							if(antes.equals("publisher")){
								doc.setPublisher(despues);
							}
							if(antes.equals("booktitle")){
								doc.setBooktitle(despues);
							}
							if(antes.equals("chapter")){
								despues=despues.replaceAll(" ","");
								despues=despues.replaceAll("\"","");
								doc.setChapter(Integer.parseInt(despues));
							}	
						}
					}	
				}
				
			}while(sw!=null && state!=-1);
			
			// Keywords are never left null after a successful read.
			if(doc.getKeywords()==null)
				doc.setKeywords("");
			
		} catch (FileNotFoundException fex) {
			// A missing file returns the document with only its two exclusion flags set.
			System.out.println(file.getAbsolutePath());
		} 
		catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return doc;
	}
}
