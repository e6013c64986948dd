/*
 * Builds a term index over a list of text documents, turns each document into a weighted term
 * vector, clusters the documents and derives a label and prototype for every cluster in the
 * resulting tree. The usual call order is build, buildVectors, optionally readjustVectors, then
 * clustering; after that, matching and masAfin score new text against the cluster tree. The terms
 * map and the documents list are shared by every step. Vector position k refers to the k-th term
 * in the map's iteration order, so the map must not change between building vectors and
 * clustering.
 */
package es.prireren.smile.tehanu.model;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;
import es.prireren.smile.tehanu.clustering.sim.SimMatrixFactory;
import es.prireren.smile.tehanu.fpkd.FuzzyPrototype;
import es.prireren.smile.tehanu.fpkd.frame.FrameBuilder;
import es.prireren.smile.tehanu.fpkd.frame.FrameSet;
import es.prireren.smile.tehanu.fpkd.frequent.FrequentTerms;
import es.prireren.smile.tehanu.model.fiss.ConceptNetMap;
import es.prireren.smile.tehanu.preprocess.Tokenizer;
import es.prireren.smile.tehanu.preprocess.dictionary.DictRarity;
import es.prireren.smile.tehanu.util.Global;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class Index {
	Logger log = Logger.getLogger(Index.class);
	// Porcentajes para la poda de palabras con menor y mayor frecuencia
	private static double PORC_CAND_MIN = 0.027f;
	/**
	 * Upper pruning fraction, read with PORC_CAND_MIN by selectCandidateKeywords; both are float
	 * literals widened to double, so the minimum is only approximately 0.027.
	 */
	private static double PORC_CAND_MAX = 0.25f;

	/**
	 * Documents in input order; their codes start at 1, and Term uses that code as the key of its
	 * per-document entries.
	 */
	protected List documents = null;
	/**
	 * Token text to Term; a TreeMap by default, so iteration is alphabetical, and that order fixes
	 * each term's vector position.
	 */
	protected Map terms = null;
	private Cluster cluster;

	// Similarity Matrix
	ISimilarityMatrix simMatrix = null;
	NumberFormat format = NumberFormat.getInstance(Locale.FRENCH);

	/**
	 * Per-term weight filled by buildVectors and read again by readjustVectors, indexed in the
	 * same order as the terms map.
	 */
	private double[] rarity;

	// Construccion
	public Index() {
		this.documents = new ArrayList();
		this.terms = new TreeMap();
	}

	// *****************************************************************************
	// Construccion del indice a partir de una colección completa de documentos
	public void build(List docs, String lang) throws Exception {
		int numTerms = 0;
		int sizeDoc = docs.size();
		Tokenizer tok = new Tokenizer(lang);
		for (int i = 0; i < sizeDoc; i++) {
			try {
				String text = (String) docs.get(i);
				// Input document i gets code i+1, keeping codes distinct from the -1 used by
				// IndexDoc.
				Document doc = new Document(i + 1, text);
				documents.add(doc);
				tok.setText(text);
				List lstTokens = tok.getTokens();
				int sizeTok = lstTokens.size();
				for (int j = 0; j < sizeTok; j++) {
					String token = (String) lstTokens.get(j);
					numTerms++;
					if (terms.containsKey(token)) {
						Term term = (Term) terms.get(token);
						term.addDocument(doc, j);
					} else {
						// A new term's code is the vocabulary size before insertion, that is, its
						// insertion rank, which differs from its alphabetical vector position.
						Term term = new Term(terms.size(), token, 0);
						term.addDocument(doc, j);
						terms.put(token, term);
					}
				}
				if (i > 0 && i % 200 == 0) {
					log.debug("Procesados " + i + " documentos");
				}
			} catch (Exception e) {
				log.error("Error on building index " + e.getLocalizedMessage());
				throw e;
			}
		}

		// Pruning runs only after every document is tokenized, because its thresholds depend on
		// the final document count.
		log.info("Source Terms " + terms.size());
		// Selección de los términos candidatos
		selectCandidateKeywords();
		log.info("Selected terms " + terms.size());
		log.info(terms);
	}
	
	// *****************************************************************************
	// Construccion del indice a partir de una colección completa de documentos
	// y de una lista de términos dada
	public void build(List docs, String lang, List lstTerms) throws Exception {
		// Unlike the other overload, the vocabulary is fixed in advance and never pruned, so a
		// listed word found in no document keeps numDocs 0 and later gets rarity 0.
		int nterms = lstTerms.size();
		for (int i = 0; i < nterms; i++) {
			// Creación de un Nuevo Termino
			String word = (String) lstTerms.get(i);
			Term term = new Term(i, word, 0);
			terms.put(word, term);
		}
		Tokenizer tok = new Tokenizer(lang);
		int sizeDoc = docs.size();
		for (int i = 0; i < sizeDoc; i++) {
			try {
				String text = (String) docs.get(i);
				Document doc = new Document(i + 1, text);
				documents.add(doc);
				tok.setText(text);
				List lstTokens = tok.getTokens();
				int sizeTok = lstTokens.size();
				for (int j = 0; j < sizeTok; j++) {
					String token = (String) lstTokens.get(j);
					// Tokens outside the given list are skipped; indexOf scans the list once per
					// token.
					if (lstTerms.indexOf(token) != -1) {
						if (terms.containsKey(token)) {
							Term term = (Term) terms.get(token);
							term.addDocument(doc, j);
						} else {
							Term term = new Term(terms.size(), token, 0);
							term.addDocument(doc, j);
							terms.put(token, term);
						}
					}
				}
				if (i > 0 && i % 200 == 0) {
					log.debug("Procesados " + i + " documentos");
				}
			} catch (Exception e) {
				log.error("Error on building index " + e.getLocalizedMessage());
				throw e;
			}
		}
		log.debug("Selected terms " + terms.size());
		log.debug(terms.keySet());
	}

	// Selección de los términos candidatos
	protected void selectCandidateKeywords() {
		int nDocuments = documents.size();
		// Thresholds are rounded to the nearest document count: with 100 documents the minimum is
		// (int)(2.7+0.5)=3 and the maximum (int)(25+0.5)=25, so only terms in 3 to 25 documents
		// survive.
		int porcMinus =(int) (nDocuments * PORC_CAND_MIN+0.5),  // Cálculo del umbral mínimo
				porcMax = (int) (nDocuments * PORC_CAND_MAX+0.5);  // Cálculo del umbral máximo
		
		Iterator it = terms.keySet().iterator();
		int numMinus = 0;
		int numMax = 0;
		while (it.hasNext()) {
			String key = (String) it.next();
			Term term = (Term) terms.get(key);
			int value = term.getNumDocs();
			if (value < porcMinus){ // Menor frecuencia de lo irrisorio!
				// Removal goes through the iterator so the TreeMap is not modified behind an
				// active iteration.
				it.remove();
				numMinus++;
			} else {
				if (value > porcMax) { // Mayor frecuencia de lo deseado!
					it.remove();
					numMax++;
				} 
			}
		}
		log.debug("Minus (" + porcMinus + "):" + numMinus + "\tMax (" + porcMax + "):" + numMax);
	}

	// ------------------------------------------------------------------
	// Construcción de los Vectores de términos de los documentos.
	// Vectores del Modelo de Espacio Vectorial para cada documento
	// ------------------------------------------------------------------
	public void buildVectors() {
		int numDocuments = documents.size();
		// Rarity is stored in the field as well as used here, because readjustVectors reads it
		// later.
		rarity = buildRarityVector();
		for (int i = 0; i < numDocuments; i++) {
			Document doc = (Document) documents.get(i);
			double[] vector = new double[terms.size()];
			Iterator it = terms.keySet().iterator();
			int count = 0;
			while (it.hasNext()) {
				Object key = it.next();
				Term term = (Term) terms.get(key);
				float freq = term.getDocumentFrequency(doc);
				// Weight is rarity times the square root of the in-document count when the count
				// exceeds 1, else rarity times the count: a term seen 4 times with rarity 0.5 gets
				// 1.0, one seen once gets 0.5, an absent one 0.
				vector[count] = rarity[count] * (freq > 1.0F ? Math.sqrt(freq) : freq);
				count++;
			}
			doc.setSVVector(vector);
		}

	}

	// ------------------------------------------------------------------
	// Agrupamiento de los documentos y construcción de la base de conocimiento
	// ------------------------------------------------------------------
	public void clustering() throws Exception {
		long time2 = System.currentTimeMillis();
		// Uses the enriched vector where readjustVectors has set one and the plain vector
		// otherwise, so buildVectors must have run first.
		List vectors = getEnrichedVectors();

		log.info("Cálculo de matriz de Similitud ");
		buildSimilarityMatrix(vectors);
		long time = System.currentTimeMillis();
		log.info("Matriz de Similitud Calculada (" + (time - time2) / 1000 + "s.," + Global.showMemory() + " MB)");

		// The algorithm is picked at runtime: the class named by clustering.class must implement
		// IClustering and have an accessible no-argument constructor, or this call throws.
		Class clusterClass = Class.forName(Config.getProperty("clustering.class"));
		IClustering clustering = (IClustering) clusterClass.newInstance();
		clustering.setNumElements(getNumDocs());
		clustering.setMatrix(simMatrix);
		clustering.clustering();
		log.debug("Clustering Efectuado (" + Global.showMemory() + " MB)");

		cluster = clustering.getResult(documents);
		log.debug("Resultados procesados (" + Global.showMemory() + " MB)");

		// Term statistics must be filled before the prototypes, because buildFuzzyPrototypes reads
		// each cluster's term clusters.
		fillTermsCluster(cluster);

		long time3 = System.currentTimeMillis();
		log.info("Clustering OK (" + (int) ((time3 - time2) / 1000) + " s.)");
		log.debug("Construyendo Base de Conocimiento");
		

		buildFuzzyPrototypes();// todos los subcluster

		log.debug("Base de Conocimiento Construida (" + Global.showMemory() + " MB)");
	}


	private void buildFuzzyPrototypes() {
		// Flattens the tree with the root first, so the root gets a label and prototype like every
		// sub-cluster.
		List<Cluster> subClusters= new ArrayList();
		subClusters.add(cluster);
		fillSubClusters(subClusters,cluster);
		
		int numSubClusters = subClusters.size();

		// For each term, the number of clusters in the flattened tree whose term clusters contain
		// it: with a root and two children, a term found in the root and one child counts 2.
		TreeMap termsCats = new TreeMap(); //Lista Completa de Palabras con la Cantidad de Categorías que Aparecen
		for (int i = 0; i < numSubClusters; i++) {
			Cluster clstr = subClusters.get(i);
			Map termCluster = clstr.getTermClusters();
			Iterator it = termCluster.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (termsCats.containsKey(key)) {
					int value = ((Integer) termsCats.get(key)).intValue();
					termsCats.put(key, new Integer(++value));
				} else {
					termsCats.put(key, new Integer(1));
				}
			}
			
		}
		
		for (int i = 0; i < numSubClusters; i++) {
			Cluster clstr = subClusters.get(i);
			// Extracción de Términos consistentes en cada categoría
			FrequentTerms frequentTerms = FrequentTerms.getInstance();
			frequentTerms.setTermsCats(termsCats);
			frequentTerms.setTotalCats(numSubClusters);
			List result = frequentTerms.extract(clstr.getTermClusters());
			// Element 0 of the result holds the relevant terms and element 1 the secondary ones;
			// the first relevant term becomes the label, and a cluster with none keeps whatever
			// label it had.
			List relTerms = (List) result.get(0);

			// Obtención de la Etiqueta del SubCluster
			if (relTerms.size() > 0) {
				clstr.setLabel(((TermCluster) relTerms.get(0)).getTerm().getText());
			}
			List subRelTerms = (List) result.get(1);
			// Generación de Frames a partir de los números difusos del cluster
			if ("yes".equals(Config.getProperty("knowledge.representation"))) {
				List fuzzyNumbers = clstr.extractFuzzyNumbers();
				FrameSet frames = FrameBuilder.buildFrameSet(fuzzyNumbers);
				clstr.setFuzzyPrototype(new FuzzyPrototype(frames, fuzzyNumbers, null, relTerms, subRelTerms));
			} else {
				clstr.setFuzzyPrototype(new FuzzyPrototype(null, new ArrayList(), null, relTerms, subRelTerms));
			}
		}
	}

	private void fillSubClusters(List<Cluster> subClusters, Cluster cluster) {
		List<Cluster> sub = cluster.getSubClusters();
		for (int i = 0; i < sub.size(); i++){
			subClusters.add(sub.get(i));
			// Recursing right after adding each child gives pre-order: a parent, then its whole
			// first subtree, then the next child.
			fillSubClusters(subClusters,sub.get(i));
		}
		
	}

	// **********************************************************************************
	// Construcción de la Matriz de Similitud
	// **********************************************************************************
	public void buildSimilarityMatrix(List vectors) {

		// The factory chooses the concrete matrix; the result stays in simMatrix for the
		// clustering algorithm and getSimMatrix.
		SimMatrixFactory simMatrixFactory = new SimMatrixFactory();
		simMatrix = simMatrixFactory.getSimMatrix();
		simMatrix.build(vectors);
	}

	// Rareza de cada término: media entre la rareza en la colección y la del diccionario
	private double[] buildRarityVector() {
		int numDocuments = getNumDocs();
		int numTerms=terms.size();
		rarity = new double[numTerms];
		Iterator it = terms.keySet().iterator();
		DictRarity dict=new DictRarity();
		int count = 0;
		while (it.hasNext()) {
			String key = (String) it.next();
			Term term = (Term) terms.get(key);
			int freq = term.getNumDocs();
			double value = 0;
			// A term in no document, possible with the fixed-vocabulary build, gets rarity 0 and
			// never reaches the division.
			if (freq>0){
				// numDocuments/freq is integer division: with 10 documents and a term in 3 it
				// yields 3, giving ln(4)/ln(11) ≈ 0.58; a term in all 10 gives ln(2)/ln(11) ≈
				// 0.29.
				double rarFreqValue=Math.log(1+numDocuments/freq)/Math.log(1+numDocuments);
				double rarLangValue = dict.getRarity(key);
				// Equal-weight mean of the dictionary rarity and the collection rarity.
				value = rarLangValue*0.5+rarFreqValue*0.5;
			}
			rarity[count++] = value;
		}
		return rarity;
	}
	
	public List getSVVectors(){
		ArrayList vectors = new ArrayList();
		int numDocuments = documents.size();
		for (int i = 0; i < numDocuments; i++) {
			Document doc = (Document) documents.get(i);
			vectors.add(doc.getSVVector());
		}
		return vectors;
	}
	/**
	 * The fallback is decided per document, so the returned list can mix enriched and plain
	 * vectors.
	 */
	public List getEnrichedVectors(){
		ArrayList vectors = new ArrayList();
		int numDocuments = documents.size();
		for (int i = 0; i < numDocuments; i++) {
			Document doc = (Document) documents.get(i);
			double[] vector=doc.getEnrichedVector();
			if (vector==null) {
				vector=doc.getSVVector();
			}
			vectors.add(vector);
		}
		return vectors;
	}

	/**
	 * Rellena los términos de los clusters de manera recursiva, según los vectores
	 * enriquecidos de sus documentos
	 * 
	 * @param clt     Cluster a rellenar
	 */
	private void fillTermsCluster(Cluster clt) {
		Object[] lstTerms = terms.values().toArray();
		int totalDocuments = documents.size();
		List docClusters = clt.getDocsCluster();
		int numDocClusters = docClusters.size();

		// Recorrido por los documentos del cluster
		for (int i = 0; i < numDocClusters; i++) {

			DocCluster docCluster = (DocCluster) docClusters.get(i);
			Document doc = docCluster.getDocument();
			double[] vector = doc.getEnrichedVector();
			// The enriched vector set by readjustVectors, or the document's own vector when
			// readjustVectors has not run. Position j maps to terms.values() order, which matches the key
			// order used to build the vectors.
			for (int j = 0; j < vector.length; j++) {
				// Si el término pertenece al documento
				double ownership = docCluster.getOwnership();
				// Only positive weights count; a term's first occurrence in this cluster creates
				// its TermCluster with the collection size, and later occurrences add their weight
				// to it.
				if (vector[j]>0) {
					double value = vector[j];
					Term term = (Term) lstTerms[j];
					if (clt.containsTerm(term.getText())) {
						TermCluster termCluster = clt.getTermCluster(term.getText());
						termCluster.addDocument(value);
					} else {
						TermCluster termCluster = new TermCluster(term, value, totalDocuments);
						clt.addTermsCluster(termCluster);
					}
				}
			}
		}
		List subClusters = clt.getSubClusters();
		int numClusters = subClusters.size();
		for (int i = 0; i < numClusters; i++) {
			Cluster subCluster = (Cluster) subClusters.get(i);
			// Each sub-cluster is filled from its own document list, so a term's totals in a
			// parent and in its children are accumulated independently.
			fillTermsCluster(subCluster);
		}
	}

	public int getNumTerms() {
		return terms.size();
	}

	int getNumDocs() {
		return documents.size();
	}

	/**
	 * Requires a cluster from clustering or setCluster; the query vector is rebuilt on every call.
	 */
	public double matching(IndexDoc indexDoc) {
		indexDoc.buildVector();
		return cluster.matching(indexDoc);
	}

	/**
	 * Same precondition as matching; the results map is passed on to the cluster tree.
	 */
	public String masAfin(IndexDoc indexDoc, Map results) {
		indexDoc.buildVector();
		return cluster.getMasAfin(indexDoc, results);
	}

	public List getListTerms() {
		// Word order follows the terms map, so index w of this list matches vector position w,
		// which readjustVectors relies on.
		List list = new ArrayList(terms.values());
		List words = new ArrayList();
		int nTerms = list.size();
		for (int i = 0; i < nTerms; i++) {
			Term term = (Term) list.get(i);
			words.add(term.getText());
		}
		return words;
	}

	public List getDocuments() {
		return documents;
	}

	/**
	 * Must run after buildVectors, which sets the plain vectors and rarity. For every nonzero term
	 * of a document, each related word that is also in the vocabulary gains its rarity times the
	 * relation weight: rarity 0.4 and weight 0.5 add 0.2. The plain vector is copied first and
	 * left as it was.
	 */
	public void readjustVectors() {
		List words = getListTerms();
		ConceptNetMap cnMap = new ConceptNetMap(words);
		int ndocs = getNumDocs();
		int nEnriched = 0;
		for (int i = 0; i < ndocs; i++) {
			
			Document doc = (Document) documents.get(i);
			
			int nwords = words.size();
			double[] svVector = doc.getSVVector();
			double[] enrichedVector = new double[nwords];
			boolean enriched=false;
			for (int w = 0; w < nwords; w++) {
				enrichedVector[w] = svVector[w];
				if (svVector[w]!=0){
					String word=(String)words.get(w);
					if (cnMap.containsKey(word)) {
						Map syns = (Map)cnMap.get(word);
						// Ajuste del vector
						Iterator it=syns.keySet().iterator();
						while (it.hasNext()){
							String wSyn=(String)it.next();
							int pos = words.indexOf(wSyn);
							if (pos!=-1){
								// Gains accumulate, so a word related to several terms present in
								// the document receives each contribution.
								enrichedVector[pos] += rarity[pos]*((Double)syns.get(wSyn)).doubleValue();
								enriched=true;
							}
						}
					}
				}
			}
			doc.setEnrichedVector(enrichedVector);
			if (enriched) {
				nEnriched++;
			}
		}
	}

	public Cluster getCluster() {
		return cluster;
	}

	public void setCluster(Cluster cltr) {
		this.cluster = cltr;

	}

	/**
	 * Devuelve serialización a xml de la estructura de clusters
	 */
	public String getStructureXML() {
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<structure xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		xml.append(" xsi:noNamespaceSchemaLocation=\"cluster.xsd\" >");
		// With no cluster set, the result is an empty structure element.
		if (cluster != null) {
			xml.append(cluster.toXML());
		}
		xml.append("</structure>");
		return xml.toString();
	}

	/**
	 * Devuelve serialización a xml del indice
	 */
	public String toXML() {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<Index>");
		// Vocabulario o términos
		// -------------------------------------------
		xml.append("<vocabulary>");
		Iterator itTerms = terms.keySet().iterator();
		while (itTerms.hasNext()) {
			String key = (String) itTerms.next();
			Term term = (Term) terms.get(key);
			xml.append(term.toXML());
		}
		xml.append("</vocabulary>");

		xml.append("</Index>");
		return xml.toString();
	}

	public ISimilarityMatrix getSimMatrix() {
		return simMatrix;
	}

	public void setSimMatrix(ISimilarityMatrix simMtx) {
		this.simMatrix = simMtx;
	}

	public void setDocuments(List docs) {
		this.documents = docs;
	}

	public void setTerms(Map mapTerms) {
		this.terms = mapTerms;
	}

	public Map getTerms(){
		return terms;
	}
	
}
