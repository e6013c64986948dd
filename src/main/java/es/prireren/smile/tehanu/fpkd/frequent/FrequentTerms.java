package es.prireren.smile.tehanu.fpkd.frequent;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.model.TermCluster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class FrequentTerms {

	static Logger log = Logger.getLogger(FrequentTerms.class);
	private static FrequentTerms instance = null;
	private static final double PORCMAXTERMS = 0.50;

	private TreeMap mapTermsCats = new TreeMap();
	int totalCats;

	private FrequentTerms() {

	}

	public static FrequentTerms getInstance() {
		if (instance == null) {
			try {
				Class algClass = Class.forName(Config.getProperty("frequentterms.class"));
                instance = (FrequentTerms)algClass.newInstance();
			} catch (ClassNotFoundException eCnfe) {
				log.error(" Error al obtener la clase parseadora " + eCnfe.getLocalizedMessage());
			} catch (IllegalAccessException eIae) {
				log.error(" Error al acceder a clase parseadora " + eIae.getLocalizedMessage());
			} catch (InstantiationException eIne) {
				log.error(" Error al  instanciar clase parseadora " + eIne.getLocalizedMessage());
			} catch (Exception e) {
				log.error(" Error general en proceso " + e.getLocalizedMessage(), e);
			}			
		}
		return instance;
	}

    /**
     * Sino hay terminologia relevante devuelve listas vacias
     * @param termsCluster 
     * @return Lista conteniendo dos listas con los term - cluster
     *         El primer elemento contiene los terminos frecuentes y el segundo los subfrecuentes
     */
    public List extract(Map termsCluster){
        ArrayList resultado = new ArrayList();
        ArrayList frequentTerms = new ArrayList();
        ArrayList subFrequentTerms = new ArrayList();
        resultado.add( frequentTerms );
        resultado.add( subFrequentTerms );

        int numTerms = termsCluster.size();
        if ( numTerms == 0 ) return resultado; //devuelve listas vacias

        double sumRel = 0;
        Object[] obj = termsCluster.values().toArray();

        // Factor de discriminacion y suma de relevancias
        for (int i = 0; i < numTerms; i++) {
			TermCluster termcluster = (TermCluster)obj[i];
			int ncats = ((Integer)mapTermsCats.get( termcluster.getTerm().getText() )).intValue();
			double factor = Math.log ( 1 + (double)totalCats / ncats ); //log neperiano
			termcluster.setDiscriminationFactor( factor );
            double relevance = termcluster.getRelevance();
            sumRel += relevance;
        }
        double avOwn = sumRel / numTerms;
        
        //Extrae a partir de la media los terminos relevantes
        //Los almacena en un Map segun su relevancia
        TreeMap tmRelevantTerms = new TreeMap();
        int numFrequentTerms = 0;
        for ( int t = 0 ; t < numTerms ; t++ ) {
            Double value = new Double(-((TermCluster)obj[t]).getRelevance());
            TermCluster termCluster = (TermCluster)obj[t];
            if (-value.doubleValue() >= avOwn) {
                //si supera media de own se añade a las listas
                //crea lista para Term con la misma relevancia
                if ( tmRelevantTerms.containsKey( value )) {
                    List lstTermsCluster = (List)tmRelevantTerms.get(value);
                    lstTermsCluster.add( termCluster );
                } else {//nueva entrada
                    ArrayList lstTermsCluster = new ArrayList();
                    lstTermsCluster.add( termCluster );
                    tmRelevantTerms.put( value , lstTermsCluster );
                }
                numFrequentTerms++;
            }
        }
        //numFrequentTerms relevantes
        int maxFrequentTerms = (int)(numFrequentTerms * PORCMAXTERMS + 0.5);
        //almacenamos en lista los numTerms relevantes   
        Iterator it = tmRelevantTerms.keySet().iterator();
        int count = 0;
        while ( it.hasNext() ) {
            Object key = it.next(); //obtiene relevancia
            List lstTermCluster = (List)tmRelevantTerms.get( key ); //obtiene lista
            int numTermCluster = lstTermCluster.size();
            int c = 0;
            for (c = 0; c < numTermCluster; c++ ) {
                TermCluster termCluster = (TermCluster)lstTermCluster.get( c );
                termCluster.setNormalizedRelevance( termCluster.getRelevance() / avOwn );
                if (count < maxFrequentTerms) frequentTerms.add( termCluster );
                else
                    subFrequentTerms.add( termCluster );             
            }
            count += c;
        }
        return resultado;
    }

    public void setTermsCats(TreeMap termsCats) {
        this.mapTermsCats = termsCats;
    }

    public void setTotalCats ( int numSubClusters ) {
        totalCats = numSubClusters;
    }
}
