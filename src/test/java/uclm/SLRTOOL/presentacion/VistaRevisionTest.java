/*
 * Tests drive the planning view of a new review through the Swing GUI, using the Dialogos helpers
 * to press named buttons, answer dialogs and read fields by name. The application starts once for
 * the class, and its frame is disposed at the end. Before each test a review with a unique title
 * is created, and its content pane becomes the view under test. Most tests change data, reopen the
 * review with reabrir and check the restored tables and fields, so they check what was saved
 * rather than what is held in memory.
 */
package uclm.SLRTOOL.presentacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uclm.SLRTOOL.presentacion.Dialogos.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.ImportacionTest;

/**
 * Pruebas de la vista de planificación sobre una revisión nueva: cada cambio se guarda y sigue
 * ahí al cerrar y volver a abrir la revisión.
 */
public class VistaRevisionTest
{
	/**
	 * Builds the dates set in the choosers and formats the dates read back as day/month/year, so
	 * only the calendar day is compared.
	 */
	private static final SimpleDateFormat FECHA = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Title of the review created for the current test, which reabrir uses to find the same review
	 * again.
	 */
	private String titulo;
	/**
	 * The view under test; reabrir replaces it with the content pane of the reopened review, so it
	 * must be reread after each reopening.
	 */
	private VistaRevision v;

	@BeforeClass
	public static void arrancar() throws Exception
	{
		// Starts the application once for every test, then calls esperar before the first review
		// is created.
		Principal.main(new String[0]);
		esperar();
	}

	@AfterClass
	public static void cerrar()
	{
		// The frame is built once in arrancar and is disposed only after the last test.
		Principal.frame.dispose();
	}

	@Before
	public void nueva() throws Exception
	{
		// nanoTime keeps titles distinct between tests and runs, so opening by title picks this
		// test's review.
		titulo = "Vista " + System.nanoTime();
		PrincipalTest.nueva(titulo);
		v = (VistaRevision) Principal.frame.getContentPane();
	}

	/** Cierra la revisión y la vuelve a abrir con Archivo > Abrir. */
	private void reabrir() throws Exception
	{
		pulsar(Principal.frame, "cerrarRev");
		// Closing the review raises a confirmation dialog, which is answered yes before the review
		// is chosen again from Archivo > Abrir.
		responder(null, JOptionPane.YES_OPTION);
		PrincipalTest.elegirRevision("abrir", titulo);
		v = (VistaRevision) Principal.frame.getContentPane();
	}

	private JTable tabla(String nombre) throws Exception
	{
		return (JTable) campo(v, nombre);
	}

	/** Pulsa el botón y contesta el diálogo que abre; devuelve el mensaje de ese diálogo. */
	private String contestar(String boton, String texto) throws Exception
	{
		pulsar(v, boton);
		// The dialog is answered with OK after typing texto, and its message is returned so that
		// callers can compare it with a resource string.
		String mensaje = responder(texto, JOptionPane.OK_OPTION);
		// Lets the action started by the dialog finish before the caller's next step.
		esperar();
		return mensaje;
	}

