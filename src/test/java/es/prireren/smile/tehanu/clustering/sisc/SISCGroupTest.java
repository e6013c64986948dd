package es.prireren.smile.tehanu.clustering.sisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SISCGroupTest {

	/**
	 * Elements are added in the order given. The equality below therefore depends on that order.
	 */
	private static SISCGroup grupo(Integer... elementos) {
		SISCGroup grupo = new SISCGroup();
		grupo.addAll(Arrays.asList(elementos));
		return grupo;
	}

	/** Un grupo igual a otro está contenido en él, así que se mezclan */
	@Test
	public void unGrupoIgualEsSubconjunto() {
		// The order of the elements does not matter for containment.
		assertTrue(grupo(4, 5, 6).isSubSet(grupo(6, 4, 5), 1, 0.8));
	}

	/**
	 * Las posiciones de los subgrupos de un nivel más abajo se llevan a elementos de este grupo, y
	 * no queda grupo de sueltos vacío
	 */
	@Test
	public void setHierarchicTraduceDosNiveles() {
		// Worked example: hijo's subgroups (0,1) and (2) become its elements (1,2) and (3). In
		// padre [7,3,9,4,8] these positions give (3,9) and (4), and (0,4) gives (7,8).
		SISCGroup hijo = grupo(1, 2, 3); // posiciones en el padre
		hijo.setHierarchic(Arrays.asList(grupo(0, 1), grupo(2)));
		SISCGroup padre = grupo(7, 3, 9, 4, 8);
		padre.setHierarchic(Arrays.asList(hijo, grupo(0, 4)));
		List esperado = Arrays.asList(grupo(3, 9), grupo(4), grupo(7, 8));
		assertEquals(esperado, padre);
	}
}
