package es.prireren.smile.tehanu.fpkd.util;

import es.prireren.smile.tehanu.fpkd.FuzzyPrototype;
import es.prireren.smile.tehanu.model.Index;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class DivisiveClustering {
    Logger log = Logger.getLogger( Index.class );

    double FACTOR = 1.0;

    public DivisiveClustering() {
    }

    public DivisiveClustering( double f ) {
        FACTOR = f;
    }

    /**
     * Genera las agrupaciones de numeros de una lista
     * Las unidades retornadas serán los indices de la lista original
     * Grupos y Elementos de un grupo
     * @param listNumbers uno-N
     * @return N listas conteniendo los ud de los elementos de la lista original
     */
    public List clustering( List listNumbers ) {

        int size = listNumbers.size();
        log.debug("Source List: "+listNumbers);
        Collections.sort(listNumbers);/*ascendente ordenada*/
        log.debug("Source Sorted List: "+listNumbers);
        double[] difs = new double[size];
        double sum = 0;
        for (int i = 0; i < size-1; i++) {  /* Create the second vector containing the differences between adjacent elements.*/
            double numII = ((Double)listNumbers.get( i+1 )).doubleValue();
            double numI = ((Double)listNumbers.get( i )).doubleValue();
            difs[i] = numII - numI;
            sum += difs[i];
        } /* for */
        double thresold = 0;
        /* Find thresold value for separating clusters*/
        log.debug("Distance List: " + transform( difs ));
        //Si hay pocos datos se usa la mediana de las diferencias como umbral
        if ( size >= 5 ) {
            double average = sum/(size - 1);
            double sumDV = 0.0;
            for (int i = 0; i < size - 1; i++) {  /* Sum of squared deviations of the differences from their average.*/
                sumDV += ( ( difs[i]-average ) * ( difs[i]-average ) );
            }
            double stdDV = Math.sqrt( sumDV/(size - 2) );

            thresold = average + (stdDV * FACTOR);
        } else {
            List lstDifs = transform( difs );
            Collections.sort( lstDifs );
            thresold = ((Double)lstDifs.get((int)(lstDifs.size() * 0.5) )).doubleValue();
        }

        log.debug("Thresold:"+thresold);
        ArrayList groups = new ArrayList();
        ArrayList group = new ArrayList();
        /*Ahora comparando losz valores del vector obtenido con el umbral, 
        determinamos los agrupamientos de las calificaciones o numeros recibidos*/
        int i = 0;
        group.add( new Integer(i) );
        while ( ++i < size ) {
            if (difs[i-1] > thresold) {/*Si el número es mayor que el umbral, se empieza un nuevo grupo*/
                groups.add( group );
                group = new ArrayList();
            }/*if*/
            group.add( new Integer(i) );
        } /*while*/
        /* Final*/
        groups.add( group );
        log.debug("Groups:"+groups);

        return groups;
    }/*clustering*/

/* *********************************************** */

    public static List transform( double[] listanums ) {
        ArrayList lista = new ArrayList();
        int size = listanums.length;
        for (int i = 0; i < size; i ++) {
            lista.add( new Double( listanums[i] ));
        }
        return lista;
    }

/* ************************************************************************* */
/* Transforma una lista de datos en Fuzzy Numbers */
public static List buildFuzzyClustering(List lstOwn) {

    //transforma en vector de automedidas
    DataTransformer dataTransformer = new DataTransformer( lstOwn );
    dataTransformer.buildVectorNormalized();

    //Valores normalizados 0-1
    List lstNorm = dataTransformer.getNormalizedData();
    //clusterizacion de los valores
    Collections.sort( lstNorm );
    DivisiveClustering divisiveClustering = new DivisiveClustering();
    List clusters = divisiveClustering.clustering( lstNorm );
    int nClusters = clusters.size(); //numero de clusters
    //Calculo centrales de los clusters
    double[] centroids = new double[nClusters];
    int nc = 0;
    for (int i = 0 ; i < nClusters; i++) {
        List group = (List)clusters.get( i );
        double sumOwn = 0;
        int numEls = group.size();
        for (int j = 0; j < numEls; j++ ) {
            //conseguimos el elemento correspondiente al indice
            int dxEl = ((Integer)group.get( j )).intValue();
            sumOwn += ((Double)lstNorm.get( dxEl )).doubleValue();
        }
        centroids[nc++] =  sumOwn / numEls;
    }

    //Calculo FuzzyNumbers para cada uno de los centroides
    return FuzzyPrototype.getFuzzyNumbersTransformed( centroids );

}/*buildFuzzyClustering*/


}/*class*/
