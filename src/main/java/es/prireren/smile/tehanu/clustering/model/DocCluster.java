package es.prireren.smile.tehanu.clustering.model;

import es.prireren.smile.tehanu.model.Document;

public class DocCluster {
    
	Document document=null;
	double ownership=0;
	
	public DocCluster(Document doc,double own){
		document=doc;
		ownership=own;
	}
	

	public double getOwnership() {
		return ownership;
	}

	public Document getDocument() {
		return document;
	}

}
