/*
 * Records one term's occurrences in a document: the constructor stores the first position with
 * frequency 1, and each addPosition appends another, so frequency always equals the number of
 * stored positions.
 */
package es.prireren.smile.tehanu.model;

import java.util.ArrayList;
import java.util.List;

public class TermDoc {
	
	protected Document document = null;
	protected int frequency = 0;
	protected List positions = null;

	public TermDoc(Document doc, int position) {
		document = doc;
		frequency = 1;
		positions = new ArrayList();
		positions.add(new Integer(position));
	}

	public void addPosition(int position) {
		frequency++;
		positions.add(new Integer(position));
	}

	public int getFrequency() {
		return frequency;
	}

}
