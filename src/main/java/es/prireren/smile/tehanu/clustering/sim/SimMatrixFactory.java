package es.prireren.smile.tehanu.clustering.sim;

/**
 * Factoría de matrices de similitud. Devuelve una matriz nueva y vacía en cada
 * llamada; SimVector es la única que admite init/setSimilarity y responde en
 * ambos órdenes de índices.
 */
public class SimMatrixFactory
{
	public SimMatrixFactory()
	{
		
	}

	/**
	 * Obtiene una matriz de similitud nueva
	 * @return Matriz vacía
	 */
	public ISimilarityMatrix getSimMatrix()
	{
		// Each call returns a new empty SimVector, so callers never share one matrix.
		return new SimVector();
	}
}
