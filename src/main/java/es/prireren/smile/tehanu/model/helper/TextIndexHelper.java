/*
 * Reads and writes an index as plain text: a "#documents" section with one tab-separated weight
 * vector per line, then a "#terms" section with one term text per line. load walks the lines as a
 * small state machine driven by the header lines. save writes the same sections after a leading
 * stemming line, which load ignores. On load, documents and terms get sequential codes starting
 * from 1 in reading order, and documents get empty text.
 */
package es.prireren.smile.tehanu.model.helper;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.model.Document;
import es.prireren.smile.tehanu.model.Index;
import es.prireren.smile.tehanu.model.Term;
import es.prireren.smile.tehanu.util.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class TextIndexHelper {

	static Logger log = Logger
			.getLogger(TextIndexHelper.class.getName());

	/*
	 * Lee el indice en formato texto: primero los vectores de los documentos
	 * y despues los terminos, asignando los identificadores segun se van leyendo
	 */
	public static Index load(InputStream in) throws Exception {
		log.debug("Leyendo indice. (" + Global.showMemory() + " MB)");
		Index newIndex = new Index();
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader reader = new BufferedReader(isr);
		String line = reader.readLine();
		int numdocs = 0;
		int numterms = 0;

		boolean isInDocs = false;
		boolean isInTerms = false;

		ArrayList documents = new ArrayList();
		TreeMap terms = new TreeMap();

		while (line != null) {
			if (isInDocs) {
				// A "#terms" line ends the documents section; any other line here, a blank one
				// included, is parsed as a vector, and a non-numeric field throws
				// NumberFormatException.
				if ("#terms".equals(line)) {
					isInDocs = false;
					isInTerms = true;
				} else {
					Document doc = new Document(++numdocs, "");
					documents.add(doc);
					String[] nums = line.split("\t");
					double[] vector = new double[nums.length];
					for (int j = 0; j < nums.length; ++j) {
						vector[j] = Double.parseDouble(nums[j]);
					}
					doc.setSVVector(vector);
				}

			} else if (isInTerms) {
				// Term type and document count are not stored in the text form, so they are set to
				// -1; a repeated line replaces the earlier Term under the same key but still
				// consumes a code.
				Term term = new Term(++numterms, line, -1, -1);
				terms.put(line, term);
			} else {
				// Lines before any header, such as the stemming line and the blank line that its
				// embedded newline produces, end up here and are skipped.
				if ("#documents".equals(line))
					isInDocs = true;
				else if ("#terms".equals(line)) {
					isInDocs = false;
					isInTerms = true;
				}
			}
			line = reader.readLine();
		}

		newIndex.setDocuments(documents);
		newIndex.setTerms(terms);

		log.debug("Fin del procesamiento del indice (" + Global.showMemory()
				+ " MB)");
		return newIndex;
	}

	public static void save(Index index, String path) throws Exception {
		// salva los documentos
		List documents = index.getDocuments();
		// salva los terminos
		Map terms = index.getTerms();

		File fout = new File(path);
		FileOutputStream fOS = new FileOutputStream(fout);
		PrintWriter print = new PrintWriter(fOS);
		print.println("#stemming=" + Config.getProperty("eng.stemmer.class")
				+ "\n");
		print.println("#documents");
		int numDocuments = documents.size();

		for (int i = 0; i < numDocuments; ++i) {
			Document doc = (Document) documents.get(i);
			print.println(doc.toVectorString());
		}
		print.println("#terms");
		// Only the term text is written, so load reassigns codes from 1 in this key order.
		for (Iterator itTerms = terms.keySet().iterator(); itTerms.hasNext();) {
			String key = (String) itTerms.next();
			Term term = (Term) terms.get(key);
			print.println(term.getText());
		}
		print.close();
		fOS.close();

	}

}
