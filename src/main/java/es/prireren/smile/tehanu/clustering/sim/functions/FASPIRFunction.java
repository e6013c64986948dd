/*
 * Scores one minus the Euclidean distance divided by the square root of the length, so identical
 * vectors give 1.
 */
package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Función FASPIR
 *  Es 1 - RAIZ(SUMA((d1-d2)^2)) / RAIZ(n. términos)
 */
public class FASPIRFunction implements ISimilarityFunction
{
	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
        double num = 0;
        double den = size;
    
        for ( int i = 0; i < size; i++) {
            num += Math.pow((v1[i] - v2[i]), 2);           
        }

        // For example, (1,0,0,0) and (0,0,0,0) give 1-1/2 = 0.5; empty input gives 0.
        return ( den != 0 ? 1-(Math.sqrt(num)/Math.sqrt(den)) : 0 );
	}
}
