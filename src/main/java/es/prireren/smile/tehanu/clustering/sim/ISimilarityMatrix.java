package es.prireren.smile.tehanu.clustering.sim;

import java.util.List;

/**
 * Interfaz común de las matrices de similitud
 */
public interface ISimilarityMatrix 
{
	/**
	 * Inicia el tamaño del vector
	 * @param dimension Número de elementos o documentos
	 */
	public void init( int dimension );

	/**
	 * Construye la matriz de similitud
	 * @param vectors Lista de vectores correspondiente a los documentos
	 */
	public void build( List vectors );

	/**
	 * Devuelve vector con el mínimo y el máximo de similitud
	 * @return
	 */
	public double[] getMinMax();

	/**
	 * Obiene la similitud entre los documentos indicados
	 * @param dxEl1
	 * @param dxEl2
	 * @return
	 */
	public double getSimilarity(int dxEl1, int dxEl2 );

	/**
	 * Asigna la similtud a la posición indicada
	 * @param dxEl1
	 * @param dxEl2
	 * @param sim Valor de similitud
	 */
	public void setSimilarity(int dxEl1, int dxEl2, double sim );

	/**
	 * Devuelve el número de elementos o documentos
	 * @return
	 */
	public int getSize();
}
