package uclm.SLRTOOL.presentacion;

import static org.junit.Assert.assertEquals;
import static uclm.SLRTOOL.presentacion.Dialogos.campo;
import static uclm.SLRTOOL.presentacion.Dialogos.pulsar;
import static uclm.SLRTOOL.dominio.ImportacionTest.rellenar;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uclm.SLRTOOL.dominio.ImportacionTest;

/**
 * Pruebas de Buscar > sencilla y avanzada sobre el índice de una revisión con tres documentos.
 */
public class BusquedaTest
{
	/**
	 * One folder shared by the whole class and deleted after it.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/** Los títulos son únicos en la base de datos: llevan esta marca, que aceptar() quita. */
	private static final String MARCA = " m" + System.nanoTime();

	/** Importa los PDF como la importación automática: título, resumen y texto "z"+marca. */
	@BeforeClass
	public static void importar() throws Exception
	{
		// The three documents are imported once for all tests. Only documentoBorradoNoSeEncuentra
		// adds a document, and it deletes that document again.
		ImportacionTest.nuevaRevision("Busqueda");
		// Each row is title, abstract and text. The text is also the file name.
		String[][] docs = { { "Zebra stripes", "Zebra stripes confuse lions.", "savanna" },
				{ "Lion hunting", "Lions hunt zebra at night.", "night" }, { "Whale songs", "Whales sing.", "ocean" } };
		// MARCA is added to each title so it is unique in the database; aceptar removes it before
		// comparing.
		for (String[] d : docs)
			ImportacionTest.importar(ImportacionTest.pdf(new File(tmp.getRoot(), d[2] + ".pdf"), d[0] + MARCA, d[1], d[2]));
	}

	@Test
	public void busquedaSencilla() throws Exception
	{
		// Results come back as a sorted set of bare titles, so the expected strings do not depend
		// on table order.
		assertEquals("[Zebra stripes]", sencilla("zebra", "titulo", false));
		assertEquals("[Lion hunting]", sencilla("night", "resumen", false));
		assertEquals("[Whale songs]", sencilla("zocean", "todo", false));
		// Las palabras clave de los tres PDF son "mining; defects"
		assertEquals("[Lion hunting, Whale songs, Zebra stripes]", sencilla("mining AND defects", "keywords", false));
		// With alguno true (OR), "Lion hunting" matches through its abstract. With false (AND),
		// only "Zebra stripes" has zebra in both title and abstract.
		assertEquals("[Lion hunting, Zebra stripes]", sencilla("zebra", "titulo resumen", true));
		assertEquals("[Zebra stripes]", sencilla("zebra", "titulo resumen", false));
	}

	@Test
	public void busquedaAvanzada() throws Exception
	{
		JPanel p = ventana(2);
		marcar(p, "titulo resumen keywords todo", true);
		rellenar(p, "todas", "zebra");
		rellenar(p, "sin", "night");
		assertEquals("[Zebra stripes]", aceptar(p));
		rellenar(p, "todas", "");
		rellenar(p, "sin", "");
		rellenar(p, "frase", "hunt zebra");
		assertEquals("[Lion hunting]", aceptar(p));
	}

	@Test
	public void busquedaSinResultadosVaciaLaTabla() throws Exception
	{
		assertEquals("[Zebra stripes]", sencilla("zebra", "titulo", false));
		// A row is selected first, so the check below proves the empty result clears the
		// selection.
		SwingUtilities.invokeAndWait(() -> VistaDocumentos.documentos.setRowSelectionInterval(0, 0));
		assertEquals("[]", sencilla("giraffe", "titulo", false));
		// La tabla se entera del cambio y ya no tiene fila elegida
		assertEquals(-1, VistaDocumentos.documentos.getSelectedRow());
	}

	@Test
	public void documentoBorradoNoSeEncuentra() throws Exception
	{
		// A fourth document, added and deleted within this test so the others still see three.
		ImportacionTest.importar(ImportacionTest.pdf(new File(tmp.getRoot(), "desert.pdf"), "Camel humps" + MARCA, "Camels cross deserts.", "desert"));
		assertEquals("[Camel humps]", sencilla("camel", "titulo", false));
		// Borrar en la vista de ejecución, con su fila elegida
		SwingUtilities.invokeAndWait(() -> VistaDocumentos.documentos.setRowSelectionInterval(0, 0));
		// borrarDoc is a field of the VistaDocumentos that contains the table, found as the
		// table's ancestor.
		pulsar(SwingUtilities.getAncestorOfClass(VistaDocumentos.class, VistaDocumentos.documentos), "borrarDoc");
		// Confirms the deletion.
		Dialogos.responder(null, JOptionPane.YES_OPTION);
		Dialogos.esperar();
		assertEquals("[]", sencilla("camel", "titulo", false));
	}

	@Test
	public void consultaMalFormadaAvisa() throws Exception
	{
		// Expected message: bundle text, line "1", column text, then the column number.
		String error = Principal.message.getString("cadenaMala") + "1" + Principal.message.getString("yColumna");
		// Una comilla sin cerrar da un error léxico
		JPanel p = ventana(1);
		rellenar(p, "cadenaBusqueda", "\"zebra");
		pulsar(p, "aceptar");
		// The typed input "\"zebra" is 6 characters long; the error is reported at column 7.
		assertEquals(error + "7", Dialogos.responder(null, JOptionPane.OK_OPTION));
		p = ventana(2);
		rellenar(p, "todas", "\"zebra");
		pulsar(p, "aceptar");
		// The advanced form reports column 11 for the same input, so the string it parses is not
		// the text as typed.
		assertEquals(error + "11", Dialogos.responder(null, JOptionPane.OK_OPTION));
	}

	private String sencilla(String consulta, String campos, boolean alguno) throws Exception
	{
		JPanel p = ventana(1);
		marcar(p, campos, alguno);
		rellenar(p, "cadenaBusqueda", consulta);
		return aceptar(p);
	}

	/** Abre la ventana como Buscar > sencilla (1) o avanzada (2). */
	private JPanel ventana(final int tipo) throws Exception
	{
		// A one-element array lets the Runnable hand the panel back from the event thread.
		final JPanel[] p = new JPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				p[0] = (JPanel) new VentanaBusqueda(tipo).getContentPane();
			}
		});
		return p[0];
	}

	/** Marca los campos nombrados y elige "algún campo (OR)" o "todos (AND)". */
	private void marcar(JPanel p, String campos, boolean alguno) throws Exception
	{
		// Every checkbox is set explicitly. contains() matches substrings, so "titulo resumen"
		// selects both fields and clears the others.
		for (String c : new String[] { "titulo", "resumen", "keywords", "todo" })
			((AbstractButton) campo(p, c)).setSelected(campos.contains(c));
		((AbstractButton) campo(p, p instanceof BusquedaSencilla ? (alguno ? "BuscarAlguno" : "buscarTodos") : (alguno ? "buscarAlguno" : "buscarTodos"))).setSelected(true);
	}

	/** Pulsa Aceptar y devuelve los títulos que quedan en la tabla de la vista de ejecución. */
	private String aceptar(JPanel p) throws Exception
	{
		pulsar(p, "aceptar");
		// Waits until the search started by the click has run on the event thread.
		Dialogos.esperar();
		// TreeSet sorts the titles and drops duplicates.
		Set<String> titulos = new TreeSet<String>();
		for (int i = 0; i < VistaDocumentos.modeloTabla.getRowCount(); i++)
			titulos.add(((String) VistaDocumentos.modeloTabla.getValueAt(i, 0)).replace(MARCA, ""));
		return titulos.toString();
	}
}
