/*
 * Packs pair scores above the diagonal into one array, row by row. build fills it with the
 * function's raw value, unlike the other matrices' times-100 scale. init sizes the array for
 * filling through setSimilarity.
 */
package es.prireren.smile.tehanu.clustering.sim;

import es.prireren.smile.tehanu.clustering.sim.functions.ISimilarityFunction;
import es.prireren.smile.tehanu.clustering.sim.functions.SimilarityFunctionsFactory;

import java.util.List;

/**
 * Matriz de similitud como vector. Almacena la matriz diagonal superior en una 
 * dimensión.
 */
public class SimVector implements ISimilarityMatrix
{
	double min = Double.MAX_VALUE;
	double max = -Double.MAX_VALUE;
	double[] vector = null;
	int    nElements = 0;
	ISimilarityFunction simFunction = null;

	public SimVector()
	{
		SimilarityFunctionsFactory simFactory = new SimilarityFunctionsFactory();
		this.simFunction = simFactory.getSimilarityFunction();
	}

	public SimVector( ISimilarityFunction simFunc )
	{
		this.simFunction = simFunc;
	}

	public void build(List vectors)
	{
		int nDoc = vectors.size();
		this.nElements = nDoc;
		// getIndex(n) gives (n+1)(n+2)/2 slots, for example 15 for 4 documents, covering the
		// n(n-1)/2 pairs.
		vector = new double[getIndex(nDoc)];
		for (int i = 0; i < nDoc; i++)
		{
			double[] v1 = (double []) vectors.get(i);
			for (int j = i + 1; j < nDoc; j++)
			{
				double[] v2 = (double []) vectors.get(j);
				double valor = this.simFunction.getSimilarity(v1, v2);
				// The offset is i*n + j - (i+1)(i+2)/2. With n=4 the pairs
				// (0,1),(0,2),(0,3),(1,2),(1,3),(2,3) go to 0 through 5; for example (1,3) goes to
				// 4+3-3=4.
				vector[i * nDoc + (j - getIndex(i))] = valor;

				min = ( min >= valor ? valor : min );
				max = ( max <= valor ? valor : max );
			}
		}
	}
	
	
	private int getIndex(int i)
	{
		int n = i + 1;
		return n * (n + 1) /2;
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
		// A document compared with itself gives 0 without a lookup.
		if (  dxEl1 == dxEl2 || dxEl1 > this.nElements || dxEl2 > this.nElements)
			return 0;

		return ( dxEl1 < dxEl2 ? vector[dxEl1 * nElements + (dxEl2 - getIndex(dxEl1))] : 
		 					     vector[dxEl2 * nElements + (dxEl1 - getIndex(dxEl2))] );
	}

	public void init(int dimension) 
	{
		int nDoc = dimension;
		this.nElements = nDoc;
		vector = new double[getIndex(nDoc)];	
	}

	public void setSimilarity(int dxEl1, int dxEl2, double sim) 
	{
		// Uses the ordered formula without swapping, so dxEl1 must be the lower index; the range
		// is not updated.
		vector[dxEl1 * nElements + (dxEl2 - getIndex(dxEl1))] = sim;			
	}

	public int getSize() 
	{
		return this.nElements;
	}
	
}
