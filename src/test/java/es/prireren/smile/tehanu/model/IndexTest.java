/*
 * Checks that readjustVectors, called after build and buildVectors, adds ConceptNet-related terms
 * only to the enriched vector. The singular vector of "cars" keeps zero weight for "automobile"
 * while its enriched vector gains weight. A text with no related terms, "bananas", keeps both
 * vectors equal.
 */
package es.prireren.smile.tehanu.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IndexTest {

	/** readjustVectors suma a cada documento los términos que ConceptNet relaciona con los suyos */
	@Test
	public void readjustVectorsSumaLosTerminosRelacionados() throws Exception {
		Index index = new Index();
		index.build(Arrays.asList("cars", "automobiles", "pistons", "bananas"), "eng");
		index.buildVectors();
		index.readjustVectors();
		List terminos = index.getListTerms();
		Document coches = (Document) index.getDocuments().get(0);
		int automovil = terminos.indexOf("automobile");
		assertEquals(0, coches.getSVVector()[automovil], 0);
		assertTrue(coches.getEnrichedVector()[automovil] > 0);
		Document platanos = (Document) index.getDocuments().get(3);
		assertArrayEquals(platanos.getSVVector(), platanos.getEnrichedVector(), 0);
	}
}
