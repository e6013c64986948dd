package es.prireren.smile.tehanu.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One vocabulary entry with its occurrences, kept per document code.
 */
public class Term {

	// Código del Término
	protected int codTerm;
	// Término
	protected String term;
	// Número de documentos en que aparece el término
	protected int numDocuments;

	protected Map termdocs = null;

	// Tipo de Caractere
	protected int type;

	public Term(int c, String text, int typ) {
		codTerm = c;
		term = text;
		type = typ;
		termdocs = new HashMap(); // Documentos en los que aparece este término
		numDocuments = 0;
	}

	/**
	 * @param c     Código del término
	 * @param text  Texto del término
	 * @param typ   Tipo de caractere
	 * @param numdocs Número de documentos en los que aparece el término
	 */
	public Term(int c, String text, int typ, int numdocs) {
		codTerm = c;
		term = text;
		type = typ;
		numDocuments = numdocs;
	}

	/**
	 * Aniade un documento y la posicion en la que aparece el término
	 * 
	 * @param doc Documento
	 * @param pos Posición
	 */
	public void addDocument(Document doc, int pos) {
		Integer iCode = new Integer(doc.getCodDoc());
		if (termdocs.containsKey(iCode)) {
			TermDoc termDoc = (TermDoc) termdocs.get(iCode);
			termDoc.addPosition(pos);
		} else {
			// numDocuments rises only on the first occurrence in each document code. Later
			// occurrences only add positions.
			numDocuments++;
			TermDoc termdoc = new TermDoc(doc, pos);
			termdocs.put(iCode, termdoc);
		}
	}

	// Devuelve número de documentos en el que aparece el término
	public int getNumDocs() {
		return numDocuments;
	}

	public int getDocumentFrequency(Document doc) {
		int frequency = 0;
		Integer iCode = new Integer(doc.getCodDoc());
		// This returns 0 for a document in which the term never appears.
		if (termdocs.containsKey(iCode)) {
			TermDoc termDoc = (TermDoc) termdocs.get(iCode);
			frequency = termDoc.getFrequency();
		}
		return frequency;
	}

	public String getText() {
		return term;
	}

	/**
	 * Devuelve una serialización a XML del término
	 */
	public String toXML() {
		StringBuffer xml = new StringBuffer();
		xml.append("<term code=\"" + codTerm + "\" ");
		xml.append("numdocs = \"" + numDocuments + "\" ");
		xml.append("type = \"" + type + "\" >");
		// The term text is appended without escaping.
		xml.append(term);
		xml.append("</term>");
		return xml.toString();
	}

	@Override
	public String toString() {
		return numDocuments + "";
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}
}
