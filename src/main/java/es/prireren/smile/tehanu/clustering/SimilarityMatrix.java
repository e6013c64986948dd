package es.prireren.smile.tehanu.clustering;

import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Similarity helpers. Matrices are square, but only the upper triangle (i < j) holds values;
 * lookups with j < i swap the indices.
 */
public class SimilarityMatrix {
	/**
	 * An element counts as an outlier when at most this fraction of the others reach the
	 * threshold; with 1000 elements that is at most 5.
	 */
	private static final double OUTLIERFACTOR = 0.005D;

	/**
	 * 
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static double getSimilarity(double[] v1, double[] v2) {
		int size = v1.length;
		double num = 0D;
		double den = 0D;
		for (int i = 0; i < size; i++) {
			num += (v1[i] * v2[i]);
			den += ((v1[i] * v1[i]) + (v2[i] * v2[i]) - (v1[i] * v2[i]));
		}
		return (den != 0D) ? num / den : 0D;

	}

	/**
	 * 
	 * @param vectors
	 * @param rarity
	 * @return
	 */
	public static double[][] getSimilarityMatrix(List vectors, double[] rarity) {
		double[] v1;
		double valor;
		int nDoc = vectors.size();
		double[][] mtxSimil = new double[nDoc][nDoc];
		for (int i = 0; i < nDoc; i++) {
			v1 = (double[]) vectors.get(i);
			for (int j = i + 1; j < nDoc; j++) {
				double[] v2 = (double[]) vectors.get(j);
				valor = 0D;
				// valor is always 0 here, so every cell of the returned matrix is 0.
				mtxSimil[i][j] = valor * 100D;
			}
		}
		return mtxSimil;
	}

	/**
	 * 
	 * @param vectors
	 * @return
	 */
	public static double[][] getSimilarityMatrix(List vectors) {
		double[] v1;
		double valor;
		int nDoc = vectors.size();
		double[][] mtxSimil = new double[nDoc][nDoc];
		for (int i = 0; i < nDoc; i++) {
			v1 = (double[]) vectors.get(i);
			for (int j = i + 1; j < nDoc; j++) {
				double[] v2 = (double[]) vectors.get(j);
				valor = getSimilarity(v1, v2);
				// Similarities are stored as percentages, so identical non-zero vectors give 100.
				mtxSimil[i][j] = valor * 100D;
			}
		}
		return mtxSimil;
	}

	/**
	 * 
	 * @param matrix
	 * @return media de similitud entre pares para la matriz completa
	 */
	public static double getAverage(double[][] matrix) {
		int count = 0;
		double sum = 0D;
		int size = matrix.length;
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++) {
				count++;
				sum += matrix[i][j];
			}

