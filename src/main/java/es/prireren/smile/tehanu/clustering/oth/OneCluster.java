/*
 * Puts every element into a single subcluster under a main cluster. Each document's ownership
 * comes from similNormalized against the full index group.
 */
package es.prireren.smile.tehanu.clustering.oth;

import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.model.Document;

import java.util.ArrayList;
import java.util.List;

public class OneCluster extends IClustering {
	List group = null;
	
	@Override
	public void clustering() throws Exception {
		// Holds indices 0 to nElements-1; getResult reads this list, so clustering must run first.
		group = new ArrayList();
		for(int i = 0; i < nElements; i++) {
			group.add(new Integer(i));			
		}		
	}

	@Override
	public Cluster getResult(List documents){		
		Cluster mainCluster = new Cluster(true);
		Cluster newCluster = new Cluster(false);
		int numDocuments = documents.size();
		// Documents are matched to element indices by position.
		for(int i = 0; i < numDocuments; i++) {			
			double own=similNormalized(i,group);
			Document doc=(Document)documents.get(i);
			DocCluster docCL=new DocCluster(doc,own);
			newCluster.addDocsCluster(docCL);
		}
		mainCluster.addSubCluster(newCluster);
		return mainCluster;	
	}

}
