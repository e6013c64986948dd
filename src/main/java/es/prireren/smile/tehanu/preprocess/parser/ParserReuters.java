/*
 * Parses one Reuters SGML file as XML with JDOM and pulls out article bodies and topic labels.
 * init must run first. It loads the file, strips the DOCTYPE line and every "&#" sequence, and
 * wraps the text in a COLLECTION root so the many REUTERS elements form one document.
 * parserContent and getTopics select articles with the same xPath. getXMLTopics serializes the map
 * left by the last getTopics call.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class ParserReuters extends IParser{

	Document docReuters = null;
	Map mapTopics = null;
	/**
	 * By default selects articles marked TOPICS="YES" in the TRAIN split; setXPath can replace
	 * this before selection.
	 */
	private String xPath = "./REUTERS[@TOPICS = \"YES\" and @LEWISSPLIT=\"TRAIN\"] ";

	public void setXPath(String x){
		xPath = x;
	}

	public List parserContent() throws Exception{

		try{
			documents = new ArrayList();
			Element root = docReuters.getRootElement();
	
			List children = XPath.selectNodes(root, xPath);
			int size = children.size();
	
			for (int i = 0; i < size; i++) {
				Element elArt = (Element)children.get(i);
				// Articles whose TEXT has no BODY are left out of the list. An article with no
				// TEXT child causes an exception, which is rethrown.
				String article = elArt.getChild("TEXT").getChildText("BODY");
				if(article != null){
					documents.add(article);
				}
			}
			return documents;
		}catch (Exception e) {
			throw e;
		}
	}

	public void init(String path) throws Exception{
		super.init(path);
		content = content.replaceAll("<!DOCTYPE lewis SYSTEM \"lewis.dtd\">", "");
		content = new String(content.replaceAll("&#", ""));
		content = new String("<COLLECTION>") + content + new String("</COLLECTION>");
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs from the parsed files
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docReuters = builder.build(new StringReader(content));
	}

	public Map getTopics() throws Exception{

		mapTopics = new TreeMap();
		Element root = docReuters.getRootElement();
		List children = XPath.selectNodes(root, xPath);
		int size = children.size();

		// Maps each topic in an article's D children to the 1-based positions of the selected
		// articles that carry it. If the 2nd and 5th articles carry "earn", the map holds "earn"
		// -> [2, 5]. The TreeMap keeps topics in sorted order.
		for (int i = 0; i < size; i++) {
			Element elArt = (Element)children.get(i);
			Element topics = elArt.getChild("TOPICS");
			List lstTopics = topics.getChildren("D");
			int numTopics = lstTopics.size();
			for (int j=0; j<numTopics; j++){
				String topic	= ((Element)lstTopics.get(j)).getText();
				if (mapTopics.containsKey(topic)){
					List classif = (List)mapTopics.get(topic);
					classif.add(new Integer(i+1));
					mapTopics.put(topic,classif);
				}else{
					ArrayList classif = new ArrayList();
					classif.add(new Integer(i+1));
					mapTopics.put(topic,classif);
				}
			}
		}
		return mapTopics;
	}

	/**
	 * Without a prior getTopics call, this returns just an empty MAP element. Otherwise it writes
	 * one TOPIC per key in sorted order, each listing its DOC ids.
	 */
	public String getXMLTopics(){

		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<MAP>");
		if(mapTopics!=null){
			Iterator it = mapTopics.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				xml.append("<TOPIC name=\""+key+"\">");
				List docs = (List)mapTopics.get(key);
				int numDocs = docs.size();
				for (int i=0; i<numDocs; i++){
					xml.append("<DOC id=\""+docs.get(i)+"\"/>");
				}
				xml.append("</TOPIC>");
			}
		}
		xml.append("</MAP>");
		return xml.toString();
	}

}
