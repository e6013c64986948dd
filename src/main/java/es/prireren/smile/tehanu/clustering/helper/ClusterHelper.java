package es.prireren.smile.tehanu.clustering.helper;

import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.model.Document;
import es.prireren.smile.tehanu.util.FileUtil;

import java.util.List;

public class ClusterHelper {
	
	public static void saveXMLResults(List clusters, String file) throws Exception{
	    StringBuffer xml= new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	    xml.append("<structure>\n");
	    
	    for (int i=0;i<clusters.size();i++) {
	        xml.append("<cluster name=\""+i+"\">\n");
	        
	        List elements= (List)clusters.get(i);
	        int num=elements.size(); 
		        for (int j=0; j<num;j++){
		        	xml.append("\t<element id=\""+elements.get(j)+"\"/>\n");
		        }    
	        
	        xml.append("</cluster>\n");
	    }
	    xml.append("</structure>\n");
	    
	    FileUtil.saveString(xml.toString(), file);
	}

	public static void saveXMLResults(Cluster cluster, String file) throws Exception{
	    StringBuffer xml= new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	    xml.append("<structure>\n");
	    xml.append(saveXMLResults(cluster));
	    xml.append("</structure>\n");
	    FileUtil.saveString(xml.toString(), file);
	}
	
	public static String saveXMLResults(Cluster cluster) throws Exception{
	    StringBuffer xml= new StringBuffer("<cluster name =\""+cluster.getLabel()+"\">\n");
	    
        int numDocs= cluster.getDocsCluster().size();
        for (int i=0;i<numDocs;i++) {
            DocCluster docCl = (DocCluster)cluster.getDocsCluster().get(i);
            Document doc = docCl.getDocument();
            int index= doc.getCodDoc();
            xml.append("\t<element id=\""+index+"\"/>\n");
        }
	    
	    int numClusters= cluster.getSubClusters().size();
	    for (int j=0;j<numClusters;j++) {
	        Cluster clt= cluster.getSubClusters().get(j);
	        xml.append(saveXMLResults(clt));
	    }
	    xml.append("</cluster>");
	    return xml.toString();
	}	
    
}
