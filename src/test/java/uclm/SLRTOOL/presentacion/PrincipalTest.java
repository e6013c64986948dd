/*
 * Drives the main window through its menus as a user would. Each test starts the application with
 * Principal.main and presses menu items and buttons that it reads by field name through Dialogos.
 * It then answers the modal dialogs those clicks open and checks the frame content, the static
 * state held in Principal and the database. The nueva and elegirRevision helpers are
 * package-level, so other tests can create or open a revision through the menu. The menus act on
 * the event thread, so each step is followed by esperar, or by responder, which waits for the
 * dialog to appear.
 */
package uclm.SLRTOOL.presentacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uclm.SLRTOOL.presentacion.Dialogos.*;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Pruebas de la ventana principal: arranque, menú Archivo, idioma y ayuda.
 */
public class PrincipalTest
{
	@Before
	public void arrancar() throws Exception
	{
		// main builds and shows the frame; esperar lets the work queued on the event thread finish
		// before any assertion runs.
		Principal.main(new String[0]);
		esperar();
	}

	@After
	public void cerrar() throws Exception
	{
		// Disposes the frame after each test so the next call to main does not find a window left
		// from this one.
		Principal.frame.dispose();
	}

	/** Crea una revisión con Archivo > Nueva. */
	static void nueva(String nombre) throws Exception
	{
		// NuevaRevision is read as a static field of Principal; the click opens an input dialog
		// that responder fills with the name and accepts.
		pulsar(Principal.class, "NuevaRevision");
		responder(nombre, JOptionPane.OK_OPTION);
		esperar();
	}

	/** Abre la ventana AbrirSLR del menú dado, elige la revisión y pulsa Aceptar. */
	static void elegirRevision(String menu, String nombre) throws Exception
	{
		// The menu item opens an AbrirSLR window; the first showing one found is used: its combo
		// is set to the name and Aceptar is pressed.
		pulsar(Principal.class, menu);
		esperar();
		for (Window w : Window.getWindows())
			if (w instanceof AbrirSLR && w.isShowing())
			{
				((JComboBox) campo(w, "revisiones")).setSelectedItem(nombre);
				pulsar(w, "Aceptar");
				esperar();
				// Pressing Aceptar must dispose the AbrirSLR window.
				assertFalse(w.isDisplayable());
				return;
			}
		throw new AssertionError("No se abrió AbrirSLR");
	}

	@Test
	public void arrancaConLogotipoYMenusEnSuIdioma() throws Exception
	{
		assertTrue(Principal.frame.isShowing());
		assertTrue(Principal.frame.getContentPane() instanceof Logotipo);
		// Spanish is selected at start exactly when the default locale string contains "es".
		assertEquals(Locale.getDefault().toString().contains("es"), Principal.menuIdiomaEspanol.isSelected());
		assertEquals(Principal.message.getString("archivo"), ((JMenu) campo(Principal.class, "archivo")).getText());
		// The view menu stays disabled while no revision is open.
		assertFalse(((JMenu) campo(Principal.class, "ver")).isEnabled());
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
	}

	@Test
	public void nuevaGuardaRevisionFuenteYCarpetaYMuestraLaPlanificacion() throws Exception
	{
		String nombre = "Nueva " + System.nanoTime();
		nueva(nombre);
		// After Nueva the revision, its default source and its working folder must all exist.
		Revision r = (Revision) new Revision().obtenerPorTitulo(nombre).get(0);
		assertEquals(Principal.message.getString("literaturaGris"), ((Fuente) new Fuente().listarTodas(r).get(0)).getNombre());
		assertTrue(new File("C:/SLRTool/" + nombre).isDirectory());
		assertTrue(Principal.frame.getContentPane() instanceof VistaRevision);
		// A positive width shows that the new view was laid out, not only set as the content pane.
		assertTrue(Principal.frame.getContentPane().getWidth() > 0);
		assertEquals(1, VistaRevision.fuentes.getRowCount());

		// A second attempt with the same name: the first responder fills the name dialog and the
		// second returns the warning it opens.
		pulsar(Principal.class, "NuevaRevision");
		responder(nombre, JOptionPane.OK_OPTION);
		assertEquals(Principal.message.getString("existeSLR"), responder(null, JOptionPane.OK_OPTION));
		pulsar(Principal.class, "NuevaRevision");
		// An empty name leads to a different warning.
		responder("", JOptionPane.OK_OPTION);
		assertEquals(Principal.message.getString("noRevision"), responder(null, JOptionPane.OK_OPTION));
		// Neither failed attempt stored another revision with this title.
		assertEquals(1, new Revision().obtenerPorTitulo(nombre).size());
	}

	@Test
	public void cerrarAbrirYBorrarUnaRevision() throws Exception
	{
		String nombre = "Abrir " + System.nanoTime();
		nueva(nombre);
		// cerrarRev is a field of the frame instance, not a static one; closing asks for
		// confirmation, answered Yes.
		pulsar(Principal.frame, "cerrarRev");
		responder(null, JOptionPane.YES_OPTION);
		esperar();
		assertTrue(Principal.frame.getContentPane() instanceof Logotipo);
		assertTrue(Principal.frame.getContentPane().getWidth() > 0);

		elegirRevision("abrir", nombre);
		assertEquals(nombre, Principal.revision.getTitulo());
		assertTrue(Principal.frame.getContentPane() instanceof VistaRevision);
		assertTrue(Principal.frame.getContentPane().getWidth() > 0);

		// Deleting through the delete menu clears the open revision and removes it from the
		// database.
		elegirRevision("menuBorrar", nombre);
		assertNull(Principal.revision);
		assertTrue(new Revision().obtenerPorTitulo(nombre).isEmpty());
	}

