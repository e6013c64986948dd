/*
 * Reads an EndNote tagged export and builds one Documento from it, line by line. Each non-empty
 * line is split into a two-character tag and the text from index 3 on, and the tag decides which
 * field the text fills. Repeated author, abstract and keyword tags accumulate, while other tags
 * overwrite. The reference type under %0 is mapped to a Tipodocumento, and the file path and both
 * exclusion flags are set before any reading.
 */
package uclm.SLRTOOL.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class EndNoteProccessor extends IProccessor {

	@Override
	public Documento extraerMetadatos(File file) {
		Documento doc = new Documento();
		doc.setRuta(file.getPath());
		doc.setExcluidoPrimera(false);
		doc.setExcluidoSegunda(false);
		try (FileReader fileRead = new FileReader(file)) {
			BufferedReader breader = new BufferedReader(fileRead);
			String sw = null;
			while ((sw = breader.readLine()) != null) {
				if (sw.length()>0){
					// Example: "%T Deep Learning" gives the tag "%t" after lowercasing and the
					// text "Deep Learning"; index 2 is the separator and is skipped.
					String antes = sw.substring(0, 2).toLowerCase();
					String despues = sw.substring(3,sw.length());
					if (antes.equals("%0"))
					{
						// The type is lowercased and its spaces removed, so "Journal Article"
						// becomes "journalarticle" and maps to "revista". Any unlisted type falls
						// back to "generico" when tipo is still null.
						String tipo = despues.toLowerCase().replaceAll(" ", "");
						Tipodocumento t = new Tipodocumento();
						if (tipo.equals("journalarticle") || tipo.equals("magazinearticle") || tipo.equals("electronicarticle"))
							t.obtenerPorTipo("revista");
						if (tipo.equals("book") || tipo.equals("editedbook") || tipo.equals("electronicbook"))
							t.obtenerPorTipo("libro");
						if (tipo.equals("conferenceproceedings") || tipo.equals("conferencepaper"))
							t.obtenerPorTipo("conferencia");
						if (tipo.equals("booksection"))
							t.obtenerPorTipo("capitulo");
						if (tipo.equals("report"))
							t.obtenerPorTipo("informe");
						if (t.getTipo() == null)
							t.obtenerPorTipo("generico");
						doc.setTipo(t);
					}
					if (antes.equals("%t"))
						doc.setTitulo(despues);
					if (antes.equals("%a")) //autor
					{
						// Each author gets a trailing semicolon, so the lines "Smith, J." and
						// "Lee, K." give "Smith, J.;Lee, K.;".
						if (doc.getAutor() != null)
							doc.setAutor(doc.getAutor() + despues+";");
						else
							doc.setAutor(despues+";");
					}
					if (antes.equals("%x")) //resumen
					{
						// Abstract lines are joined with no separator between them.
						if (doc.getResumen() != null)
							doc.setResumen(doc.getResumen()+despues);
						else
							doc.setResumen(despues);
					}
					if (antes.equals("%k")) //keywords	
					{
						// Braces and double quotes are stripped before the keyword is appended
						// with a trailing semicolon.
						despues=despues.replace("{", "").replace("}", "").replace("\"", "");
						if (doc.getKeywords() != null)
							doc.setKeywords(doc.getKeywords()+ despues+";");
						else
							doc.setKeywords(despues+";");
					}
					
					if (antes.equals("%j"))
						doc.setJournal(despues);
					
					if (antes.equals("%d"))
					{
						despues = despues.replaceAll(" ", "");
						doc.setYear(Integer.parseInt(despues));
					}
					
					if (antes.equals("%v"))
					{
						despues = despues.replaceAll(" ", "");
						// Spaces are removed before parsing, so "1 2" becomes 12.
						doc.setVolumen(Integer.parseInt(despues));
					}
					if (antes.equals("%n")) 
					{
						despues = despues.replaceAll(" ", "");
						doc.setNumero(Integer.parseInt(despues));
					}
					if (antes.equals("%p"))
					{
						doc.setPages(despues);
					}
					
					if (antes.equals("%i"))
						doc.setPublisher(despues);
					
					if (antes.equals("%b"))
						doc.setBooktitle(despues);
					
					if (antes.equals("%c"))
						doc.setLugar(despues);
					
				}
					
			}
			// Keywords default to the empty string when the file had no %K line.
			if (doc.getKeywords() == null)
				doc.setKeywords("");
			return doc;
			
		} catch (FileNotFoundException fex)
		{
			// On a missing file the path is printed, and the document is returned with only its
			// path and flags set.
			System.out.println(file.getAbsolutePath());
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return doc;
	}
	
	
}
