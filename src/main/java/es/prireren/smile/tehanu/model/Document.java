package es.prireren.smile.tehanu.model;

import java.text.NumberFormat;
import java.util.Locale;

import org.jdom.output.XMLOutputter;

public class Document {
	int codDocument;
	public String textDocument = null;
	/*Representación inicial Vector de pesos Space vector*/
	double[] svVector = null;
	/*Vector de pesos tras el proceso de extración de terminología*/
	double[] enrichedVector = null;

	private int numTerms;

	public Document(int cod, String text) {
		this.codDocument = cod;
		this.textDocument = text;
	}

	public int getCodDoc() {
		return codDocument;
	}

	public void setSVVector(double[] vector) {
		this.svVector = vector;
	}

	public double[] getSVVector() {
		return this.svVector;
	}

	public void setEnrichedVector(double[] vector) {
		this.enrichedVector = vector;
	}

	public double[] getEnrichedVector() {
		return (this.enrichedVector == null)? this.svVector : this.enrichedVector;
	}

	public String getTextDocument() {
		return this.textDocument;
	}

	public void setTextDocument(String text) {
		this.textDocument = text;
	}

	/**
	 * Pasa a XML distribucion relacion vector 
	 * @return xml de distribucion documento
	 *         Nombre etiqueta atribut distribucion
	 */
	public String toXML() {
		StringBuffer xml = new StringBuffer();
		xml.append("<document code=\"" + this.codDocument + "\">");
		xml.append("<text>" + new XMLOutputter().escapeElementEntities(this.textDocument) + "</text>");
		xml.append("<vector>");

		double vector[] = this.getEnrichedVector();

		NumberFormat numberF = NumberFormat.getInstance(Locale.ENGLISH);
		numberF.setMaximumFractionDigits(3);
		for (int i = 0; i < vector.length; i++) {
			xml.append("<t ");
			xml.append("w=\"" + numberF.format(vector[i]) + "\"/>");
		}
		xml.append("</vector>");
		xml.append("</document>");
		return xml.toString();
	}

	public String toVectorString() {
		StringBuffer str = new StringBuffer();
		double vector[] = this.getEnrichedVector();

		NumberFormat numberF = NumberFormat.getInstance(Locale.ENGLISH);
		numberF.setMaximumFractionDigits(4);
		for (int i = 0; i < vector.length; i++) {
			str.append(numberF.format(vector[i]) + "\t");

		}
		return str.toString();
	}

	public int getNumTerms() {
		return numTerms;
	}

	public void setNumTerms(int n) {
		numTerms = n;
	}
}//Document
