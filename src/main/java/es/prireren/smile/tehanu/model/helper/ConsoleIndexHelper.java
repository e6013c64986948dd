/*
 * Prints the vector of each document in the index to standard output, one document per line in
 * list order, with tab-separated values to four decimal places.
 */
package es.prireren.smile.tehanu.model.helper;

import es.prireren.smile.tehanu.model.Document;
import es.prireren.smile.tehanu.model.Index;

import java.util.List;

public class ConsoleIndexHelper {

	public static void save(Index index) {

		// muestra los vectores de los documentos
		List documents = index.getDocuments();

		int numDocuments = documents.size();
		for (int i = 0; i < numDocuments; ++i) {
			Document doc = (Document) documents.get(i);
			double[] vector = doc.getSVVector();
			for (int j = 0; j < vector.length; ++j) {
				System.out.printf("%.4f\t", vector[j]);
			}
			System.out.println("");
		}

	}

}
