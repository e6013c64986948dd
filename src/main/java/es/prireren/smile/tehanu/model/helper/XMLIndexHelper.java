/*
 * Converts an index to and from XML with an Index root. The root holds a documents element of
 * document entries (a code attribute, a text child, and a vector of t elements with weight w) and
 * a vocabulary element of term entries (code, numdocs and type attributes plus the text). fromXML
 * parses the whole stream with JDOM, then builds Document objects and a text-keyed TreeMap of Term
 * objects. saveXMLFile writes the same layout by delegating each document and term to its own
 * toXML. If the root has another name, the new Index is returned without documents or terms being
 * set.
 */
package es.prireren.smile.tehanu.model.helper;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.model.Index;
import es.prireren.smile.tehanu.model.Term;
import es.prireren.smile.tehanu.util.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLIndexHelper {

	static Logger log = Logger
			.getLogger(XMLIndexHelper.class.getName());

	/*
	 * Lee el fichero que ya debia existir en formato XML segun nuestro schema.
	 */
	public static Index fromXML(InputStream in) throws Exception {
		log.debug("Leyendo indice. (" + Global.showMemory() + " MB)");
		Index newIndex = new Index();
		SAXBuilder builder = new SAXBuilder();
		// no resuelve entidades ni DTD externos
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		org.jdom.Document document = builder.build(in);
		log.debug("Indice Le\u00eddo. (" + Global.showMemory() + " MB)");

		// obtiene el elemento raiz del documento
		Element root = document.getRootElement();

		// Procesa el fichero si es v\u00e1lido
		if ("Index".equals(root.getName())) {
			// Procesa los documentos
			Element elDocs = root.getChild("documents");

			// A missing documents or vocabulary element leaves that part of the Index unset rather
			// than empty.
			if (elDocs != null) {
				// los recorre desde el final insertandolos al principio, de
				// modo que se conserva el orden del fichero
				ArrayList documents = new ArrayList();
				List xmlDocs = elDocs.getChildren("document");
				int numDocuments = xmlDocs.size();
				log.debug("Documentos a procesar " + numDocuments);
				for (int i = numDocuments - 1; i >= 0; --i) {
					Element elDoc = (Element) xmlDocs.get(i);
					String text = elDoc.getChildText("text");
					// A missing or non-numeric code attribute makes parseInt throw, which aborts
					// the whole load.
					int code = Integer.parseInt(elDoc.getAttributeValue("code"));
					es.prireren.smile.tehanu.model.Document doc = new es.prireren.smile.tehanu.model.Document(code, text);
					// recupera el vector del documento
					Element elVector = elDoc.getChild("vector");
					List lstValues = elVector.getChildren("t");
					int numValues = lstValues.size();
					double[] vector = new double[numValues];
					for (int j = 0; j < numValues; ++j) {
						Element elT = (Element) lstValues.get(j);
						double value = Double
								.parseDouble(elT.getAttributeValue("w"));
						vector[j] = value;
					}
					doc.setSVVector(vector);
					// For example, documents A, B, C are read as C, B, A and end up in the list as
					// A, B, C.
					documents.add(0, doc);
					// limpio el elemento del documento para ahorrar recursos
					elDoc.detach();
					// Logs progress every 500 remaining documents, for example at i=1000 and
					// i=500, but never at i=0.
					if (i > 0 && (i % 500) == 0) {
						log.debug("Faltan " + i + " documentos por procesar ("
								+ Global.showMemory() + " MB)");
					}
				}
				xmlDocs.clear();

				newIndex.setDocuments(documents);
			}
			log.debug("Fin del procesamiento de documentos ("
					+ Global.showMemory() + " MB)");
			// Procesa los vocabularios
			Element elTerms = root.getChild("vocabulary");
			if (elTerms != null) {
				TreeMap terms = new TreeMap();
				List xmlTerms = elTerms.getChildren("term");
				int numTerms = xmlTerms.size();
				for (int i = 0; i < numTerms; ++i) {
					Element elTerm = (Element) xmlTerms.get(i);
					int code = Integer.parseInt(elTerm.getAttributeValue("code"));
					int numdocs = Integer.parseInt(elTerm
							.getAttributeValue("numdocs"));
					int type = Integer
							.parseInt(elTerm.getAttributeValue("type"));
					// The term text is the element's untrimmed text and becomes the map key; when
					// a text repeats, the last Term read is kept.
					String text = elTerm.getText();
					Term term = new Term(code, text, type, numdocs);
					terms.put(text, term);
				}
				// Clearing the live child list removes all term elements from the parsed tree.
				xmlTerms.clear();
				newIndex.setTerms(terms);
			}

		}

		log.debug("Fin del procesamiento del indice ("
				+ Global.showMemory() + " MB)");
		return newIndex;
	}

	public static void saveXMLFile(Index index, String path) throws Exception {

		// salva los documentos
		List documents = index.getDocuments();
		// salva los terminos
		Map terms = index.getTerms();

		File fout = new File(path);
		FileOutputStream fOS = new FileOutputStream(fout);
		PrintWriter print = new PrintWriter(fOS);
		print.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The stemming attribute records the configured stemmer class; fromXML does not read it.
		print.println("<Index stemming=\""
				+ Config.getProperty("eng.stemmer.class") + "\">");
		print.println("<documents>");
		int numDocuments = documents.size();

		for (int i = 0; i < numDocuments; ++i) {
			es.prireren.smile.tehanu.model.Document doc = (es.prireren.smile.tehanu.model.Document) documents.get(i);
			// Document.toXML and Term.toXML have to produce the element layout that fromXML
			// expects.
			print.println(doc.toXML());
		}
		print.println("</documents>");

		print.println("<vocabulary>");
		for (Iterator itTerms = terms.keySet().iterator(); itTerms.hasNext();) {
			String key = (String) itTerms.next();
			Term term = (Term) terms.get(key);
			print.println(term.toXML());
		}
		print.println("</vocabulary>");
		// cierra el Index
		print.println("</Index>");
		// Closing the PrintWriter flushes the buffered output to the file.
		print.close();
		fOS.close();
	}

}
