/*
 * Parses a RIS citation file into a Documento. Each line is read as a two-letter tag in its first
 * two characters and a value from the sixth character on, as in "TY  - JOUR". Repeated tags such
 * as authors and keywords accumulate, and the numeric tags are parsed as integers. The Documento
 * is created up front with its path and both exclusion flags set to false, so even an unreadable
 * file returns a non-null result.
 */
package uclm.SLRTOOL.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class RisProccessor extends IProccessor {

	@Override
	public Documento extraerMetadatos (File file){
		Documento doc = new Documento();
		
		doc.setRuta(file.getPath());
		doc.setExcluidoPrimera(false);
		doc.setExcluidoSegunda(false);
		try (FileReader fileRead = new FileReader(file)) {
			BufferedReader breader = new BufferedReader (fileRead);
			String sw = null;
			
			int state = 0; 
			while ((sw=breader.readLine()) != null) {
				// se ignoran las lineas vacias, la marca BOM y las de continuacion
				if (sw.length() > 0 &&  !sw.equals("\u00ef\u00bb\u00bf") && !sw.substring(0, 1).equals(" ")) {
					System.out.println(sw);
					// The tag is lowercased, so tag matching ignores case; the value is trimmed of
					// surrounding spaces.
					String antes =  sw.substring(0, 2).toLowerCase(); 
					String despues = sw.substring(5, sw.length()).trim();
					
					if (antes.equals("ty")){
						String tipo = despues.toLowerCase().replaceAll(" ", "");
						Tipodocumento t = new Tipodocumento();
						if (tipo.equals("jour")) t.obtenerPorTipo("revista");
						if (tipo.equals("book") || tipo.equals("jfull")) t.obtenerPorTipo("libro");
						if (tipo.equals("conf")) t.obtenerPorTipo("conferencia");
						if (tipo.equals("chapter")) t.obtenerPorTipo("capitulo");
						if (tipo.equals("rprt")) t.obtenerPorTipo("informe");
						// Falls back to "generico" when none of the codes above matched, for
						// example "ELEC".
						if (t.getTipo() == null) t.obtenerPorTipo("generico");
						doc.setTipo(t);
					}
					
					if (antes.equals("t1")) doc.setTitulo(despues);
				
					if (antes.equals("a1") || antes.equals("a2") || antes.equals("au")) {
						// Every author gets a trailing semicolon, so AU Smith, J followed by AU
						// Doe, A gives "Smith, J;Doe, A;".
						if (doc.getAutor() != null)
							doc.setAutor (doc.getAutor() + despues + ";");
						else doc.setAutor (despues + ";");
					}
					
					if (antes.equals("n2")) {
						// Abstract lines are joined with no separator, so the last word of one N2
						// line runs into the first word of the next.
						if (doc.getResumen() != null) doc.setResumen (doc.getResumen() + despues);
						else doc.setResumen (despues);
					}
					
					if (antes.equals("kw")) {
						if (doc.getKeywords() != null)
							doc.setKeywords (doc.getKeywords() + despues + ";");
						else doc.setKeywords (despues + ";"); 
					}
					
					if (antes.equals("jf")) doc.setJournal(despues);
					// Spaces and everything from the first slash on are removed before parsing, so
					// "2010///" and "2010/05/17/" give 2010; other text throws NumberFormatException,
					// which nothing here catches.
					if (antes.equals("py") || antes.equals("y1")) {  // year
						despues = despues.replaceAll(" ", "");
						despues = despues.replaceAll("/.*", "");
						doc.setYear(Integer.parseInt(despues));
					}
					if (antes.equals("vl")) {
						despues = despues.replaceAll(" ", "");
						doc.setVolumen(Integer.parseInt(despues));
					}
					
					if (antes.equals("is")) {
						despues = despues.replaceAll(" ", "");
						doc.setNumero(Integer.parseInt(despues));
					}
					if (antes.equals("sp")) {
						// The start page is stored with a trailing dash for EP to complete: SP 12
						// then EP 20 gives "12-20", while EP alone gives "20".
						doc.setPages(despues + "-");
					}
					if (antes.equals("ep")) {
						if (doc.getPages() != null) doc.setPages(doc.getPages() + despues);
						else doc.setPages(despues);
					}
					if (antes.equals("ja") || antes.equals("jo") || antes.equals("pb")) doc.setPublisher(despues);
					if (antes.equals("ti")) doc.setBooktitle(despues);
					if (antes.equals("cy")) doc.setLugar(despues);
 
				}// fin de distinto de " "
			} // fin de while
			// After a completed read, keywords are never null; a file with no KW lines gets an
			// empty string.
			if (doc.getKeywords() == null) doc.setKeywords("");
		} catch (FileNotFoundException fex) {
			System.out.println(file.getAbsolutePath());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return doc;
		
	}

	
}
