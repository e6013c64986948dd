/*
 * Checks the outputs of one clustering run over eleven short texts. Before each test the
 * clustering class and knowledge representation settings are changed through Ajustes.poner, and
 * the values it returns are put back after the test. The index is then built, given vectors and
 * clustered, and its root cluster is kept. Each test takes that root and serialises it to XML,
 * saves it as XML and SVG files in a temporary folder, measures it with MetricsCluster, or uses
 * the index to score new documents against the clusters.
 */
package es.prireren.smile.tehanu.clustering.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.prireren.smile.tehanu.Ajustes;
import es.prireren.smile.tehanu.clustering.helper.ClusterHelper;
import es.prireren.smile.tehanu.clustering.model.helper.SVGClusterHelper;
import es.prireren.smile.tehanu.clustering.model.metrics.MetricsCluster;
import es.prireren.smile.tehanu.model.Index;
import es.prireren.smile.tehanu.model.IndexDoc;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Salidas de un agrupamiento con RepertoryGrid y knowledge.representation=yes: frutas (1-5),
 * motores (6-10) y un documento suelto (11) que queda en la raíz.
 */
public class SalidasTest {

	/**
	 * The first five texts and the next five each reuse the words of their group in rotation, so
	 * neighbours share two words. The last text shares no word with any other, and the assertions
	 * name each text by its position counted from 1.
	 */
	private static final String[] TEXTOS = { "apples bananas cherries", "bananas cherries grapes",
			"cherries grapes lemons", "grapes lemons apples", "lemons apples bananas", "engines pistons gaskets",
			"pistons gaskets valves", "gaskets valves clutches", "valves clutches engines", "clutches engines pistons",
			"telescopes and planets" };

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Index index;
	private Cluster raiz;
	/**
	 * The two arrays are parallel: anteriores[i] keeps what Ajustes.poner returned for claves[i],
	 * so restaurar can put each setting back.
	 */
	private String[] claves = { "clustering.class", "knowledge.representation" };
	private String[] anteriores = new String[2];

	@Before
	public void agrupar() throws Exception {
		// Both settings are set before the index is built, so every later step runs with them.
		anteriores[0] = Ajustes.poner(claves[0], "es.prireren.smile.tehanu.clustering.rgrid.RepertoryGrid");
		anteriores[1] = Ajustes.poner(claves[1], "yes");
		index = new Index();
		// The steps are called in this order: terms, then vectors, then the clustering whose
		// result getCluster returns.
		index.build(Arrays.asList(TEXTOS), "eng");
		index.buildVectors();
		index.clustering();
		raiz = index.getCluster();
	}

	@After
	public void restaurar() {
		// Runs as @After, so the settings are restored even when a test fails.
		for (int i = 0; i < claves.length; i++)
			Ajustes.poner(claves[i], anteriores[i]);
	}

	private static Element leer(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement();
	}

	/**
	 * Every selected node is cast to Attribute, so the expression must end in an attribute step.
	 * Values keep document order, which the list comparisons rely on.
	 */
	private static List<String> valores(Element raiz, String xpath) throws Exception {
		List<String> valores = new ArrayList<String>();
		for (Object nodo : XPath.selectNodes(raiz, xpath))
			valores.add(((org.jdom.Attribute) nodo).getValue());
		return valores;
	}

