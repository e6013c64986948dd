package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 *  Función Common. La similitud entre A y B es el número de términos no nulos
 *  en ambos dividido por el número total de términos.
 */
public class CommonFunction implements ISimilarityFunction
{
	public CommonFunction()
	{
	}

	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
		double num = 0;
		double den = size;
		for (int i = 0; i < size; i++) 
		{
			// Only strictly positive components count as present in both vectors.
			if ( v1[i] > 0 && v2[i] > 0 )
				num += 1;				
		}
		// For example, 2 shared terms out of 5 gives 0.4; an empty vector gives 0.
		return ( den != 0 ? num / den : 0 );
	}
}
