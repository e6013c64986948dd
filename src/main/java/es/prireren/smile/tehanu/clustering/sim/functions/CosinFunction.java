package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 *  Función Coseno. La similitud es el producto escalar entre A y B divido por
 *  el producto de sus módulos. ( A · B ) / ( |A| * |B| )
 */
public class CosinFunction implements ISimilarityFunction
{
	public CosinFunction()
	{
	}

	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
		double num = 0;
		double den1 = 0;
		double den2 = 0;
		for (int i = 0; i < size; i++) 
		{
			// v2 must be at least as long as v1; extra components of v2 are ignored.
			num += v1[i] * v2[i];
			den1 += v1[i] * v1[i];
			den2 += v2[i] * v2[i];
		}
		double den = Math.sqrt(den1) * Math.sqrt(den2);
		// If either vector is all zeros, the result is 0 instead of NaN.
		return ( den != 0 ? num / den : 0 );
	}
}