	@Test
	public void toXMLDaLosGruposConSusTerminos() throws Exception {
		Element xml = leer(raiz.toXML());
		// Text 11 sits directly under the root element, outside both child clusters. The next two
		// checks fix the subcluster order as fruits first, motors second.
		assertEquals(Arrays.asList("11"), valores(xml, "documents/document/@index"));
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), valores(xml, "cluster[1]/documents/document/@index"));
		assertEquals(Arrays.asList("6", "7", "8", "9", "10"), valores(xml, "cluster[2]/documents/document/@index"));
		// The first relevant term in the first child cluster's metadata must equal that
		// subcluster's label.
		assertEquals(raiz.getSubClusters().get(0).getLabel(), xml.getChild("cluster").getChild("metaData")
				.getChild("relevantTerms").getChildText("term"));
	}

	@Test
	public void saveXMLResultsGuardaLaEstructura() throws Exception {
		File fichero = carpeta.newFile("estructura.xml");
		ClusterHelper.saveXMLResults(raiz, fichero.getPath());
		Element xml = new SAXBuilder().build(fichero).getRootElement();
		// saveXMLResults writes a different layout from toXML: element/@id under nested cluster
		// elements, with the loose document under the top cluster.
		assertEquals(Arrays.asList("11"), valores(xml, "cluster/element/@id"));
		assertEquals(Arrays.asList("6", "7", "8", "9", "10"), valores(xml, "cluster/cluster[2]/element/@id"));
		// In the list-of-lists overload, the second group [3] is expected under the cluster named
		// "1", so groups are named by zero-based position.
		ClusterHelper.saveXMLResults(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), fichero.getPath());
		xml = new SAXBuilder().build(fichero).getRootElement();
		assertEquals(Arrays.asList("3"), valores(xml, "cluster[@name='1']/element/@id"));
	}

	@Test
	public void saveSVGDibujaLosNumerosBorrososDeCadaGrupo() throws Exception {
		String ruta = new File(carpeta.getRoot(), "grafico").getPath();
		SVGClusterHelper.saveSVG(raiz, ruta);
		// saveSVG adds the ".svg" extension to the path it is given.
		Element svg = new SAXBuilder().build(new File(ruta + ".svg")).getRootElement();
		XPath lineas = XPath.newInstance("//svg:g[@id='cluster1']/svg:g/svg:line");
		lineas.addNamespace("svg", "http://www.w3.org/2000/svg");
		// Each fuzzy number of the second subcluster's prototype must become three lines inside
		// the group with id cluster1.
		assertEquals(3 * raiz.getSubClusters().get(1).getFuzzyPrototype().getFuzzyNumbers().size(),
				lineas.selectNodes(svg).size());
		// Guards against both counts being zero, which would pass the equality with nothing drawn.
		assertTrue(lineas.selectNodes(svg).size() > 0);
	}

	@Test
	public void calcMetricsMideElAgrupamiento() {
		// The map is raw and assertEquals(Object, Object) boxes the expected int, so the counts
		// must be stored as Integer for these checks to pass.
		Map metricas = new MetricsCluster(raiz).calcMetrics();
		// One noise document (text 11) and two clusters under the root.
		assertEquals(1, metricas.get("noise"));
		assertEquals(2, metricas.get("root cluster"));
		assertEquals(2, metricas.get("total clusters"));
		assertEquals(0, metricas.get("fuzzy documents"));
		// Cohesion is recomputed as the mean ownership of each subcluster divided by the two
		// subclusters, then summed. For example, means of 0.8 and 0.6 give 0.4 + 0.3 = 0.7.
		double media = 0;
		for (Cluster grupo : raiz.getSubClusters()) {
			double suma = 0;
			for (Object doc : grupo.getDocsCluster())
				suma += ((DocCluster) doc).getOwnership();
			media += suma / grupo.getDocsCluster().size() / 2;
		}
		assertEquals(media, (Double) metricas.get("cohesion"), 1e-9);
	}

	@Test
	public void matchingCompruebaElPrototipoDeLaRaiz() {
		// Against the root prototype, the word of the loose text scores above zero while a word
		// from a clustered text scores exactly zero.
		assertTrue(index.matching(new IndexDoc("telescopes", "eng")) > 0);
		assertEquals(0, index.matching(new IndexDoc("apples", "eng")), 0);
	}

	@Test
	public void masAfinEligeElGrupoDelTema() {
		// masAfin fills this map with a score for each cluster label plus a "second" entry naming
		// the runner-up, and returns the best label.
		Map resultados = new HashMap();
		String frutas = raiz.getSubClusters().get(0).getLabel();
		String motores = raiz.getSubClusters().get(1).getLabel();
		assertEquals(frutas, index.masAfin(new IndexDoc("apples and lemons", "eng"), resultados));
		assertTrue(resultados.toString(), (Double) resultados.get(frutas) > (Double) resultados.get(motores));
		assertEquals(motores, resultados.get("second"));
	}
}
