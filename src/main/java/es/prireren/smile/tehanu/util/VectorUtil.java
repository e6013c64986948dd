/*
 * Prints debug output to standard out: rows of double vectors, and similarity for each index pair.
 */
package es.prireren.smile.tehanu.util;

import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class VectorUtil {

	public static void showListVectors(List vectors){
		// French locale uses a decimal comma with at most three fraction digits, e.g. 0.12345
		// prints as 0,123.
		NumberFormat number = NumberFormat.getInstance(Locale.FRENCH);
		number.setMaximumFractionDigits(3);
		for (int i=0;i<vectors.size();i++){
			double[] v = (double[]) vectors.get(i);
			for(int j=0;j<v.length;j++){
				System.out.print(number.format(v[j])+"\t");
			}
			System.out.println("");
		}
	}
	
	public static void showSimMatrix(ISimilarityMatrix simMatrix,int size){
		for(int i=0;i<size;i++){
			// j starts after i, so each unordered pair prints once and the diagonal is skipped.
			for(int j=i+1;j<size;j++){
				System.out.println(i + "," + j + ":"+  simMatrix.getSimilarity(i,j) );
			}		
		}		
	}
	
}