		// With fewer than two elements count is 0, and the result is NaN.
		return sum / count;

	}

	/**
	 * 
	 * @param matrix
	 * @return media de similitud entre pares para la matriz completa
	 */
	public static double getAverage(ISimilarityMatrix matrix) {
		int count = 0;
		double sum = 0D;
		int size = matrix.getSize();
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++) {
				count++;
				sum += matrix.getSimilarity(i, j);
			}

		return sum / count;

	}

	/**
	 * 
	 * @param matrix
	 * @return numero de documentos considerados outlayers dependiendo de su
	 *         similitud con el resto
	 */
	public static int getNumOutliers(double[][] matrix, double average) {
		int numOut = 0;
		int nElements = matrix.length;
		double simil, thresold;
		// iteraciones sobre cada uno de los documentos
		thresold = calcThresoldSISC(matrix,average);
		for (int i = 0; i < nElements; i++) {
			// cuenta de similitudes que alcanzan el umbral
			int num = 0;
			for (int j = 0; j < nElements; j++)
				if (j != i) {
					simil = (j < i) ? matrix[j][i] : matrix[i][j];
					if (simil >= thresold) {
						num++;
					}

				}
			if (num <= nElements * OUTLIERFACTOR){
				numOut++;
			}
		}
		return numOut;
	}

	/**
	 * 
	 * @param matrix
	 * @return numero de documentos considerados outlayers dependiendo de su
	 *         similitud con el resto
	 */
	public static int getNumOutliers(ISimilarityMatrix matrix, double average) {
		int numOut = 0;
		int nElements = matrix.getSize();
		double simil, thresold;
		// iteraciones sobre cada uno de los documentos
		thresold = average;
		for (int i = 0; i < nElements; i++) {
			// cuenta de similitudes que alcanzan el umbral
			int num = 0;
			for (int j = 0; j < nElements; j++)
				if (j != i) {
					simil = matrix.getSimilarity(i, j);
					if (simil >= thresold) {
						num++;
					}

				}
			if (num <= nElements * OUTLIERFACTOR){
				numOut++;
			}
		}
		return numOut;
	}

	
	/**
	 * 
	 * @param matrix
	 * @return valor de similitud con el que se obtiene un valor de outlayers
	 *         tipo value
	 */
	public static double calcThresoldDV(double[][] matrix, double average) {
		double dv = 0;
		int size = matrix.length;
		double sumDv = 0;
		double count = 0;
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++) {
				double x = matrix[i][j];
				sumDv += ((x - average) * (x - average));
				count++;
			}
		// The result is the mean plus one standard deviation of the upper-triangle values; for
		// example, values 10 and 30 with mean 20 give 20 + 10 = 30.
		dv = Math.sqrt(sumDv / count);
		return average + dv;
	}

	/**
	 * 
	 * @param matrix
	 * @return valor de similitud con el que se obtiene un valor de outlayers
	 *         tipo value
	 */
	public static double calcThresoldSISC(double[][] matrix, double average) {
		// For each element, the midpoint between its highest similarity and the overall average;
		// the lower median of those values is returned.
		ArrayList values = new ArrayList();
		int nElements = matrix.length;
		for (int j = 0; j < nElements; j++) {
			double maxSimil = -Double.MAX_VALUE;
			double av = 0d;
			for (int v = 0; v < nElements; v++) {
				if (j != v){
					double simil = (j < v) ? matrix[j][v] : matrix[v][j];
					maxSimil=(simil>maxSimil)?simil:maxSimil;
					av +=simil;
					}
			}
			// av is computed but never used in the result.
			av=av/(nElements-1);
			double value=(maxSimil+average)/2;
			values.add(new Double(value));
		}
		Collections.sort(values);
		// The lower-middle index of the sorted values: with 4 elements it is index 1. With 1
		// element it is -1 and the lookup throws.
		int dxMid = (nElements / 2) -1;
		return ((Double)values.get(dxMid)).doubleValue();
	}

	/**
	 * 
	 * @param matrix
	 * @return valor de similitud con el que se obtiene un valor de outlayers
	 *         tipo value
	 */
	public static double calcThresoldSISC(ISimilarityMatrix matrix, double average) {
		ArrayList values = new ArrayList();
		int nElements = matrix.getSize();
		for (int j = 0; j < nElements; j++) {
			double maxSimil = -Double.MAX_VALUE;
			double av = 0d;
			for (int v = 0; v < nElements; v++) {
				if (j != v){
					// Reads (v, j), so the matrix implementation must answer both index orders.
					double simil = matrix.getSimilarity(v,j);
					maxSimil=(simil>maxSimil)?simil:maxSimil;
					av +=simil;
					}
			}
			av=av/(nElements-1);
			double value=(maxSimil+average)/2;
			values.add(new Double(value));
		}
		Collections.sort(values);
		int dxMid = (nElements / 2) -1;
		return ((Double)values.get(dxMid)).doubleValue();
	}
	
	/**
	 * 
	 * @param matrix
	 * @return valor de similitud mínimo y maximo
	 */
	public static double[] getMinMax(double[][] matrix) {
		double maxSimil = -Double.MAX_VALUE;
		double minSimil = Double.MAX_VALUE;
		int size = matrix.length;
		for (int i = 0; i < size; i++)
			for (int j = i + 1; j < size; j++) {
				double x = matrix[i][j];
				maxSimil = (x > maxSimil) ? x : maxSimil;
				minSimil = (x < minSimil) ? x : minSimil;
			}
		double[] result = new double[2];
		// The result falls back to {0, 1} when there are no pairs or all values are equal, which
		// keeps the normalization in IClustering from dividing by zero.
		result[0]=0D;
		result[1]=1D;
		if(maxSimil!=-Double.MAX_VALUE&&minSimil!=Double.MAX_VALUE&&minSimil!=maxSimil){
			result[0]=minSimil;
			result[1]=maxSimil;
		}
		return result;
	}
}
