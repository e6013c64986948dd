/*
 * Dice coefficient: twice the dot product over the summed squared lengths, and 0 when both vectors
 * are all zero.
 */
package es.prireren.smile.tehanu.clustering.sim.functions;

/**
 * Coeficiente de similitud Dice
 *  Es 2*(A · B) / ( |A|^2 + |B|^2 )
 */
public class DiceFunction implements ISimilarityFunction
{
	public double getSimilarity(double[] v1, double[] v2)
	{
		int size = v1.length;
        double num = 0;
        double den = 0;
    
        for ( int i = 0; i < size; i++) 
        {
        	num += v1[i] * v2[i];
            den += v1[i] * v1[i] + v2[i] * v2[i];
        }

        // For example, (1,0) and (1,1) give 2·1/3 = 0.667.
        return ( den != 0 ? 2*num/den : 0 );    		

	}
}