	/** Selecciona la fila con un clic, como el usuario. */
	private void seleccionar(final JTable t, final int fila) throws Exception
	{
		// invokeAndWait runs the selection and the click on the event thread and blocks until both
		// are done, so the view has seen the selected row before a button is pressed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				t.setRowSelectionInterval(fila, fila);
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			}
		});
	}

	/** Pone el texto en el campo y avisa a su oyente de teclado, como si el usuario lo escribiera. */
	private void escribir(String campo, String texto) throws Exception
	{
		JTextComponent c = (JTextComponent) campo(v, campo);
		c.setText(texto);
		// setText fires no key events, so each key listener is called with a synthetic KEY_TYPED
		// event; the 'x' character is not inserted, because the text is already set.
		for (KeyListener l : c.getKeyListeners())
			l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
	}

	@Test
	public void datosGeneralesYFechasSeGuardan() throws Exception
	{
		JDateChooser inicio = (JDateChooser) campo(v, "fechaInicio"), fin = (JDateChooser) campo(v, "fechaFin");
		inicio.setDate(FECHA.parse("02/03/2020"));
		// The end date comes before the start date, so the first Guardar must be refused with the
		// menorFecha message before a valid end date is saved.
		fin.setDate(FECHA.parse("01/03/2020"));
		escribir("antecedentes", "Antecedentes");
		escribir("justificacion", "Justificación");
		escribir("planificacion", "Planificación");
		pulsar(v, "Guardar");
		assertEquals(Principal.message.getString("menorFecha"), responder(null, JOptionPane.OK_OPTION));
		fin.setDate(FECHA.parse("30/06/2020"));
		pulsar(v, "Guardar");
		esperar();
		reabrir();
		assertEquals("02/03/2020", FECHA.format(((JDateChooser) campo(v, "fechaInicio")).getDate()));
		assertEquals("30/06/2020", FECHA.format(((JDateChooser) campo(v, "fechaFin")).getDate()));
		assertEquals("Antecedentes", ((JEditorPane) campo(v, "antecedentes")).getText());
		assertEquals("Justificación", ((JEditorPane) campo(v, "justificacion")).getText());
		assertEquals("Planificación", ((JEditorPane) campo(v, "planificacion")).getText());
	}

	@Test
	public void tituloNuevoLlevaLaCarpetaYElIndice() throws Exception
	{
		// Se importa desde la vista de ejecución, que recibe el documento en su tabla
		SwingUtilities.invokeAndWait(() -> new VistaDocumentos());
		// The imported PDF's title contains the review title. After the review is renamed, both
		// the new folder and the search for "otter" must find the document, and the search must
		// return only its id.
		Documento doc = ImportacionTest.importar(ImportacionTest.pdf(File.createTempFile("titulo", ".pdf"), "Otter dams " + titulo, "Otters build dams.", "river"));
		escribir("titulo", titulo + " nuevo");
		pulsar(v, "Guardar");
		esperar();
		assertTrue(new File("C:/SLRTool/" + titulo + " nuevo").isDirectory());
		assertEquals(Arrays.asList(doc.getId()), new Documento().buscar("otter", true, false, false, false, false));
	}

	@Test
	public void participantesSeAnadenYBorran() throws Exception
	{
		contestar("nuevoBuscar", "Ana");
		contestar("nuevoSeleccionar", "Luis");
		contestar("nuevoBuscar", "Ana");
		// Adding Ana to the search list a second time is refused with the nombrePexiste message.
		assertEquals(Principal.message.getString("nombrePexiste"), responder(null, JOptionPane.OK_OPTION));
		reabrir();
		assertEquals("Ana", tabla("personasBusqueda").getValueAt(0, 0));
		assertEquals("Luis", tabla("personasSeleccion").getValueAt(0, 0));
		seleccionar(tabla("personasBusqueda"), 0);
		pulsar(v, "borrarBuscar");
		seleccionar(tabla("personasSeleccion"), 0);
		pulsar(v, "borrarSeleccionar");
		esperar();
		reabrir();
		// A sum of zero means that both participant tables are empty.
		assertEquals(0, tabla("personasBusqueda").getRowCount() + tabla("personasSeleccion").getRowCount());
	}

	@Test
	public void preguntasSeAnadenContestanYBorran() throws Exception
	{
		contestar("agregarRQ", "¿Qué métodos hay?");
		// A question must be selected before it can be answered; the answer goes to column 1.
		seleccionar(tabla("rQuestions"), 0);
		contestar("contestarRQ", "Tres");
		reabrir();
		assertEquals("¿Qué métodos hay?", tabla("rQuestions").getValueAt(0, 0));
		assertEquals("Tres", tabla("rQuestions").getValueAt(0, 1));
		seleccionar(tabla("rQuestions"), 0);
		pulsar(v, "eliminarRQ");
		esperar();
		reabrir();
		assertEquals(0, tabla("rQuestions").getRowCount());
	}

	@Test
	public void fuentesCadenasYAdaptaciones() throws Exception
	{
		contestar("agregarFuente", "IEEE");
		contestar("agregarCadena", "a AND b");
		JTable adaptaciones = tabla("cadenasBusqueda");
		// One row for each source paired with the single string. There are two sources, since one
		// is still left after IEEE is deleted at the end.
		assertEquals(2, adaptaciones.getRowCount());
		// La primera fila recibe la fecha; la segunda, sin fecha, no debe mostrar la de la primera.
		// Las dos se editan a la vez: cada ventana guarda la fecha de su propio selector.
		String fuente = (String) adaptaciones.getValueAt(0, 0);
		// Opens two ModificarCadena windows at the same time, one for each row, so that each
		// window has its own date chooser.
		for (int fila = 0; fila < 2; fila++)
		{
			seleccionar(adaptaciones, fila);
			pulsar(v, "modificarCadenaBusqueda");
			esperar();
		}
		// Only the window for row 0 gets new text and a date, using the chooser found in its own
		// content pane.
		for (Window w : Window.getWindows())
			if (w instanceof ModificarCadena && w.isShowing() && (Integer) campo(w, "fila") == 0)
			{
				((JEditorPane) campo(w, "cadenaB")).setText("a b");
				// El selector que se ve en esta ventana
				for (Component c : ((ModificarCadena) w).getContentPane().getComponents())
					if (c instanceof JDateChooser)
						((JDateChooser) c).setDate(FECHA.parse("15/05/2021"));
				pulsar(w, "aceptarModificacion");
				esperar();
			}
		// The windows still showing, which here means the one for row 1, are cancelled, so row 1
		// must keep a null date.
		for (Window w : Window.getWindows())
			if (w instanceof ModificarCadena && w.isShowing())
			{
				pulsar(w, "cancelarModificacion");
				esperar();
			}
		assertEquals("a b", adaptaciones.getValueAt(0, 2));
		reabrir();
		adaptaciones = tabla("cadenasBusqueda");
		assertEquals(fuente, adaptaciones.getValueAt(0, 0));
		assertEquals("a AND b", adaptaciones.getValueAt(0, 1));
		assertEquals("a b", adaptaciones.getValueAt(0, 2));
		// The saved date is read back as text, so only its leading year-month-day part is checked.
		assertTrue(String.valueOf(adaptaciones.getValueAt(0, 3)).startsWith("2021-05-15"));
		assertNull(adaptaciones.getValueAt(1, 3));
		JTable fuentes = tabla("fuentes");
		// The test does not fix the order of the sources, so it looks up the row that holds IEEE.
		seleccionar(fuentes, "IEEE".equals(fuentes.getValueAt(0, 0)) ? 0 : 1);
		pulsar(v, "borrarFuente");
		esperar();
		// Las adaptaciones de la fuente y de la cadena borradas salen de la tabla
		assertEquals(1, adaptaciones.getRowCount());
		seleccionar(tabla("palabrasClave"), 0);
		pulsar(v, "borrarCadena");
		esperar();
		// Deleting the only string removes the last adaptation row.
		assertEquals(0, adaptaciones.getRowCount());
		reabrir();
		assertEquals(1, tabla("fuentes").getRowCount());
		assertEquals(0, tabla("palabrasClave").getRowCount() + tabla("cadenasBusqueda").getRowCount());
	}

	@Test
	public void estrategiasSeGuardan() throws Exception
	{
		// These five text areas are saved with Guardar2, not with the general data's Guardar.
		String[] campos = { "estrategiaSeleccion", "estrategiaExtraccion", "estrategiaSintesis", "estrategiaDivulgacion", "resolucionConflictos" };
		for (String c : campos)
			escribir(c, "Texto de " + c);
		pulsar(v, "Guardar2");
		esperar();
		reabrir();
		for (String c : campos)
			assertEquals("Texto de " + c, ((JEditorPane) campo(v, c)).getText());
	}

	@Test
	public void criteriosSeAnadenCambianYBorran() throws Exception
	{
		contestar("agregarCriterio", "Calidad");
		contestar("agregarInclusion", "Inc");
		contestar("agregarExclusion", "Exc");
		seleccionar(tabla("cInclusion"), 0);
		contestar("modificarInclusion", "Inc 2");
		seleccionar(tabla("cExclusion"), 0);
		contestar("modificarExclusion", "Exc 2");
		reabrir();
		assertEquals("Calidad", tabla("cCalidad").getValueAt(0, 0));
		assertEquals("Inc 2", tabla("cInclusion").getValueAt(0, 0));
		assertEquals("Exc 2", tabla("cExclusion").getValueAt(0, 0));
		// Each pair names a table and its delete button; row 0 is always selected because each
		// table holds exactly one entry.
		for (String[] t : new String[][] { { "cCalidad", "borrarCriterio" }, { "cInclusion", "eliminarInclusion" }, { "cExclusion", "eliminarExclusion" } })
		{
			seleccionar(tabla(t[0]), 0);
			pulsar(v, t[1]);
			esperar();
		}
		reabrir();
		assertEquals(0, tabla("cCalidad").getRowCount() + tabla("cInclusion").getRowCount() + tabla("cExclusion").getRowCount());
	}
}