	@Test
	public void salirCierraLaVentana() throws Exception
	{
		pulsar(Principal.class, "salir");
		esperar();
		assertFalse(Principal.frame.isDisplayable());
	}

	@Test
	public void idiomaCambiaMenusYVistaAbierta() throws Exception
	{
		nueva("Idioma " + System.nanoTime());
		boolean espanol = Principal.menuIdiomaEspanol.isSelected();
		String otro = espanol ? "menuIdiomaIngles" : "menuIdiomaEspanol";
		// Loads the bundle of the other language directly (en, or es_ES), so the labels can be
		// compared after switching.
		ResourceBundle b = ResourceBundle.getBundle("resources.MessagesBundle", espanol ? new Locale("en") : new Locale("es", "ES"));
		pulsar(Principal.class, otro);
		esperar();
		assertEquals(b.getString("archivo"), ((JMenu) campo(Principal.class, "archivo")).getText());
		assertEquals(b.getString("cerrar"), ((AbstractButton) campo(Principal.class, "cerrarRev")).getText());
		// pestanias and modificarInclusion belong to the open revision view, so switching language
		// must relabel that view as well as the menus.
		JTabbedPane pestanias = (JTabbedPane) campo(Principal.frame.getContentPane(), "pestanias");
		assertEquals(b.getString("datosGenerales"), pestanias.getTitleAt(0));
		assertEquals(b.getString("modificar"), ((AbstractButton) campo(Principal.frame.getContentPane(), "modificarInclusion")).getText());
		// Switches back, so later tests start in the original language.
		pulsar(Principal.class, espanol ? "menuIdiomaEspanol" : "menuIdiomaIngles");
		esperar();
		assertEquals(espanol, Principal.menuIdiomaEspanol.isSelected());
		assertEquals(Principal.message.getString("datosGenerales"), pestanias.getTitleAt(0));
	}

	@Test
	public void vistaAbiertaTrasCambiarIdiomaSaleEnElNuevo() throws Exception
	{
		String nombre = "Idioma " + System.nanoTime();
		nueva(nombre);
		pulsar(Principal.frame, "cerrarRev");
		responder(null, JOptionPane.YES_OPTION);
		// Se cambia el idioma en el logotipo y se vuelve a abrir la revisión
		boolean espanol = Principal.menuIdiomaEspanol.isSelected();
		pulsar(Principal.class, espanol ? "menuIdiomaIngles" : "menuIdiomaEspanol");
		esperar();
		elegirRevision("abrir", nombre);
		JTabbedPane pestanias = (JTabbedPane) campo(Principal.frame.getContentPane(), "pestanias");
		assertEquals(Principal.message.getString("datosGenerales"), pestanias.getTitleAt(0));
		// Restores the original language for the tests that follow.
		pulsar(Principal.class, espanol ? "menuIdiomaEspanol" : "menuIdiomaIngles");
		esperar();
	}

	@Test
	public void acercaDeMuestraLaVersion() throws Exception
	{
		pulsar(Principal.class, "version");
		esperar();
		for (Window w : Window.getWindows())
			if (w instanceof Version && w.isShowing())
			{
				assertEquals(Principal.message.getString("acercaSLR"), ((Version) w).getTitle());
				pulsar(w, "aceptar");
				esperar();
				assertFalse(w.isDisplayable());
				return;
			}
		throw new AssertionError("No se abrió Acerca de");
	}

	@Test
	public void manualSeAbreOMuestraElError() throws Exception
	{
		// The manual's file name follows the current language.
		String manual = Principal.idioma.toString().contains("es") ? "manualUsuarioEs.pdf" : "manualUsuarioEn.pdf";
		assertTrue(new File(manual).exists());
		pulsar(Principal.class, "manualAyuda");
		esperar();
		boolean aviso = false;
		// A showing dialog means the manual could not be opened; if there is none, the manual was
		// handed to an external PDF viewer.
		for (Window w : Window.getWindows())
			aviso |= w instanceof JDialog && w.isShowing();
		if (aviso)
			assertEquals(Principal.message.getString("errorAyuda"), responder(null, JOptionPane.OK_OPTION));
		else
		{
			// Con un visor de PDF en el escritorio (p. ej. mupdf) el manual se abre en él; se cierra el visor
			List<ProcessHandle> visores = new ArrayList<ProcessHandle>();
			// Polls up to 100 times, 100 ms apart (about 10 s), for processes whose command line
			// names the manual, then stops them.
			for (int i = 0; i < 100 && visores.isEmpty(); i++, Thread.sleep(100))
				ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(manual)).forEach(visores::add);
			assertFalse(visores.isEmpty());
			visores.forEach(ProcessHandle::destroy);
		}
	}
}
