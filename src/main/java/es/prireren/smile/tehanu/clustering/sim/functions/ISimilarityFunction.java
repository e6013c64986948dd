package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Interfaz común a todas las funciones de similitud de documentos
 * Las funciones de similitud se utilizan para medir el grado de similitud entre los documentos.
 * El resultado normalmente esta entre 0=anti-similitud y 1=similitud
 */
public interface ISimilarityFunction 
{

	/**
	 * Devuelve la similitud entre dos vectores
	 * @param v1
	 * @param v2
	 * @return
	 */
	public double getSimilarity(double[] v1, double[] v2);
}
