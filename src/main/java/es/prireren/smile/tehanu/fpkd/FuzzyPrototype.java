/*
 * Builds the fuzzy numbers that cover the 0..1 range around a set of centroids and bundles them
 * with a frame set and term lists. One static builder gives each centroid its own triangle of a
 * shared width; the other groups centroids with a divisive clustering and gives each group a
 * trapezoid spanning it. getAffinity then scores a value against every fuzzy number in list order.
 */
package es.prireren.smile.tehanu.fpkd;

import es.prireren.smile.tehanu.fpkd.frame.FrameSet;
import es.prireren.smile.tehanu.fpkd.util.DivisiveClustering;

import java.util.ArrayList;
import java.util.List;

public class FuzzyPrototype {

    FrameSet frameSet = null;
    List fuzzyNumbers = null;
    Object[] coefNorm = null;
    List relevantTerms = null;
    List subRelevantTerms = null;

    public FuzzyPrototype( FrameSet frames, List lstFuzzyNumbers, Object[] coef,
            List terms, List subTerms ){
        frameSet = frames;
        fuzzyNumbers = lstFuzzyNumbers;
        coefNorm = coef;
        relevantTerms = terms;
        subRelevantTerms = subTerms;
    }

    public static List getFuzzyNumbers( double[] centroids ){
        ArrayList fuzzyNumbers = new ArrayList();
        double ampl = 0;
        // A lone centroid gets the triangle 0, c, c, 1 over the whole range; otherwise centroids
        // 0.2 and 0.5 get ampl 0.5 and triangles (0, 0.2, 0.2, 0.7) and (0, 0.5, 0.5, 1).
        switch (centroids.length){
            case 1:
                    fuzzyNumbers.add( new FuzzyNumber( 0, centroids[0], centroids[0], 1 ) );
                    break;
            default:
                    ampl = FuzzyNumber.calcAmpl(centroids);
                    for(int c=0;c<centroids.length;c++){
                        fuzzyNumbers.add( new FuzzyNumber( centroids[c], ampl ) );
            }
       }
        return fuzzyNumbers;
    }

    public double[] getAffinity( double result ){
        int numFuzzyNumbers = fuzzyNumbers.size();
        double[] affinities = new double[numFuzzyNumbers];
        // Index i of the result matches index i of fuzzyNumbers, so it lines up with a frame set
        // built by FrameBuilder.buildFrameSet from the same list.
        for(int i=0;i<numFuzzyNumbers;i++){
            affinities[i] = ((FuzzyNumber)fuzzyNumbers.get(i)).getAffinity(result);
        }
        return affinities;
    }


    public List getRelevantTerms() {
        return relevantTerms;
    }

    public void setRelevantTerms(List relTerms) {
        this.relevantTerms = relTerms;
    }

    public List getFuzzyNumbers() {
        return fuzzyNumbers;
    }

    public void setFuzzyNumbers(List fzNumbers) {
        this.fuzzyNumbers = fzNumbers;
    }

    public List getSubRelevantTerms() {
        return subRelevantTerms;
    }

    public void setSubRelevantTerms(List subRelTerms) {
        this.subRelevantTerms = subRelTerms;
    }

    public static List getFuzzyNumbersTransformed( double[] centroids ){
        ArrayList fuzzyNumbers = new ArrayList();
        double ampl = FuzzyNumber.calcAmpl(centroids);
        DivisiveClustering hClustering = new DivisiveClustering(0.33);
        List clusters =
            hClustering.clustering(DivisiveClustering.transform( centroids ));
        List cluster;
        int first, last;
        double a, b, c, d;
        FuzzyNumber fuz;
       int numClusters = clusters.size();
        for (int i=0;i<numClusters;i++){
            cluster = (List)clusters.get(i);
            // A cluster's first and last indices set the plateau b..c; the first cluster starts at
            // 0 and the last ends at 1, while inner sides extend by ampl with d capped at 1.
            first = ( (Integer)cluster.get(0) ).intValue();
            last = ( (Integer)cluster.get( cluster.size()-1 ) ).intValue();
            a = i==0?0:centroids[first]-ampl;
            b = centroids[first];
            c = centroids[last];
            d = i==numClusters-1?1:minimo(centroids[last]+ampl,1);
            fuz = new FuzzyNumber(a,b,c,d);
            fuzzyNumbers.add( fuz);
        }
        return fuzzyNumbers;
    }

    private static double minimo(double d, double f) {
        return d > f ? f : d;
    }

    public FrameSet getFramesSet() {
        return frameSet;
    }

    public void setFrameSet(FrameSet frms) {
        this.frameSet = frms;
    }
}
