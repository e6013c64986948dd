package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Similitud FISCRM
 * Es un método sencillo para determinar la similitud entre dos documentos presentados en vector
 */
public class FISCRMFunction implements ISimilarityFunction
{
	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
		double num = 0;
		double size1 = 0;
		double size2 = 0;

		for ( int i = 0; i < size; i++) 
		{
			// With the weight fixed at 1.0, the result equals the cosine similarity.
			double rar = 1.0;
			num += (v1[i]*v2[i])*rar;
			size1 += (v1[i]*v1[i])*rar;
			size2  += (v2[i]*v2[i])*rar;
		}
		//Factor de ponderación fijo a 1 para todos los términos
		size1 = Math.sqrt(size1);
		size2 = Math.sqrt(size2);

		// If either vector has zero norm, the result is 0 and no division takes place.
		return ( size1 != 0 && size2 != 0 ? num / (size1*size2) : 0 );
	}
}
