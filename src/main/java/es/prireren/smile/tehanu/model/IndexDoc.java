/*
 * Turns one piece of query text into term counts and a vector that Index.matching and
 * Index.masAfin compare with the cluster tree. The constructor tokenizes the text into its own
 * term map, and buildVector must run before getRelevanceTerm, because that method reads the vector
 * buildVector stores.
 */
package es.prireren.smile.tehanu.model;

import es.prireren.smile.tehanu.preprocess.Tokenizer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IndexDoc {
	String text = null;
	Document doc = null;

	Map terms = null;

	// Construccion
	public IndexDoc(String str, String lang) {

		try {
			this.text = str;
			// Code -1 keys this text's entries inside each Term.
			this.doc = new Document(-1, text);
			this.terms = new TreeMap();

			Tokenizer tok = new Tokenizer(lang);
			tok.setText(text);
			List lstTokens = tok.getTokens();
			int sizeTok = lstTokens.size();
			for (int j = 0; j < sizeTok; j++) {
				String token = (String) lstTokens.get(j);
				if (terms.containsKey(token)) {
					Term term = (Term) terms.get(token);
					term.addDocument(doc, j);
				} else {
					Term term = new Term(terms.size(), token, 0);
					term.addDocument(doc, j);
					terms.put(token, term);
				}
			}
		} catch (Exception e) {
			// A failure while tokenizing is printed and swallowed, leaving the object with
			// whatever terms were added before it.
			e.printStackTrace();
		}
	}

	// ******************************************************************************
	// Construcción de la Representación del Documento
	// ******************************************************************************
	public void buildVector() {
		double[] vector = new double[terms.size()];

		Iterator it = terms.keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			Object key = it.next();
			Term term = (Term) terms.get(key);
			int freq = term.getDocumentFrequency(doc);
			// Same count weighting as Index.buildVectors but without rarity, over this text's own
			// terms in alphabetical order: a count of 9 gives 3.
			double value = (freq > 1 ? Math.sqrt(freq) : freq);
			vector[count++] = value;
		}
		doc.setSVVector(vector);

	}

	int getNumTerms() {
		return terms.size();
	}

	String getDocText() {
		return doc.textDocument;
	}

	public Map getTerms() {
		return terms;
	}

	public double getRelevanceTerm(int i) {
		return doc.getSVVector()[i];
	}

}
