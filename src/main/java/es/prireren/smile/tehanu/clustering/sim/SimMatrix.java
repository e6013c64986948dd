/*
 * Holds each pair's score, times 100, in a full n×n array filled only above the diagonal; lookups
 * swap indices so either order reads that half.
 */
package es.prireren.smile.tehanu.clustering.sim;

import es.prireren.smile.tehanu.clustering.sim.functions.ISimilarityFunction;
import es.prireren.smile.tehanu.clustering.sim.functions.SimilarityFunctionsFactory;

import java.util.List;

/**
 * Matriz de similitud entre doumentos en modo matriz
 */
public class SimMatrix implements ISimilarityMatrix
{
	double min = Double.MAX_VALUE;
	double max = -Double.MAX_VALUE;
	double[][] matrix = null;
	ISimilarityFunction simFunction = null;

	public SimMatrix()
	{
		SimilarityFunctionsFactory simFactory = new SimilarityFunctionsFactory();
		this.simFunction = simFactory.getSimilarityFunction();
	}

	public void init(int dimension) {
	}

	public void build(List vectors)
	{
		int nDoc = vectors.size();
		// Sized n×n, but only i<j cells get written; the diagonal and lower half stay 0.
		matrix = new double[nDoc][nDoc];
		for (int i = 0; i < nDoc; i++)
		{
			double[] v1 = (double []) vectors.get(i);
			for (int j = i + 1; j < nDoc; j++)
			{
				double[] v2 = (double []) vectors.get(j);
				double valor = this.simFunction.getSimilarity(v1, v2) * 100;
				matrix[i][j] = valor;

				// The range covers every pair; with fewer than two documents it keeps its starting
				// extremes.
				min = ( min >= valor ? valor : min );
				max = ( max <= valor ? valor : max );
			}
		}
	}

	public double[] getMinMax() 
	{
		double[] minmax = new double[2];
		minmax[0] = min;
		minmax[1] = max;
		return minmax;
	}

	public double getSimilarity(int dxEl1, int dxEl2) 
	{
		// Equal indices read the unwritten diagonal, so a document compared with itself gives 0.
		return ( dxEl1 < dxEl2 ? matrix[dxEl1][dxEl2] : matrix[dxEl2][dxEl1] );
	}
	
	public void setSimilarity(int dxEl1, int dxEl2, double sim) {
	}
	public int getSize() {
		return this.matrix.length;
	}
	
}
