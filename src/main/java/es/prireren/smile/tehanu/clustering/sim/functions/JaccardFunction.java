package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Coeficiente de similitud Jaccard
 *  Es (A · B) / ( |A|^2 + |B|^2 - A · B )
 */
public class JaccardFunction implements ISimilarityFunction
{
	public JaccardFunction()
	{
		
	}
	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
		double num = 0;
		double den = 0;
		for (int i = 0; i < size; i++)
		{
			num += v1[i] * v2[i];
			// For example, (1,0) and (1,1) give 1 / (1 + 2 - 1) = 0.5.
			den += (v1[i] * v1[i]) + (v2[i] * v2[i]) - (v1[i] * v2[i]); 
		}

		return ( den != 0 ? num / den : 0 );
	}
}
