/*
 * Models a trapezoidal fuzzy number a, b, c, d whose membership is 1 on the plateau b..c, 0 at or
 * beyond a and d, and linear in between. Coefficients come from a copied array, from four values,
 * or from a centre and amplitude clipped to 0..1.
 */
package es.prireren.smile.tehanu.fpkd;

import java.text.NumberFormat;
import java.util.Locale;

public class FuzzyNumber {

    double[] coefficients = null;

    public FuzzyNumber(double[] coef){
        int lng = coef.length;
        coefficients = new double[lng];
        for(int i=0;i<lng;i++){
            coefficients[i] = coef[i];
        }
    }

    public FuzzyNumber( double fCentro, double fAmplitud ){
        coefficients = new double[4];
        // Clipping keeps the support inside 0..1: centre 0.1 with amplitude 0.3 gives a = 0 rather
        // than -0.2, and d = 0.4.
        coefficients[0] = (fCentro - fAmplitud < 0)?0:fCentro - fAmplitud;
        coefficients[1] = fCentro;
        coefficients[2] = fCentro;
        coefficients[3] = (fCentro + fAmplitud > 1)?1:fCentro + fAmplitud;
    }

    public FuzzyNumber( double a, double b, double c, double d ){
        coefficients = new double[4];
        coefficients[0] = a;
        coefficients[1] = b;
        coefficients[2] = c;
        coefficients[3] = d;
    }

    public static double calcAmpl(double[] centr){
        double ampl = 0;
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for(int i=0;i<centr.length;i++){
            min = (centr[i] < min)?centr[i]:min;
            max = (centr[i] > max)?centr[i]:max;
        }
        // Picks the larger of min and 1 - max: centres 0.2 and 0.5 sum to 0.7 < 1, so ampl = 1 -
        // 0.5 = 0.5.
        ampl = (max+min < 1)? 1-max:min;
        return ampl;
    }

    public double getAffinity( double value ){
        double degree = 0;
        double a = coefficients[0];
        double b = coefficients[1];
        double c = coefficients[2];
        double d = coefficients[3];

        // The plateau is tested first, so when a equals b the value a still gets 1; with a = 0 and
        // b = 0.4, value 0.2 gives 1/0.4 * 0.2 = 0.5.
        if( value >= b &&  value <= c){
            degree = 1;
        }else if( value <= a || value >= d ){
            degree = 0;
        }else if( value < b){
            degree = 1 / ( b - a ) * ( value - a );
        }else if( value > c){
            degree = 1 / ( d - c ) * ( d - value);
        }
        return degree;
    }

    /**
     * XML representation of the fuzzy number.
     * <fuzzynumber a= b= c= d= >
     * @return String
     */
     public String toXML(){
          NumberFormat number = NumberFormat.getInstance(Locale.ENGLISH);
         StringBuffer xml = new StringBuffer();

         xml.append( "<fuzzyNumber ");
         xml.append( " a=\"" + number.format(coefficients[0]) + "\" ");
         xml.append( " b=\"" + number.format(coefficients[1]) + "\" ");
         // c is written only when it differs from b, so a triangle is written with just a, b and
         // d.
         if ( coefficients[1] != coefficients[2] )
             xml.append( " c=\"" + number.format(coefficients[2]) + "\" ");
         xml.append( " d=\"" + number.format(coefficients[3]) + "\" ");
         xml.append( "/>");

         return xml.toString();
     }

    public double[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(double[] coefficients) {
        this.coefficients = coefficients;
    }
  }
