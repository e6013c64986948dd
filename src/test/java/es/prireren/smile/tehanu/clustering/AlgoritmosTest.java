/*
 * Builds one Index over ten texts in two topics and runs each clustering algorithm named by the
 * clustering.class key through Index.clustering, then checks the resulting Cluster tree. A test
 * sets keys with Ajustes.poner and keeps the value it replaced in anteriores, and the @After
 * method puts those values back so the next test sees the original configuration. comprobarTemas
 * only checks that no top-level group mixes topics, while comprobarParticion also checks group
 * order and each document's ownership against the similarity matrix.
 */
package es.prireren.smile.tehanu.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.prireren.smile.tehanu.Ajustes;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;
import es.prireren.smile.tehanu.model.Index;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cada algoritmo de clustering.class, a través de Index, sobre dos temas: documentos 1-5 de
 * frutas y 6-10 de motores (cada término en tres documentos, para pasar la poda de Index).
 */
public class AlgoritmosTest {

	/**
	 * Each term occurs in exactly three texts, e.g. "apples" in texts 1, 4 and 5.
	 */
	private static final String[] TEXTOS = { "apples bananas cherries", "bananas cherries grapes",
			"cherries grapes lemons", "grapes lemons apples", "lemons apples bananas", "engines pistons gaskets",
			"pistons gaskets valves", "gaskets valves clutches", "valves clutches engines", "clutches engines pistons" };

	/**
	 * Built once and shared by all tests; each test reclusters it with its own settings.
	 */
	private static Index index;

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * anteriores[i] keeps the value replaced for claves[i]; a null restores the key by removing
	 * it.
	 */
	private String[] claves = { "clustering.class", "xmlcluster.path" };
	private String[] anteriores = new String[2];

	@BeforeClass
	public static void indexar() throws Exception {
		index = new Index();
		index.build(Arrays.asList(TEXTOS), "eng");
		index.buildVectors();
	}

	@After
	public void restaurar() {
		for (int i = 0; i < claves.length; i++)
			Ajustes.poner(claves[i], anteriores[i]);
	}

	/**
	 * Sets the algorithm as a fully qualified class name and the partition path (null removes the
	 * key), then reclusters the shared index.
	 */
	private Cluster agrupar(String algoritmo, String particion) throws Exception {
		anteriores[0] = Ajustes.poner(claves[0], "es.prireren.smile.tehanu.clustering." + algoritmo);
		anteriores[1] = Ajustes.poner(claves[1], particion);
		index.clustering();
		return index.getCluster();
	}

	/** Códigos de los documentos del grupo y sus subgrupos; ningún grupo puede quedar vacío */
	private static List<Integer> documentos(Cluster grupo) {
		List<Integer> codigos = new ArrayList<Integer>();
		for (Object doc : grupo.getDocsCluster())
			codigos.add(((DocCluster) doc).getDocument().getCodDoc());
		for (Cluster sub : grupo.getSubClusters())
			codigos.addAll(documentos(sub));
		assertFalse("grupo vacío", codigos.isEmpty());
		return codigos;
	}

	/** Están todos los documentos y cada grupo de primer nivel es de un solo tema */
	private static void comprobarTemas(Cluster raiz) {
		// Counts distinct codes, so it checks that each of the ten documents appears somewhere in
		// the tree.
		assertEquals(10, new TreeSet<Integer>(documentos(raiz)).size());
		for (Cluster sub : raiz.getSubClusters()) {
			List<Integer> docs = documentos(sub);
			// Documents 1-5 are fruit and 6-10 engines, so a group has one topic when its largest
			// code is at most 5 or its smallest is above 5; [4, 5, 6] fails both.
			assertTrue(docs.toString(), Collections.max(docs) <= 5 || Collections.min(docs) > 5);
		}
	}

