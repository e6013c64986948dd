package es.prireren.smile.tehanu.clustering;

import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;

import java.util.List;

/**
 * Base for clustering algorithms; subclasses get the pairwise similarity matrix through setMatrix
 * and the element count through setNumElements.
 */
public abstract class IClustering {
	public abstract void clustering() throws Exception;

	protected int nElements;

	protected ISimilarityMatrix matrix;

	protected ISimilarityMatrix sourceMatrix;

	private double[] minMax;
	
	/**
	 * 
	 * Metodo que asignala matriz de similitud entre pares para clusterizar.
	 * @param simMatrix
	 */
	public void setMatrix(ISimilarityMatrix simMatrix) {
		// Both fields start as the same matrix; the similarity methods always read sourceMatrix,
		// so a subclass can replace matrix without changing them.
		this.matrix = simMatrix;
		sourceMatrix=simMatrix;
		// The min and max are taken once, here; similNormalized relies on them, so setMatrix must
		// be called first.
		minMax=simMatrix.getMinMax();
	}
	
	/**
	 * 
	 * Metodo que asigna el numero total de elementos a clusterizar
	 * @param n
	 */
	public void setNumElements(int n) {
		this.nElements = n;
	}
	
	/**
	 * 
	 * Obtiene la matriz de similitud entre pares
	 * @return
	 */
	public ISimilarityMatrix getMatrix() {
		return matrix;
	}

	/**
	 * 
	 * Calcula la similitud de un elemento dx con un cluster de elementos
	 * @param dxEl
	 * @param clt
	 * @return
	 */
	public double similarity(int dxEl, List clt) {
		// Average similarity of dxEl to the other members of clt; dxEl itself is skipped, and an
		// empty cluster or a cluster holding only dxEl gives 0.
		int num = 0;
		double add = 0D;
		for (int i = 0; i < clt.size(); i++) {
			// calculo media de similitud del elemento con el resto
			int centr = ((Integer) clt.get(i)).intValue();
			if (centr != dxEl) {
				add += this.sourceMatrix.getSimilarity(dxEl, centr);
				num++;
			}
		}
		return (num == 0) ? 0D : add / num;
	}
	/**
	 * 
	 * Calcula la similitud normalizada de un elemento dx con un cluster de elementos
	 * @param dxEl
	 * @param clt
	 * @return
	 */
	public double similNormalized(int dxEl, List clt) {
		int num = 0;
		double add = 0D;
		for (int i = 0; i < clt.size(); i++) {
			// calculo media de similitud del elemento con el resto
			int centr = ((Integer) clt.get(i)).intValue();
			if (centr != dxEl) {
				double value = this.sourceMatrix.getSimilarity(dxEl, centr);
				// Scales each value into 0..1 with the stored min and max; for example, with min
				// 10 and max 50 a similarity of 30 becomes 0.5.
				add += ((value-this.minMax[0])/(this.minMax[1]-this.minMax[0]));
				num++;
			}
		}
		return (num == 0) ? 0D : add / num;
	}

	/**
	 * 
	 * Obtiene el resultado del agrupamiento
	 * @return
	 */
	public abstract Cluster getResult(List clusters);
}
