/*
 * Extends the index with a phrase-aware build pass and a tab-separated export of term-by-document
 * counts. buildGlossary tokenizes with TokenizerPhrases and stores in each term's type the
 * position of its first space, so -1 marks a single word. saveLSI then reads that type to apply a
 * stricter document-count limit to phrases, and it flags the terms that appear in a glossary file.
 */
package es.prireren.smile.tehanu.model;

import es.prireren.smile.tehanu.preprocess.TokenizerPhrases;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class OntoIndex extends Index{

	public void saveLSI(String nameFile, int limit) {
		PrintWriter out1 = null;
		System.out.println("Inicializando Glosario");
		HashSet set_gloss = new HashSet();
		// Carga del Fichero de Glosario
		try {
			// The glossary is read from a fixed relative path; if reading fails, the trace is
			// printed and export continues with whatever lines were read, possibly none.
			File file = new File("files/glossary.txt");
			FileReader fileRead = new FileReader(file);
			BufferedReader in_sw = new BufferedReader(fileRead);
			String sw = "";
			while ((sw = in_sw.readLine()) != null)
				set_gloss.add(sw.toLowerCase().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Procesando fichero de salida");
		// Salida a Fichero
		NumberFormat format = NumberFormat.getInstance(Locale.FRENCH);
		format.setMaximumFractionDigits(2);
		try {
			// If the output file cannot be opened, nothing is written and the method returns.
			out1 = new PrintWriter(new BufferedWriter(new FileWriter(nameFile)));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Recorrido de los Términos
		List list = new ArrayList(terms.values());
		int nTerms = list.size();
		int totalDocs = documents.size();
		int yes = 0, no = 0, words=0, couples=0;
		for (int i = 0; i < nTerms; i++) {
			Term term = (Term) list.get(i);
			int ndocs = term.getNumDocs();
			boolean isInLimit=true;
			// Single words need at least limit documents and phrases more than twice limit: with
			// limit 3, a word needs 3 documents and a phrase 7.
			if (term.getType()==-1){ // Se trata de una palabra
				isInLimit=(ndocs>=limit);
				words++;
			} else {
				isInLimit=(ndocs>limit*2);
				couples++;
			}
			if (isInLimit) {
				// Lookup uses the term text as stored, while glossary lines were lowercased and
				// trimmed when loaded.
				boolean isInGlossary = set_gloss.contains(term.getText());
				// Each row holds the text, whether it is a single word, its document count and its
				// glossary flag, followed by one count per document in index order.
				out1.print(term.getText()+"\t"+(term.getType()==-1)+"\t"+ndocs+"\t"+isInGlossary);
				double suma = 0f;
				for (int j = 0; j < totalDocs; j++) {
					Document doc = (Document) documents.get(j);
					int frecuency = term.getDocumentFrequency(doc);
					out1.print("\t" + frecuency);
				}
				out1.println("");
				suma += ndocs;
			}
		}
		out1.close();
	}

	// *****************************************************************************
		// Construccion del indice a partir de una colección completa de documentos
		public void buildGlossary(List docs, String lang) throws Exception {
			int numTerms = 0;
			int sizeDoc = docs.size();
			TokenizerPhrases tok = new TokenizerPhrases(lang);
			for (int i = 0; i < sizeDoc; i++) {
				try {
					String text = (String) docs.get(i);
					Document doc = new Document(i + 1, text);
					documents.add(doc);
					tok.setText(text);
					List lstTokens = tok.getTokens();
					int sizeTok = lstTokens.size();
					for (int j = 0; j < sizeTok; j++) {
						String token = (String) lstTokens.get(j);
						numTerms++;
						if (terms.containsKey(token)) {
							Term term = (Term) terms.get(token);
							term.addDocument(doc, j);
						} else {
							// Type is the index of the first space, or -1 for a one-word token,
							// and saveLSI reads it as the word-or-phrase flag.
							Term term = new Term(terms.size(), token, token.indexOf(" "));
							terms.put(token, term);
							term.addDocument(doc, j);
						}
					}
					doc.setNumTerms(numTerms);
					System.out.println("Procesados " + (i + 1) + " documentos");
				} catch (Exception e) {
					log.error("Error on building index " + e.getLocalizedMessage());
					throw e;
				}
			}
			log.debug("Source Terms " + terms.size());
			log.debug("Selected terms " + terms.size());
			log.debug(terms.keySet());
		}

}
