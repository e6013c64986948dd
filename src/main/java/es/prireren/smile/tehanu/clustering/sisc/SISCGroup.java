package es.prireren.smile.tehanu.clustering.sisc;

import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;
import es.prireren.smile.tehanu.clustering.sim.SimMatrixFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A group is a list of Integer element indices; after setHierarchic it holds SISCGroup children
 * instead.
 */
public class SISCGroup extends ArrayList{

    private static final long serialVersionUID = 1L;
    private List relevants = null; //id relevant elements
    private boolean hierarchic = false;

    public SISCGroup(int dxEl){
        this();
        add( new Integer(dxEl));
    }

    public SISCGroup(){
        relevants = new ArrayList();
    }

    public void setRelevants( List aRelevants ){
        this.relevants = aRelevants;
    }

    public List getRelevants(){
        return this.relevants;
    }
    /**
     * Method that checks whether the elements of the parameter group
     * are (in the given proportion) contained in this group.
     * @param clt SISCGroup clt
     * @param loops int loops
     * @param merge double merge
     * @return boolean
     */
    public boolean isSubSet(SISCGroup clt, int loops, double merge ){
        // Counts the shared elements; with 4 shared of 5 and merge 0.8, 4 >= 4.0 holds.
        int count = 0;
        int size = clt.size();
        for(int i=0;i<size;i++){
            if( indexOf(clt.get(i)) != -1 ) count++;
        }
        // merge is the required fraction of clt's size; an empty clt is always a subset.
        return count >= size*merge;
    }

    public void merge( SISCGroup clt ){
        int elem;
        for(int i=0;i<clt.size();i++){
            elem = ((Integer)clt.get(i)).intValue();
            // Adds only elements not already present, so repeated merges keep each index once.
            if( indexOf(clt.get(i)) == -1 ){
                add(new Integer(elem));

            }
        }
    }

    /**
     * <p>Returns the similarity matrix between the elements of the
     group</p>
     * @param aMtx similarity matrix
     * @return asub similarity submatrix
     */
    public double[][] getSimilarityMatrix( double[][] aMtx ){

        // Only the upper triangle (i < j) is filled; the diagonal and lower half stay 0.
        double[][] matrix = new double[ size() ][ size() ];
        double simil;
        int el1, el2;
        for(int i=0;i<size();i++){
            el1 = ((Integer)get(i)).intValue();
            for(int j=i+1;j<size();j++){
                el2 = ((Integer)get(j)).intValue();
                // Reads aMtx only in its upper triangle, ordering the pair so the smaller index is
                // the row.
                simil =   (el1<el2)?aMtx[el1][el2]:aMtx[el2][el1];
                matrix[i][j] = simil;
            }
        }

        return matrix;
    }

    public ISimilarityMatrix getSimilarityMatrix( ISimilarityMatrix aMtx ){
        SimMatrixFactory simMatrixFactory = new SimMatrixFactory();
        ISimilarityMatrix matrix = simMatrixFactory.getSimMatrix();
        matrix.init(size());

        double simil;
        int el1, el2;
        // Positions i, j of this group index the result; the stored element ids index aMtx.
        for(int i=0;i<size();i++){
            el1 = ((Integer)get(i)).intValue();
            for(int j=i+1;j<size();j++){
                el2 = ((Integer)get(j)).intValue();
                simil = aMtx.getSimilarity(el1, el2);
                matrix.setSimilarity(i, j, simil);
            }
        }

        return matrix;
    }
    /**
     * This method construct a hierarchical structure based on the
     * partitions used to clustering the elements
     */
    public void setHierarchic(List clusters){
        ArrayList hierar = new ArrayList();
        SISCGroup noClt = new SISCGroup();
        List clt;
        SISCGroup newClt;
        for(int i=0;i<clusters.size();i++){
            newClt = new SISCGroup();
            clt = (List)clusters.get(i);
            if (clt.size() > 0 ){
                if ( clt.get(0) instanceof SISCGroup ){
                    // Its groups hold positions in clt's group, taken to elements as below.
                    for(int j=0;j<clt.size();j++){
                        List sub = (List)clt.get(j);
                        newClt = new SISCGroup();
                        for(int k=0;k<sub.size();k++)
                            newClt.add(this.get( ((Integer)sub.get(k)).intValue() ));
                        hierar.add(newClt);
                    }
                }else{
                    // Single-position lists are not groups; their elements are pooled into noClt.
                    if ( clt.size() > 1 ){  //es agrupacion
                        for(int j=0;j<clt.size();j++){
                            int elem = ((Integer)clt.get(j)).intValue();
                            newClt.add(this.get(elem));
                        }
                        hierar.add(newClt);
                    }else{
                        noClt.add(this.get( ((Integer)clt.get(0)).intValue() ));
                    }
                }
            }
            }
        // Replaces the flat contents with the child groups, the pooled singletons last if any, and
        // only when something was built.
        if( hierar.size() > 0 || noClt.size()>0){
            hierarchic = true;
            this.clear();
            if( noClt.size() > 0 ) hierar.add(noClt);
            this.addAll(hierar);
        }
    }

    public boolean isHierarchical(){
        return hierarchic;
    }
}
