/*
 * Computes summary figures for a cluster tree by wrapping each node in a fresh MetricsCluster and
 * recursing over its subclusters. calcMetrics gathers the counts and the cohesion into one map.
 * The fuzzy-document count threads a single set through the whole walk.
 */
package es.prireren.smile.tehanu.clustering.model.metrics;

import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.model.Document;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetricsCluster {
	
	Cluster structure=null;
	
	public MetricsCluster(Cluster clt) {		
		structure=clt;
	}
	
	/**
	 * Keys are noise, cohesion, root cluster, total clusters and fuzzy documents; with a null
	 * structure the map is empty. Noise counts documents held directly by the root, not by any
	 * subcluster.
	 */
	public Map calcMetrics() {
		HashMap metrics = new HashMap();
		if(structure!=null) {
			int noiseCluster = structure.getDocsCluster().size();
			metrics.put("noise",new Integer(noiseCluster));
			metrics.put("cohesion",new Double(getCohesion()));
			int numRootClusters = structure.getSubClusters().size();
			metrics.put("root cluster",new Integer(numRootClusters));
			metrics.put("total clusters",new Integer(getNumberOfClusters()));
			metrics.put("fuzzy documents",new Integer(getFuzzyDocuments(new HashSet())));
		}
		return metrics;
	}
	
	/**
	 * Counts every descendant but not this node: a root with two children, one of which has a
	 * child, gives 2 + 1 + 0 = 3.
	 */
	private int getNumberOfClusters() {
		int totalClusters = 0;
		if(structure!=null) {
			List subClusters = structure.getSubClusters();
			int numClusters = subClusters.size();
            totalClusters=numClusters;
			for(int i =0; i<numClusters;i++){
				Cluster cluster = (Cluster)subClusters.get(i);
				MetricsCluster metric = new MetricsCluster(cluster);
				totalClusters += metric.getNumberOfClusters();				
			}
		}
		return totalClusters;		
	}
	
	public double getCohesion() {
		double cohesion = 0;
		if(structure!=null){
			List subClusters = structure.getSubClusters();
			int numClusters = subClusters.size();
			double sum=0;
			for(int i =0; i<numClusters;i++){
				Cluster cluster = (Cluster)subClusters.get(i);				
				MetricsCluster metric = new MetricsCluster(cluster);
				sum = sum + metric.getCohesion();				
			}
			List docsCluster = structure.getDocsCluster();
			int numDocs = docsCluster.size();
			boolean mainCluster=structure.isMainCluster();
			// A non-main cluster with documents averages its children's cohesion with its own mean
			// ownership: children 0.6 and 0.8 with a mean of 0.4 give (1.4+0.4)/3 = 0.6. A
			// non-positive mean leaves the node out, and the children's average is kept only when
			// it is positive.
			if(!mainCluster&&numDocs>0) {				
				double sumOwn=0;
				for(int i = 0; i<numDocs;i++) {
					DocCluster docCluster = (DocCluster)docsCluster.get(i);
					sumOwn = sumOwn + docCluster.getOwnership();
				}
				double av=sumOwn/numDocs;
				if(av>0) {
					cohesion=(sum+av)/(numClusters+1);
				} // Promediar suma hijos y densidad nodo
				else {
					if(numClusters>0&&sum>0) {
						cohesion=sum/numClusters;
					}
				}
			}
			else { 
				cohesion=(sum/numClusters);
			}
		}		
		return cohesion;	
	}
	
	/**
	 * The set is shared across the recursion, so a document counts once for each occurrence after
	 * its first; one found in three clusters adds 2. Membership follows Document equality.
	 */
	public int getFuzzyDocuments(Set set){
		int numFuzzy = 0;
		if(structure!=null) {
			List docsCluster = structure.getDocsCluster();
			int numDocs = docsCluster.size();
			for(int i = 0; i<numDocs;i++) {
				DocCluster docCluster = (DocCluster)docsCluster.get(i);	
				Document doc=docCluster.getDocument();
				if(set.contains(doc)) {
					numFuzzy++;					
				}
				else {
					set.add(doc);
				}
			}
			List subClusters = structure.getSubClusters();
			int numClusters = subClusters.size();		
			for(int i = 0; i<numClusters;i++) {
				Cluster cluster = (Cluster)subClusters.get(i);				
				MetricsCluster metric = new MetricsCluster(cluster);
				numFuzzy=numFuzzy + metric.getFuzzyDocuments(set);
			}
		}
		return numFuzzy;
	}
}
