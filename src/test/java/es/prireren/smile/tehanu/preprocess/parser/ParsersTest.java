/*
 * Writes small input files into a temporary folder and runs each IParser through init and then
 * parserContent. Each test checks the texts extracted and, where asserted, the language from
 * getLanguage. The Spanish sentence ES is the content wherever "es" is expected.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsersTest {

	/**
	 * Long and full of common Spanish words; the folder parsers fed with it must report "es".
	 */
	private static final String ES = "La casa de la familia que vive en el pueblo tiene un huerto con los árboles del abuelo.";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private String escribir(String nombre, String texto) throws Exception {
		File fichero = new File(carpeta.getRoot(), nombre);
		Files.write(fichero.toPath(), texto.getBytes("UTF-8"));
		return fichero.getPath();
	}

	/**
	 * Builds one record with a LEWISSPLIT value and a BODY, the two parts the Reuters parsers are
	 * checked on.
	 */
	private String reuters(String split, String cuerpo) {
		return "<REUTERS TOPICS=\"YES\" LEWISSPLIT=\"" + split + "\"><TOPICS><D>cocoa</D></TOPICS>"
				+ "<TEXT><TITLE>T</TITLE><BODY>" + cuerpo + "</BODY></TEXT></REUTERS>\n";
	}

	/**
	 * Builds one record in the .I/.T/.W layout; only the text after .W is expected back.
	 */
	private String smart(int id, String texto) {
		return ".I " + id + "\n.T\nTitulo\n.W\n" + texto + "\n";
	}

	@Test
	public void parserReutersLeeLosCuerposDeEntrenamiento() throws Exception {
		IParser parser = new ParserReuters();
		parser.init(escribir("reut.sgm", "<!DOCTYPE lewis SYSTEM \"lewis.dtd\">\n"
				+ reuters("TRAIN", "Cocoa prices rose&#3;") + reuters("TEST", "Not for training")));
		// Only the TRAIN record is returned, and the character reference comes back as "3;" with
		// its "&#" gone.
		assertEquals(Arrays.asList("Cocoa prices rose3;"), parser.parserContent());
		assertEquals("eng", parser.getLanguage());
	}

	@Test
	public void parserAllReutersLeeLaCarpetaEnEspanol() throws Exception {
		escribir("reut2-000.sgm", reuters("TRAIN", ES));
		escribir("reut2-001.sgm", reuters("TRAIN", "Otro " + ES));
		IParser parser = new ParserAllReuters();
		parser.init(carpeta.getRoot().getPath());
		// Both files are read, in the order of their names.
		assertEquals(Arrays.asList(ES, "Otro " + ES), parser.parserContent());
		assertEquals("es", parser.getLanguage());
	}

	@Test
	public void parserSmartLeeElTextoDeCadaRegistro() throws Exception {
		IParser parser = new ParserSmart();
		parser.init(escribir("med.all", smart(1, "primera linea\nsegunda linea") + smart(2, "otro texto")));
		// The lines of a record's text come back joined, each preceded by a space.
		assertEquals(Arrays.asList(" primera linea segunda linea", " otro texto"), parser.parserContent());
	}

	@Test
	public void parserAllSmartLeeLasCuatroColeccionesEnEspanol() throws Exception {
		String[] nombres = { "med.all", "cran.all", "adi.all", "cisi.all" };
		for (int i = 0; i < nombres.length; i++)
			escribir(nombres[i], smart(i + 1, ES));
		IParser parser = new ParserAllSmart();
		parser.init(carpeta.getRoot().getPath());
		// One text is expected for each collection file named in nombres.
		assertEquals(4, parser.parserContent().size());
		assertEquals("es", parser.getLanguage());
	}

	@Test
	public void parserPDFTextLeeHastaElPrimerHueco() throws Exception {
		escribir("00.txt", ES);
		escribir("01.txt", "Otro " + ES);
		// No 02.txt exists, so reading stops at the gap and 03.txt is left out.
		escribir("03.txt", "No se lee");
		IParser parser = new ParserPDFText();
		parser.init(carpeta.getRoot().getPath());
		assertEquals(Arrays.asList(ES, "Otro " + ES), parser.parserContent());
		assertEquals("es", parser.getLanguage());
	}

	@Test
	public void parserRTFLeeElTextoPlanoEnEspanol() throws Exception {
		escribir("00.rtf", "{\\rtf1\\ansi " + ES + "\\par}");
		escribir("01.rtf", "{\\rtf1\\ansi Otro texto\\par}");
		IParser parser = new ParserRTF();
		parser.init(carpeta.getRoot().getPath());
		List documentos = parser.parserContent();
		assertEquals(2, documentos.size());
		// The RTF control words are stripped, so the text starts with the sentence itself.
		assertTrue((String) documentos.get(0), ((String) documentos.get(0)).startsWith("La casa de la familia"));
		assertEquals("es", parser.getLanguage());
	}
}
