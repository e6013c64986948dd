/*
 * Builds a sorted map from each word of a list to a sorted map of the other listed words it is
 * related to in the ConceptNet dictionary, with a degree for each related word. Analogous and
 * context relations are merged per word, and the degree is averaged when a word appears in both.
 * Words with no related word in the list get no entry. show prints the entries, and toXML
 * serializes them as a Words list followed by a Relations list.
 */
package es.prireren.smile.tehanu.model.fiss;

import es.prireren.smile.tehanu.preprocess.dictionary.DictConceptNet;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConceptNetMap extends TreeMap {

	private static final long serialVersionUID = 1L;
	List words = null;
	DictConceptNet dic = null;

	//construye el diccionario de relaciones entre todas las palabras
	// (analogas o de contexto) que aparecen en la lista
	public ConceptNetMap(List lstWords) {
		words = lstWords;
		int nTerms = lstWords.size();
		dic = DictConceptNet.getInstance();

		int nrels = 0;
		String word;
		for (int i = 0; i < nTerms; ++i) {
			word = (String) words.get(i);
			nrels += buildMap(word);
		}
		System.out.println("Semantic Relationships = " + size());
	}

	private int buildMap(String word) {
		Map mapWords = new TreeMap();

		Map mapAnag = dic.getAnalogous(word);
		for (Iterator itAnag = mapAnag.keySet().iterator(); itAnag.hasNext();) {
			String wordAnag = (String) itAnag.next();
			// Only related words that are themselves in the input list are kept; indexOf scans the
			// list linearly for each related word.
			int dx = words.indexOf(wordAnag);
			if (dx != -1) {
				Double degree = (Double) mapAnag.get(wordAnag);
				mapWords.put(wordAnag, degree);
			}
		}

		Map mapContext = dic.getContext(word);
		for (Iterator itContext = mapContext.keySet().iterator(); itContext
				.hasNext();) {
			String wordContext = (String) itContext.next();
			int dx = words.indexOf(wordContext);
			if (dx != -1) {
				Double degree = null;
				if (mapWords.containsKey(wordContext)) {
					// hace la media
					double dContext = ((Double) mapContext.get(wordContext))
							.doubleValue();
					double dAnalog = ((Double) mapWords.get(wordContext))
							.doubleValue();
					// For example, an analogous degree of 0.8 and a context degree of 0.4 give
					// 0.6; this works because the context loop runs second and finds the analogous
					// degrees already stored.
					degree = new Double((dContext + dAnalog) / 2);
				} else
					degree = (Double) mapContext.get(wordContext);
				mapWords.put(wordContext, degree);
			}
		}

		// Keeping empty maps out means size() counts only words with at least one relation, and
		// that is the number the constructor prints.
		if (!mapWords.isEmpty())
			put(word, mapWords);
		return mapWords.size();
	}
	
	public void show(){
		for (Iterator it=keySet().iterator(); it.hasNext(); ){
			String key=(String)it.next();
			Map map=(Map)get(key);
			System.out.println(key+"->"+map);
		}
	}
	
	public String toXML(){
		NumberFormat number=NumberFormat.getInstance();
		// Degrees are written with at most two fractional digits, using the default locale's
		// number format.
		number.setMaximumFractionDigits(2);
		StringBuffer xml=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<Table>");
		StringBuffer listWords=new StringBuffer("<Words>");
		StringBuffer relations=new StringBuffer("<Relations>");
		for (Iterator it=keySet().iterator(); it.hasNext(); ){
			String word1=(String)it.next();
			listWords.append("<Word name=\""+word1+"\"/>");
			Map map=(Map)get(word1);
			for (Iterator itRel=map.keySet().iterator(); itRel.hasNext(); ){
				String word2=(String)itRel.next();
				Double dValor=(Double)map.get(word2);
				relations.append("<Relation value=\""+number.format(dValor)+"\" word1=\""+word1+"\" word2=\""+word2+"\"/>");
			}
		}
		listWords.append("</Words>");
		relations.append("</Relations>");
		xml.append(listWords).append(relations);
		xml.append("</Table>");
		return xml.toString();
	}

}
