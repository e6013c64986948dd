/*
 * Accumulates, for one term, how many documents it occurs in together with the sum and the sum of
 * squares of the relevance values passed in. The constructor counts the first document, and each
 * addDocument call adds another. getRelevance multiplies the document count by a discrimination
 * factor that defaults to 1 and is set from outside, so it does not use the summed relevance.
 */
package es.prireren.smile.tehanu.model;

import java.text.NumberFormat;

public class TermCluster {

	Term term = null;

	int numDocuments = 0;
	int totalDocuments = 0;
	double sumRelevance = 0;
	double squaredRelevance = 0;

	double normalizedRelevance = 1;
	double discriminationFactor = 1;

	public TermCluster(Term t, double relev, int totalDocs) {
		term = t;
		numDocuments++;
		sumRelevance += relev;
		squaredRelevance += relev * relev;
		totalDocuments = totalDocs;
	}

	public void addDocument(double relev){
		numDocuments++;
		sumRelevance += relev;
		squaredRelevance += relev * relev;
	}

	public double getRelevance() {
		// For example, 3 documents with a discrimination factor of 0.5 give a relevance of 1.5.
		return numDocuments * discriminationFactor;
	}

	public Term getTerm() {
		return term;
	}

	public String toString() {
		return "(" + term.getText() + ","
				+ NumberFormat.getInstance().format(getRelevance()) + ")";
	}

	public double getSumRelevance() {
		return sumRelevance;
	}

	public void setSumRelevance(double sumRel) {
		sumRelevance = sumRel;
	}

	public int getNumDocuments() {
		return numDocuments;
	}

	public void setNumDocs(int numDocs) {
		numDocuments = numDocs;
	}

	public double getNormalizedRelevance() {
		return normalizedRelevance;
	}

	public void setNormalizedRelevance(double relevance) {
		normalizedRelevance = relevance;
	}

	public double getDiscriminationFactor() {
		return discriminationFactor;
	}

	public void setDiscriminationFactor(double discriminationFactor) {
		this.discriminationFactor = discriminationFactor;
	}

}
