/*
 * Builds one four-document index before each test. It saves the index with the XML and text
 * helpers into a temporary folder, reads each file back and compares terms, document codes and
 * vectors with comprobar. It also captures ConsoleIndexHelper's rows by swapping System.out.
 */
package es.prireren.smile.tehanu.model.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import es.prireren.smile.tehanu.model.Document;
import es.prireren.smile.tehanu.model.Index;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Guardar y volver a leer un índice, en XML y en texto, y mostrarlo por consola */
public class IndexHelpersTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Index index;

	@Before
	public void indexar() throws Exception {
		index = new Index();
		index.build(Arrays.asList("Apples & bananas", "Cherries and cherries", "Engines", "Pistons"), "eng");
		index.buildVectors();
	}

	/**
	 * The precision is the allowed difference on each vector weight. It is looser for XML (0.0005)
	 * than for text (0.00005), so both saved forms are expected to round. The text form is read
	 * back without document text.
	 */
	private void comprobar(Index leido, boolean conTexto, double precision) {
		assertEquals(index.getListTerms(), leido.getListTerms());
		assertEquals(4, leido.getDocuments().size());
		for (int i = 0; i < 4; i++) {
			Document original = (Document) index.getDocuments().get(i);
			Document copia = (Document) leido.getDocuments().get(i);
			assertEquals(original.getCodDoc(), copia.getCodDoc());
			if (conTexto)
				assertEquals(original.getTextDocument(), copia.getTextDocument());
			assertArrayEquals(original.getSVVector(), copia.getSVVector(), precision);
		}
	}

	@Test
	public void xmlIndexHelperGuardaYLee() throws Exception {
		String ruta = carpeta.newFile("indice.xml").getPath();
		XMLIndexHelper.saveXMLFile(index, ruta);
		comprobar(XMLIndexHelper.fromXML(new FileInputStream(ruta)), true, 0.0005);
	}

	@Test
	public void textIndexHelperGuardaYLee() throws Exception {
		String ruta = carpeta.newFile("indice.txt").getPath();
		TextIndexHelper.save(index, ruta);
		comprobar(TextIndexHelper.load(new FileInputStream(ruta)), false, 0.00005);
	}

	@Test
	public void consoleIndexHelperMuestraUnaFilaPorDocumento() {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PrintStream consola = System.out;
		System.setOut(new PrintStream(salida));
		// The finally block puts System.out back even if save throws, so later output does not go
		// into the buffer.
		try {
			ConsoleIndexHelper.save(index);
		} finally {
			System.setOut(consola);
		}
		// \R splits on any line break, so four rows means one row per document.
		String[] filas = salida.toString().split("\\R");
		assertEquals(4, filas.length);
		double[] vector = ((Document) index.getDocuments().get(1)).getSVVector();
		// The lookbehind split keeps the tab at the end of each piece, so piece k is term k's
		// weight with four decimals plus a tab. For example, 0.5 must read "0.5000\t".
		assertEquals(String.format("%.4f\t", vector[index.getListTerms().indexOf("cherry")]),
				filas[1].split("(?<=\t)")[index.getListTerms().indexOf("cherry")]);
	}
}
