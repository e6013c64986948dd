package es.prireren.smile.tehanu.clustering.mixt;

import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.SimilarityMatrix;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.rgrid.Dendrogram;
import es.prireren.smile.tehanu.clustering.rgrid.RepertoryGrid;
import es.prireren.smile.tehanu.clustering.sisc.SISC;
import es.prireren.smile.tehanu.util.Global;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Mixture extends IClustering {
    SISC sisc = null;
    RepertoryGrid rgrid= null;
    Cluster result=null;
    
	Logger log = Logger.getLogger(Mixture.class);	

    public Mixture(){

	}

    @Override
    public void clustering() throws Exception{
        rgrid = new RepertoryGrid();
        rgrid.setNumElements(nElements);
        rgrid.setMatrix(matrix);
		double simAv = SimilarityMatrix.getAverage(matrix);
		long time2 = System.currentTimeMillis();        
        double cutLevel = simAv;
		rgrid.clustering(cutLevel);
        
        Dendrogram dendrogram = rgrid.getDendrogram();
		List clusters = dendrogram.cut(cutLevel); 
		log.info("Cluster Fase 1 OK");
		long time3 = System.currentTimeMillis();

		log.info("Tiempo Fase 1:\t" + (time3-time2)/1000 + "s.,"+Global.showMemory()+"MB");

	// Los clusters de un solo elemento se agrupan en un cluster de ruido
	int count=0;
	ArrayList noiseCluster = new ArrayList();
	for (int i = clusters.size()-1;i>=0;i--) {
		List cluster = (List) clusters.get(i);
		if (cluster.size() == 1) {
			noiseCluster.addAll(cluster);
			clusters.remove(i);
			count++;
		}
	}
	if (!noiseCluster.isEmpty())
		clusters.add(noiseCluster);
	log.info("Clusters de un solo elemento "+count);
	log.info("Nº de Clusters "+clusters.size());
	log.info("Clusters de un solo elemento "+count);
	log.info("Clusters "+ clusters);

		sisc = new SISC();
		sisc.setNumElements(nElements);
		sisc.setMatrix(matrix);
		sisc.init(clusters);
		sisc.clustering();
		log.info("Cluster Fase 2 OK");	
		long time4 = System.currentTimeMillis();
		log.info("Tiempo Fase2:\t" + (time4-time3)/1000 + "s.,"+Global.showMemory()+"MB");

    }

    @Override
    public Cluster getResult(List documents){
        return sisc.getResult(documents);
    }
	
}
