/*
 * Stores similarities sparsely. build scores each pair i<j with the factory's function times 100.
 * For each document it keeps a map from the later index to its positive score, while tracking the
 * range of all scores.
 */
package es.prireren.smile.tehanu.clustering.sim;

import es.prireren.smile.tehanu.clustering.sim.functions.ISimilarityFunction;
import es.prireren.smile.tehanu.clustering.sim.functions.SimilarityFunctionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matriz de similitud implementada como una lista de mapas por documento
 */
public class SimMap implements ISimilarityMatrix
{
	/**
	 * Starts at opposite extremes so the first score sets both; with fewer than two documents they
	 * keep these values.
	 */
	double min = Double.MAX_VALUE;
	double max = -Double.MAX_VALUE;
	List   simList = null;
	ISimilarityFunction simFunction = null;

	public SimMap()
	{
		this.simList = new ArrayList();
		
		SimilarityFunctionsFactory simFactory = new SimilarityFunctionsFactory();
		this.simFunction = simFactory.getSimilarityFunction();
	}

	public void init(int dimension) {
	}

	public void build(List vectors)
	{
		int nDoc = vectors.size();
		for (int i = 0; i < nDoc; i++)
		{
			Map mapSim = new HashMap();
			double[] v1 = (double []) vectors.get(i);
			for (int j = i + 1; j < nDoc; j++)
			{
				double[] v2 = (double []) vectors.get(j);
				double valor = this.simFunction.getSimilarity(v1, v2) * 100;				
				
				//Si la similitud es <= 0 no guarda ese par
				if (valor>0)
					mapSim.put(new Integer(j), new Double(valor));

				// Non-positive scores still widen the range even though they are not stored.
				min = ( min >= valor ? valor : min );
				max = ( max <= valor ? valor : max );
			}
			this.simList.add(mapSim);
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
		// Only dxEl1's map is searched, so the lower index must come first; pairs not found give
		// 0.
		Map mapSim = (Map) this.simList.get(dxEl1);
		double result = 0;
		if (mapSim.containsKey(new Integer(dxEl2))) 
			result = ((Double)mapSim.get( new Integer(dxEl2))).doubleValue();					
		return result;
	}
	
	public void setSimilarity(int dxEl1, int dxEl2, double sim) {
	}
	/**
	 * Counts the maps, one per document after build and zero before.
	 */
	public int getSize() {
		return this.simList.size();
	}
	
}
