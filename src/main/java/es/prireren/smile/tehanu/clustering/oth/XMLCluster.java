package es.prireren.smile.tehanu.clustering.oth;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/** Cluster por partición XML con el formato:
 * <n><grupo name="nombre"><el id="num_doc" /><el id="num_doc" />...</grupo><grupo>...</grupo>...</n>
 * 
 * OJO: Se supone que los elementos están numerados 1..n y que las ID están 
 * ordenadas de menor a mayor
 * 
 */

public class XMLCluster extends IClustering {
	
	List groups = null;
	List labels=null;
	
	public XMLCluster() {
		groups = new ArrayList();
		labels = new ArrayList();
	}
	
	@Override
	public void clustering() throws Exception {		
		String path = Config.getProperty("xmlcluster.path");
		File file = new File(path);
		FileInputStream fIS = new FileInputStream(file);
		String content = FileUtil.convertStream(fIS);
		SAXBuilder builder = new SAXBuilder();
		// Sin entidades ni DTD externos
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document partition = builder.build(new StringReader(content));		
		Element root = partition.getRootElement();
		List clusters = root.getChildren();	
		int numClusters = clusters.size();
		for(int i = 0; i < numClusters; i++) {
			Element cluster = (Element)clusters.get(i);
			List elements = cluster.getChildren();
			int nEls=elements.size();
			List group = new ArrayList();
			for(int j=0;j<nEls;j++) {
				Element el=(Element)elements.get(j);
				// A missing or non-numeric id attribute throws NumberFormatException and ends the
				// clustering. The 1-based ids are kept as 0-based positions, as in the matrix.
				group.add(new Integer(Integer.parseInt(el.getAttributeValue("id")) - 1));				
			}
			groups.add(group);
			// The labels stay index-aligned with groups. A group without a name attribute gets a
			// null label.
			labels.add(cluster.getAttributeValue("name"));
		}

	}

	@Override
	public Cluster getResult(List documents){
		Cluster mainCluster = new Cluster(true);
		int nGroups = groups.size();
		for(int c = 0;c<nGroups;c++) {
			List group=(List)groups.get(c);
			Cluster newCluster = new Cluster(false);
			int numElements = group.size();
			for(int i = 0; i < numElements; i++) {
				int dxDoc=((Integer)group.get(i)).intValue();
				double own=similNormalized(dxDoc,group);
				es.prireren.smile.tehanu.model.Document doc=(es.prireren.smile.tehanu.model.Document)documents.get(dxDoc);
				DocCluster docCL=new DocCluster(doc,own);
				newCluster.addDocsCluster(docCL);
			}
			newCluster.setLabel((String)labels.get(c));
			mainCluster.addSubCluster(newCluster);
		}
		return mainCluster;	
	}

}
