package es.prireren.smile.tehanu.fpkd.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Transformaciones de datos de un documento.
 * Transformacion para obtener su Vector de valores normalizados y su representacion numerica en el espectro 
 * de las automedidas de su propio conjunto
 */
public class DataTransformer {
    /*vector datos origen*/
    List sourceData = null;
    /*vector datos normalizados 0 1, nuevo conjunto de datos*/
    List normalizedData = null;

    /*Parametros para la representacion numerica vector automedidas*/
    private double average;
    private double maximum;

/* ************************************************** */

    public DataTransformer(List lst) {
        sourceData = lst;
        normalizedData = new ArrayList();
    }

    /* ************************************************** */

    public void buildVectorNormalized() {

        maximum = ((Double)Collections.max( sourceData )).doubleValue();

        //Normaliza Transforma entre 0 y 1 el vector de automedidas
        double aux = 0;
        int num = sourceData.size();
        for (int i = 0;i < num;i ++) {
            double own = ((Double)sourceData.get(i)).doubleValue();
            own = own / maximum;/*transformacion datos a 0 norm*/
            double v[] = new double[1];
            v[0] = own;
            aux += own;
            normalizedData.add( new Double( own ));
        }/*for*/

        this.average = aux / num;
    }
/* ************************************************** */
    public List getNormalizedData() {
         return normalizedData;
    }
    public double getAverage() {
        return average;
    }
/* ************************************************** */
    public List getSourceData() {
         return sourceData;
    }
     /* ************************************************** */

    public void setSourceData( List source ) {
         this.sourceData = source;
    }

}/*class*/
