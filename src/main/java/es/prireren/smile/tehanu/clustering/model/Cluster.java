package es.prireren.smile.tehanu.clustering.model;

import es.prireren.smile.tehanu.fpkd.FuzzyPrototype;
import es.prireren.smile.tehanu.fpkd.frame.FrameSet;
import es.prireren.smile.tehanu.fpkd.frequent.FrequentTerms;
import es.prireren.smile.tehanu.fpkd.util.DataTransformer;
import es.prireren.smile.tehanu.fpkd.util.DivisiveClustering;
import es.prireren.smile.tehanu.model.Document;
import es.prireren.smile.tehanu.model.IndexDoc;
import es.prireren.smile.tehanu.model.Term;
import es.prireren.smile.tehanu.model.TermCluster;
import es.prireren.smile.tehanu.util.Global;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class Cluster {
    
    private static final double MAX_MATCHING = 100;
    
	String label="";
	List<Cluster> subClusters=null;
    List docsCluster=null;
    Map termsCluster=null;	
	
	boolean mainCluster;
    FuzzyPrototype fuzzyPrototype=null;

    static NumberFormat number= NumberFormat.getInstance(Locale.FRENCH);
	
	public Cluster(boolean main){
		subClusters= new ArrayList<Cluster>();
		docsCluster= new ArrayList();
		termsCluster= new TreeMap();
		mainCluster= main;
	}

    /**
     * Añade un subcluster al cluster actual
     * @param newCluster
     */
    public void addSubCluster(Cluster newCluster) {
        subClusters.add(newCluster);
    }

    /**
     * Añade un documento al cluster
     * @param docCl
     */
    public void addDocsCluster(DocCluster docCl) {
        docsCluster.add(docCl);
    }
    
    /**
     * Añade un termino al cluster
     * @param termCl
     */
    public void addTermsCluster(TermCluster termCl) {
        termsCluster.put(termCl.getTerm().getText(),termCl); 
    }    
    
	public List<Cluster> getSubClusters(){
		return subClusters;
	}

    public void setFuzzyPrototype(FuzzyPrototype prot){
        fuzzyPrototype= prot;
    }

    public List getDocsCluster(){
        return docsCluster;
    }
    
    public boolean containsTerm(String term){
        return termsCluster.containsKey(term);
    }
    
    public TermCluster getTermCluster(String term){
    	return (TermCluster)termsCluster.get(term);
    }
    
    
    public List extractFuzzyNumbers(){
    	Logger log= Logger.getLogger(this.getClass());
    	log.debug("Memoria Antes ("+Global.showMemory()+" MB)");
        ArrayList fuzzyNumbers= new ArrayList();
        ArrayList lstOwn= new ArrayList();
        int numDocClusters= docsCluster.size();
        for (int i= 0; i< numDocClusters; i++) {
            DocCluster docCl = (DocCluster)docsCluster.get(i);
            double value= docCl.getOwnership();
            lstOwn.add(new Double(value));
        }
        if (numDocClusters> 0) {
            DataTransformer dataTransformer= new DataTransformer(lstOwn);
            dataTransformer.buildVectorNormalized();
            List lstNorm= dataTransformer.getNormalizedData();
            Collections.sort(lstNorm);
            // Clustering...
            try {
		    	List clusters= new DivisiveClustering().clustering(lstNorm);
                int nClusters= clusters.size();
                double[] centroids= new double[nClusters];
                int nc= 0;
                for (int i= 0; i< nClusters; i++) {
                    List group= (List)clusters.get(i);
                    double sumOwn= 0d;
                    int numEls= group.size();
                    for (int j= 0; j< numEls; j++) {
                        int dxEl= ((Integer)group.get(j)).intValue();
                        sumOwn= sumOwn+ ((Double)lstNorm.get(dxEl)).doubleValue();
                    }
                    centroids[nc++]= sumOwn/ numEls;
                }
                // Extracción de los números borrosos a partir de los centroides
                fuzzyNumbers= (ArrayList)FuzzyPrototype.getFuzzyNumbersTransformed(   
                               centroids);
            }
            catch (Exception e) {
            		log.error("Error al generar números borrosos "+e.getLocalizedMessage());
            }
        }
    	log.debug("Memoria Después ("+Global.showMemory()+" MB)");
        return fuzzyNumbers;
    }
    
    public List getListElements(){

        int numDocClusters= docsCluster.size();
        ArrayList elements= new ArrayList(numDocClusters);
        for (int i= 0; i< numDocClusters; i++){
            int dx= ((DocCluster)docsCluster.get(i)).document.getCodDoc();
            elements.add(new Integer(dx));
        }
        return elements;
    }
    
    
    
    public double matching(IndexDoc indexDoc){
        List relevants= fuzzyPrototype.getRelevantTerms();
        List subrelevants= fuzzyPrototype.getSubRelevantTerms();
        
        Map terms= indexDoc.getTerms();
        
        int totalSize= relevants.size()+subrelevants.size(); 
        Iterator it= terms.keySet().iterator();
        int count= 0;
        
        //Calculo de los términos similares
        int commons= 0;
    	double sumRelevance= 0d, result;
        while (it.hasNext()) {
            String key = (String) it.next();
            if (termsCluster.containsKey(key)){
            	TermCluster termCluster= (TermCluster)termsCluster.get(key);
            	if ((relevants.indexOf(termCluster)!=-1) || (subrelevants.indexOf(termCluster)!=-1)){ 
	            	sumRelevance+= termCluster.getNormalizedRelevance()*indexDoc.getRelevanceTerm(count);
	            	commons++;
            	}
            }
            count++;
        }
        result= sumRelevance*((double)commons/totalSize);
        
        return result;
    }    
    
    public String getMasAfin(IndexDoc indexDoc, Map results){
        int numSubClusters= subClusters.size();
        int dxMax= -1;
        double max = Double.MIN_VALUE;
        
        List lstResult= new ArrayList();
        HashMap mapAux= new HashMap();
        for (int i= 0; i< numSubClusters; i++) {
            Cluster clt= subClusters.get(i);
            double rst= clt.matching(indexDoc);
            results.put(clt.getLabel(),new Double(rst));
            lstResult.add(new Double(rst));
            mapAux.put(new Double(rst),clt.getLabel());
            if (rst >= max){
            	max= rst;
            	dxMax= i;
            }
        }
        Collections.sort(lstResult);
        
        if (numSubClusters >= 2)
            results.put("second", mapAux.get(lstResult.get(numSubClusters-2)));

        String lab="";
        if (dxMax!=-1){
            Cluster cltMax= subClusters.get(dxMax);
            lab= cltMax.getLabel();
            double normMax=0;
            if (max>1)
            	normMax= 1d-Math.log(1+MAX_MATCHING/max)/Math.log(MAX_MATCHING+1);
            else
            	normMax= 1d-Math.log(1+MAX_MATCHING/(1+max))/Math.log(MAX_MATCHING+1);
            FuzzyPrototype fuzProt= cltMax.getFuzzyPrototype();
            double[] affinities= fuzProt.getAffinity(normMax);

            int moreRelated=-1; 
            double maxDegree=  -Double.MAX_VALUE;

            for(int i= 0; i< affinities.length;i++) {               
             if (affinities[i] > maxDegree){
                maxDegree=affinities[i];
                moreRelated= i;
             }
            }
            FrameSet frameSet= fuzProt.getFramesSet();
            frameSet.getActions(affinities,moreRelated,affinities[moreRelated]);
    
       	System.out.println(" El Cluster más afin es el "+dxMax+" con un valor de "+normMax+"("+cltMax.getLabel()+")");
       	System.out.println(cltMax.toXML());
       
            //Actualiza el cluster correspondiente
            Map mpTerms= indexDoc.getTerms();
            Iterator itx= mpTerms.keySet().iterator();
            
            int cnt=0;
            while (itx.hasNext()) {
                String term = (String) itx.next();
            	TermCluster termClt= cltMax.getTermCluster(term);
            	double value= indexDoc.getRelevanceTerm(cnt);
            	if (termClt!=null)
            		termClt.addDocument(value);
            	else{ //Añadir termino
            		termClt= new TermCluster((Term)mpTerms.get(term),value,1);
            		cltMax.addTermsCluster(termClt);
            	}
            	cnt++;
            }
            //Actualizar los prototipos del cluster.
            cltMax.buildFuzzyPrototype(numSubClusters,frameSet);    
            
            return lab;
        }
        else
            return lab;
    }
    
    
    private void buildFuzzyPrototype(int numSubClusters,FrameSet frameset){

        TreeMap termsCats= new TreeMap();
        Map termCluster= getTermClusters();       
        
        Iterator it= termCluster.keySet().iterator();
        
        while (it.hasNext()) {
            String key=(String)it.next();
            if (termsCats.containsKey(key)){
                int value= ((Integer)termsCats.get(key)).intValue();
                value++;
                termsCats.put(key,new Integer(value));                    
            }else
                termsCats.put(key,new Integer(1));    
        }
        
        FrequentTerms frequentTerms = FrequentTerms.getInstance();
        frequentTerms.setTermsCats(termsCats);
        frequentTerms.setTotalCats(numSubClusters);
        List result=frequentTerms.extract(getTermClusters());
        List relTerms=(List)result.get(0);
        List subRelTerms=(List)result.get(1);

        List fuzzyNumbers= extractFuzzyNumbers();
        
        setFuzzyPrototype(new FuzzyPrototype(frameset, fuzzyNumbers, null, relTerms, subRelTerms));
        
    }
    
    public String getRelevantsTerms(){
    	
    	List lstTerms= fuzzyPrototype.getRelevantTerms();
    	int size= lstTerms.size();
    	String result="";
    	for (int i=0;i<size;i++){
    		TermCluster termCluster=(TermCluster)lstTerms.get(i);
    		result+= termCluster.getTerm().getText()+",";
    	}
    	
    	return result;
    }
    
    /**
     * Representación en xml de los datos del cluster
     * @return
     */
    public String toXML(){
        StringBuffer xml=new StringBuffer("");
        if ((docsCluster.size()>0) || ((subClusters.size()>0))){
			xml=xml.append("<cluster name =\"" + label + "\">");

            if ((fuzzyPrototype!=null) && (!mainCluster)){
	            xml.append("<metaData>");
	            
	            //Términos con su relevancia
	                xml.append("<relevantTerms>");
	                List relTerms = fuzzyPrototype.getRelevantTerms();
	                int numRelTerms = relTerms.size() < 5 ? relTerms.size() : 5;
	                for (int i = 0; i < numRelTerms; i++) {
			            TermCluster term = (TermCluster) relTerms.get(i);
			            double rel = term.getNormalizedRelevance();
			            xml.append("<term relevance=\"" + number.format(rel) + "\">" + term.getTerm().getText() + "</term>");
	                }
	                xml.append("</relevantTerms>");
	            
	            xml.append("</metaData>");
            }
            
            xml.append("<documents>");
            int numDocs= docsCluster.size();
            
            for (int i=0;i<numDocs;i++) {
                DocCluster docCl= (DocCluster)docsCluster.get(i);
                Document doc= docCl.getDocument();
                int index= doc.getCodDoc();
                double own= docCl.getOwnership();
				xml.append("<document index=\"" + index + "\" owner=\"" + number.format(own) + "\">");
                xml.append("</document>");
            }
            xml.append("</documents>");
            
	        int numClusters= subClusters.size();
	        for (int j=0;j<numClusters;j++) {
	            Cluster clt= subClusters.get(j);
	            xml.append(clt.toXML());
	        }
			xml.append("</cluster>");
        }
        return xml.toString();
    }  
        
    public boolean isMainCluster() {
        return mainCluster;
    }
    
    
    public void setLabel(String lab) {
		label = lab;
	}
    
    public String getLabel() {
		return label;
	}

    public FuzzyPrototype getFuzzyPrototype(){
    	return fuzzyPrototype;
    }
    /**
     * @return the termsCluster
     */
    public Map getTermClusters() {
        return termsCluster;
    }
}