	/** Los dos grupos son los temas, en orden, con la pertenencia de cada documento */
	private static void comprobarParticion(Cluster raiz, boolean normalizada) {
		// The root holds no documents directly, only the two topic groups.
		assertEquals(0, raiz.getDocsCluster().size());
		assertEquals(2, raiz.getSubClusters().size());
		ISimilarityMatrix matriz = index.getSimMatrix();
		double[] minMax = matriz.getMinMax();
		for (int g = 0; g < 2; g++) {
			List docs = raiz.getSubClusters().get(g).getDocsCluster();
			assertEquals(5, docs.size());
			for (int i = 0; i < 5; i++) {
				DocCluster doc = (DocCluster) docs.get(i);
				// Matrix indices start at 0 and codes at 1, so group 1, position 2 is index 7 and
				// code 8.
				int dx = g * 5 + i;
				assertEquals(dx + 1, doc.getDocument().getCodDoc());
				double suma = 0;
				for (int otro = g * 5; otro < g * 5 + 5; otro++)
					if (otro != dx)
						suma += normalizada ? (matriz.getSimilarity(dx, otro) - minMax[0]) / (minMax[1] - minMax[0])
								: matriz.getSimilarity(dx, otro);
				// The raw similarity sum to the other four is divided by 5, and the min-max
				// normalized sum by 4; four raw similarities summing to 2.0 give 0.4.
				assertEquals(suma / (normalizada ? 4 : 5), doc.getOwnership(), 1e-9);
			}
		}
	}

	@Test
	public void siscSeparaLosDosTemas() throws Exception {
		Cluster raiz = agrupar("sisc.SISC", null);
		comprobarTemas(raiz);
		assertEquals(2, raiz.getSubClusters().size());
	}

	/** SISC, sola o tras RepertoryGrid en Mixture, agrupa también uno o dos documentos */
	@Test
	public void siscYMixtureConUnoODosDocumentos() throws Exception {
		for (String algoritmo : new String[] { "sisc.SISC", "mixt.Mixture" }) {
			String anterior = Ajustes.poner(claves[0], "es.prireren.smile.tehanu.clustering." + algoritmo);
			// Only the first replaced value is kept, so @After restores the setting from before
			// the test rather than the SISC value from the first iteration.
			if (anteriores[0] == null)
				anteriores[0] = anterior;
			for (int n = 1; n <= 2; n++) {
				Index pocos = new Index();
				// Uses only the first one or two fruit texts; the grouped tree must then hold
				// exactly that many distinct documents.
				pocos.build(Arrays.asList(TEXTOS).subList(0, n), "eng");
				pocos.buildVectors();
				pocos.clustering();
				assertEquals(algoritmo, n, new TreeSet<Integer>(documentos(pocos.getCluster())).size());
			}
		}
	}

	@Test
	public void mixtureSeparaLosTemas() throws Exception {
		comprobarTemas(agrupar("mixt.Mixture", null));
	}

	@Test
	public void repertoryGridSeparaLosTemasConSuPertenencia() throws Exception {
		comprobarParticion(agrupar("rgrid.RepertoryGrid", null), false);
	}

	@Test
	public void oneClusterJuntaTodo() throws Exception {
		Cluster raiz = agrupar("oth.OneCluster", null);
		assertEquals(1, raiz.getSubClusters().size());
		assertEquals(10, raiz.getSubClusters().get(0).getDocsCluster().size());
	}

	@Test
	public void xmlClusterLeeLaParticionConSuPertenencia() throws Exception {
		File particion = carpeta.newFile("particion.xml");
		// Each g element is a named group, and each el lists a document code, in the order the
		// groups and documents are expected.
		Files.write(particion.toPath(), ("<p><g name=\"frutas\"><el id=\"1\"/><el id=\"2\"/><el id=\"3\"/><el id=\"4\"/>"
				+ "<el id=\"5\"/></g><g name=\"motores\"><el id=\"6\"/><el id=\"7\"/><el id=\"8\"/><el id=\"9\"/>"
				+ "<el id=\"10\"/></g></p>").getBytes());
		comprobarParticion(agrupar("oth.XMLCluster", particion.getPath()), true);
	}
}
