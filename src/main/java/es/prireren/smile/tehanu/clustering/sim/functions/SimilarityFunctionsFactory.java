package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Factoría de funciones de similitud. Devuelve el coeficiente de Jaccard, el
 * mismo que calcula SimilarityMatrix.getSimilarity.
 */
public class SimilarityFunctionsFactory
{
	public SimilarityFunctionsFactory()
	{
		
	}

	/**
	 * Obtiene la función de similitud
	 * @return Función de similitud
	 */
	public ISimilarityFunction getSimilarityFunction()
	{
		// A new JaccardFunction on every call; no instance is shared between callers.
		return new JaccardFunction();
	}
}
