/*
 * Keeps a list of element pairs with their similarity scores. The list is filled from the upper
 * triangle of a square matrix, or read from a text file where each line holds two indices and a
 * score. toFile writes one tab-separated pair per line. getSize reports the list length.
 */
package es.prireren.smile.tehanu.clustering;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

public class SimilarityMap {
	List simList = null;

	/**
	 * 
	 * Constructor a partir de una matriz de similitud; guarda los pares con similitud positiva
	 */
	public SimilarityMap(double[][] matrix) {
		this.simList = new ArrayList();
		int size = matrix.length;
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++) {
				double value = matrix[i][j];
				if (value > 0) {
					this.simList.add(new SimilarityElement(i, j, value));
				}
			}
	}

	/**
	 * Constructor de la clase SimilarityMap
	 * 
	 * @param nameFile
	 * @throws Exception
	 */
	public SimilarityMap(String nameFile) throws Exception {
		this.simList = new ArrayList();
		File file = new File(nameFile);
		FileReader fReader = new FileReader(file);
		StreamTokenizer streamTok = new StreamTokenizer(fReader);
		// A record is added only on an end-of-line token, so a last line without a trailing line
		// break is never added.
		streamTok.eolIsSignificant(true);
		SimilarityElement simEl = new SimilarityElement();
		int n = streamTok.nextToken();
		int state = 0;
		while (n != streamTok.TT_EOF) {
			switch (n) {
				case StreamTokenizer.TT_EOL: {
					this.simList.add(simEl);
					simEl = new SimilarityElement();
					state = 0;
					break;
				}
				default: {
					// state counts numeric tokens on the current line: first element index, second
					// element index, then score; any further tokens are ignored. A blank line adds
					// an element with its default values.
					switch (state) {
						case 0: {
							simEl.setElement1((int) streamTok.nval);
							state++;
							break;
						}
						case 1: {
							simEl.setElement2((int) streamTok.nval);
							state++;
							break;
						}
						case 2: {
							simEl.setSimilarity(streamTok.nval);
							state++;
							break;
						}
					}
				}
			}
			n = streamTok.nextToken();
		}
		fReader.close();
	}

	public void toFile(String nameFile) {
		try {
			File file = new File(nameFile);
			FileOutputStream fOut = new FileOutputStream(file);
			int numSims = this.simList.size();
			for (int i = 0; i < numSims; i++) {
				String line = ((SimilarityElement) this.simList.get(i))
						.toString();
				// getBytes uses the platform default charset.
				fOut.write(line.getBytes());
			}
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SimilarityMap(SimilarityMatrix simMatrix) {
		simMatrix.hashCode();
	}

	public class SimilarityElement {
		int element1 = -1;

		int element2 = -1;

		/**
		 * -1 and negative infinity mark fields not yet set.
		 */
		double similarity = Double.NEGATIVE_INFINITY;

		public SimilarityElement() {
		}

		public SimilarityElement(int dx1, int dx2, double sim) {
			this.element1 = dx1;
			this.element2 = dx2;
			this.similarity = sim;
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			// Each line ends with its own newline, so toFile writes them back to back.
			return element1 + "\t" + element2 + "\t" + similarity + "\n";
		}

		/**
		 * @return First element of similarity
		 */
		public int getElement1() {
			return element1;
		}

		/**
		 * @param element
		 *            First element of similarity to set
		 */
		public void setElement1(int element) {
			this.element1 = element;
		}

		/**
		 * @return Second element of similarity
		 */
		public int getElement2() {
			return element2;
		}

		/**
		 * @param element
		 *            Second element of similarity to set
		 */
		public void setElement2(int element) {
			this.element2 = element;
		}

		/**
		 * @return Similarity between elements
		 */
		public double getSimilarity() {
			return similarity;
		}

		/**
		 * @param simil
		 *            Similarity between elements to set
		 */
		public void setSimilarity(double simil) {
			this.similarity = simil;
		}
	}

	/**
	 * -1 means no list exists, as after the SimilarityMatrix constructor; an empty list gives 0.
	 */
	public int getSize() {
		return (this.simList != null) ? this.simList.size() : -1;
	}
}
