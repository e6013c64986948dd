/*
 * Drives document import through the real windows. Before the class runs, a review is created with
 * a grey literature source, a quality criterion and the execution view. Each test opens
 * ImportarDocs in one of three modes, fills fields and presses buttons on the event thread, and
 * answers file choosers and message boxes through Dialogos. It then waits for the window to close
 * and checks the stored Documento with comprobar. All tests share the one review, its folder,
 * index and table, so every title and PDF body carries a marca unique to the run. Other tests call
 * the processors directly to check metadata extraction and that files get closed.
 */
package uclm.SLRTOOL.dominio;

import static uclm.SLRTOOL.presentacion.Dialogos.campo;
import static uclm.SLRTOOL.presentacion.Dialogos.pulsar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import uclm.SLRTOOL.presentacion.Dialogos;
import uclm.SLRTOOL.presentacion.ImportarDocs;
import uclm.SLRTOOL.presentacion.Principal;
import uclm.SLRTOOL.presentacion.VistaDocumentos;

/**
 * Pruebas de Incluir documentos (manualmente, desde EndNote/BibTeX/RIS y automáticamente desde PDF),
 * manejando las ventanas como el usuario.
 */
public class ImportacionTest
{
	/**
	 * Static, so the static helpers pdf and fichero can write into it, and shared by the whole
	 * class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void abrirRevision() throws Exception
	{
		nuevaRevision("Importacion");
		// comprobar expects each imported document to have exactly one quality row, crossed with
		// this criterion.
		new Criteriocalidad(Principal.revision, "Describe el método").guardar();
	}

	@Test
	public void importarManualConPdf() throws Exception
	{
		String m = marca();
		File pdf = pdf(new File(tmp.getRoot(), m + ".pdf"), "Zebra paper " + m, "Zebras in the wild.", m);
		// Mode 3 is manual entry.
		JPanel p = abrir(3);
		rellenar(p, "titulo", "Manual " + m);
		rellenar(p, "autores", "Perez, Ana");
		rellenar(p, "anio", "2011");
		pulsar(p, "seleccionPDF");
		// Answers the file chooser that the seleccionPDF button opened.
		Dialogos.elegir(pdf);
		pulsar(p, "Guardar");
		// The window closes only after a successful save, so its closing marks the end of the
		// import.
		esperarCierre(p);
		Documento d = comprobar("Manual " + m, m, pdf);
		assertEquals("Perez, Ana", d.getAutor());
		assertEquals(Integer.valueOf(2011), d.getYear());
		// Sin resumen escrito se toma el del PDF
		assertEquals("Zebras in the wild. ", d.getResumen());
	}

	@Test
	public void importarEndNote() throws Exception
	{
		String m = marca();
		Documento d = importarReferencia(m, "ref.enw", "%0 Journal Article\n%T Quokka behaviour " + m + "\n%A Smith, John\n%A Doe, Jane\n"
				+ "%J Animal Journal\n%D 2010\n%V 12\n%N 3\n%P 10-20\n%K quokka\n%X Quokkas are studied here.\n", "Quokka behaviour " + m);
		// Authors are joined with ';', including one after the last author.
		assertEquals("Smith, John;Doe, Jane;", d.getAutor());
		assertEquals("Quokkas are studied here.", d.getResumen());
		// The EndNote type "Journal Article" is stored as the type "Revista".
		assertEquals("Animal Journal 2010 12 3 10-20 Revista", d.getJournal() + " " + d.getYear() + " " + d.getVolumen() + " "
				+ d.getNumero() + " " + d.getPages() + " " + d.getTipo().getTipo());
	}

	@Test
	public void importarBibTeX() throws Exception
	{
		String m = marca();
		Documento d = importarReferencia(m, "ref.bib", "@article{brown2015,\n  title={Platypus genetics " + m + "},\n  author={Brown, Bob and Green, Gina},\n"
				+ "  journal={Gene Letters},\n  pages={1--9},\n  year={2015},\n  abstract = {Platypus genome analysis.}\n}\n", "Platypus genetics " + m);
		assertEquals("Brown, Bob;Green, Gina;", d.getAutor());
		assertEquals("Platypus genome analysis.", d.getResumen());
		// The BibTeX range "1--9" is stored as "1-9".
		assertEquals("Gene Letters 2015 1-9 Revista", d.getJournal() + " " + d.getYear() + " " + d.getPages() + " " + d.getTipo().getTipo());
	}

	@Test
	public void importarRis() throws Exception
	{
		String m = marca();
		Documento d = importarReferencia(m, "ref.ris", "TY  - JOUR\nT1  - Wombat burrows " + m + "\nAU  - White, Walter\nAU  - Black, Barbara\n"
				+ "JF  - Soil Review\nPY  - 2012///\nSP  - 100\nEP  - 110\nN2  - Wombat burrow structure.\nER  - \n", "Wombat burrows " + m);
		assertEquals("White, Walter;Black, Barbara;", d.getAutor());
		assertEquals("Wombat burrow structure.", d.getResumen());
		// SP and EP are joined into a page range, and "2012///" is read as year 2012.
		assertEquals("Soil Review 2012 100-110 Revista", d.getJournal() + " " + d.getYear() + " " + d.getPages() + " " + d.getTipo().getTipo());
	}

	@Test
	public void importarCarpetaDePdf() throws Exception
	{
		File carpeta = tmp.newFolder();
		// Una subcarpeta no es un PDF y se salta
		new File(carpeta, "sub").mkdir();
		String m1 = marca(), m2 = marca();
		File uno = pdf(new File(carpeta, "uno.pdf"), "Mining repositories " + m1, "We mine repositories.", m1);
		File dos = pdf(new File(carpeta, "dos.pdf"), "Folder paper " + m2, "Delta epsilon.", m2);
		importarPdf(carpeta);
		Documento d = comprobar("Mining repositories " + m1, m1, uno);
		// Folder import reads authors, abstract and keywords from the layout that pdf() writes,
		// and sets the generic type.
		assertEquals("Ana Perez, Luis Gomez", d.getAutor());
		assertEquals("We mine repositories. ", d.getResumen());
		assertEquals("mining; defects ", d.getKeywords());
		assertEquals("Gen\u00e9rico", d.getTipo().getTipo());
		comprobar("Folder paper " + m2, m2, dos);
	}

	@Test
	public void tituloEnDosLineasConservaElEspacio() throws Exception
	{
		String m = marca();
		// Long enough to wrap onto two lines in the PDF; one row with this exact title means the
		// lines were joined with a space.
		String titulo = "A study of the social and technical ecosystems of the Debian project and of the people in it " + m;
		importarPdf(pdf(new File(tmp.getRoot(), m + ".pdf"), titulo, "Two lines.", m));
		assertEquals(1, filas(titulo));
	}

	@Test
	public void tituloRepetidoPreguntaSiReemplazar() throws Exception
	{
		String m = marca();
		File pdf = pdf(new File(tmp.getRoot(), m + ".pdf"), "Repeated title " + m, "Once.", m);
		importarPdf(pdf);
		JPanel p = abrirPdf(pdf);
		pulsar(p, "aceptar");
		// responder presses Yes on the message box and returns its text, which must start with the
		// duplicate-title message.
		assertTrue(Dialogos.responder(null, JOptionPane.YES_OPTION).startsWith(Principal.message.getString("docTitulo")));
		esperarCierre(p);
		// Reemplazado: una sola fila y una sola entrada en el índice
		comprobar("Repeated title " + m, m, pdf);
		// The mark finds a single id, so the replaced document was not indexed twice.
		assertEquals(1, ((List<?>) new Documento().buscar(m, true, false, false, false, false)).size());
	}

	@Test
	public void manualSinPdfAvisa() throws Exception
	{
		String m = marca();
		JPanel p = abrir(3);
		rellenar(p, "titulo", "Sin pdf " + m);
		pulsar(p, "Guardar");
		// Without a PDF, Guardar shows the must-select-path message and stores nothing.
		assertEquals(Principal.message.getString("debeSeleccionarRuta"), Dialogos.responder(null, JOptionPane.OK_OPTION));
		assertEquals(0, filas("Sin pdf " + m));
		// Tampoco se guarda si se cancela el selector, aunque haya resumen
		rellenar(p, "resumen", "Typed abstract.");
		pulsar(p, "seleccionPDF");
		// Presses Cancel in the chooser just opened.
		cancelar();
		pulsar(p, "Guardar");
		assertEquals(Principal.message.getString("debeSeleccionarRuta"), Dialogos.responder(null, JOptionPane.OK_OPTION));
		assertEquals(0, filas("Sin pdf " + m));
		// La ventana sigue abierta con lo escrito: elegido el PDF, se guarda
		sigueAbierta(p);
		pulsar(p, "seleccionPDF");
		Dialogos.elegir(pdf(new File(tmp.getRoot(), m + ".pdf"), "Late pdf " + m, "Chosen later.", m));
		pulsar(p, "Guardar");
		esperarCierre(p);
		// Counted by the typed title, not the PDF's own title.
		assertEquals(1, filas("Sin pdf " + m));
	}

	@Test
	public void manualConAnioNoNumericoAvisa() throws Exception
	{
		JPanel p = abrir(3);
		rellenar(p, "titulo", "Anio malo " + marca());
		rellenar(p, "anio", "20x1");
		pulsar(p, "Guardar");
		// After the warning the window stays open; it is closed by hand so it does not outlive the
		// test.
		assertEquals(Principal.message.getString("vnaEnteros"), Dialogos.responder(null, JOptionPane.OK_OPTION));
		sigueAbierta(p);
		cerrar(p);
	}

	@Test
	public void importarSinFicheroAvisa() throws Exception
	{
		// Automático (1) sin PDF ni carpeta, y desde referencia (2) sin fichero de referencia
		for (int tipo = 1; tipo <= 2; tipo++)
		{
			JPanel p = abrir(tipo);
			pulsar(p, "aceptar");
			// Mode 1 must warn about the missing path, mode 2 about the missing reference file.
			assertEquals(Principal.message.getString(tipo == 1 ? "debeSeleccionarRuta" : "debeSeleccionarReferencia"), Dialogos.responder(null, JOptionPane.OK_OPTION));
			sigueAbierta(p);
			cerrar(p);
		}
	}

	@Test
	public void pdfIlegibleAvisaYCierraLaEspera() throws Exception
	{
		// newFile creates an empty file, which cannot be read as a PDF.
		File roto = tmp.newFile("roto.pdf");
		JPanel p = abrirPdf(roto);
		pulsar(p, "aceptar");
		assertEquals(Principal.message.getString("errorImportar"), Dialogos.responder(null, JOptionPane.OK_OPTION));
		// After the error, no dialog titled with the "espere" message may still be showing.
		for (Window w : Window.getWindows())
			assertTrue(!(w instanceof JDialog && w.isShowing() && Principal.message.getString("espere").equals(((JDialog) w).getTitle())));
		cerrar(p);
	}

	@Test
	public void manualSinAnioQuedaSinAnio() throws Exception
	{
		String m = marca();
		JPanel p = abrir(3);
		rellenar(p, "titulo", "Sin anio " + m);
		pulsar(p, "seleccionPDF");
		Dialogos.elegir(pdf(new File(tmp.getRoot(), m + ".pdf"), "Undated " + m, "No year.", m));
		pulsar(p, "Guardar");
		esperarCierre(p);
		// A blank year is stored as null.
		assertNull(new Documento().obtenerPorTitulo("Sin anio " + m).getYear());
	}

	@Test
	public void tituloRepetidoConElDialogoCerradoNoReemplaza() throws Exception
	{
		String m = marca();
		importarPdf(pdf(new File(tmp.getRoot(), m + ".pdf"), "Kept title " + m, "Once.", m));
		// Same title but a different folder and abstract.
		JPanel p = abrirPdf(pdf(new File(tmp.newFolder(), m + ".pdf"), "Kept title " + m, "Twice.", m));
		pulsar(p, "aceptar");
		// Closing the question box counts as declining, so the first abstract must stay.
		Dialogos.responder(null, JOptionPane.CLOSED_OPTION);
		esperarCierre(p);
		assertEquals("Once. ", new Documento().obtenerPorTitulo("Kept title " + m).getResumen());
	}

	@Test
	public void indexarConElIndiceBloqueadoNoLoVacia() throws Exception
	{
		String m = marca();
		Documento d = importar(pdf(new File(tmp.getRoot(), m + ".pdf"), "Locked index " + m, "Kept.", m));
		// indexarDocumentos receives this path, the review's folder.
		String indice = "C:/SLRTool/" + Principal.revision.getTitulo();
		long espera = IndexWriter.getDefaultWriteLockTimeout();
		// With a 3-second lock timeout and the lock held for 4.5 seconds, the indexing thread
		// cannot get the lock in time. The final search checks that the existing entry survives.
		// The old timeout is restored in finally so other tests keep it.
		IndexWriter.setDefaultWriteLockTimeout(3000);
		try
		{
			// Otro escritor tiene el índice y lo suelta mientras se indexa
			IndexWriter otro = new IndexWriter(indice, new StandardAnalyzer());
			Thread t = new Thread(() -> {
				try {
					new PDFgenericProccessor().indexarDocumentos(indice, new ArrayList<org.apache.lucene.document.Document>());
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			t.start();
			// Sleeps longer than the timeout before releasing the lock.
			Thread.sleep(4500);
			otro.close();
			t.join();
		}
		finally
		{
			IndexWriter.setDefaultWriteLockTimeout(espera);
		}
		assertTrue(((List<?>) d.buscar(m, true, false, false, false, false)).contains(d.getId()));
	}

	@Test
	public void cierraLosFicherosQueLee() throws Exception
	{
		String m = marca();
		File enw = fichero("ref.enw", "%0 Journal Article\n%T Closed " + m + "\n");
		new EndNoteProccessor().extraerMetadatos(enw);
		// Once extraction returns, no descriptor of this process may still point at the file.
		assertEquals(0, abiertos(enw));
		File pdf = pdf(new File(tmp.newFolder(), m + ".pdf"), "Closed " + m, "Read.", m);
		new PDFgenericProccessor().extraerMetadatos(pdf);
		// The PDF processor works from a .txt file with the PDF's name beside it; that file must
		// also be closed.
		assertEquals(0, abiertos(new File(pdf.getPath().replace(".pdf", ".txt"))));
	}

	@Test
	public void bibTeXConUnValorEnVariasLineasYElCapituloEntreComillas() throws Exception
	{
		Documento d = new BibTeXProccessor().extraerMetadatos(fichero("ref.bib",
				"@incollection{k,\n  title={Wrapped},\n  abstract={First line\n  second line.},\n  chapter = \"3\",\n}\n"));
		assertEquals("First line second line.", d.getResumen());
		assertEquals(Integer.valueOf(3), d.getChapter());
	}

	@Test
	public void risConLaFechaCompleta() throws Exception
	{
		// A full slash-separated date must still give the year.
		File ris = fichero("ref.ris", "TY  - JOUR\nT1  - Dated\nPY  - 2012/05/17/\nER  - \n");
		assertEquals(Integer.valueOf(2012), new RisProccessor().extraerMetadatos(ris).getYear());
	}

	private static File fichero(String nombre, String texto) throws Exception
	{
		File f = new File(tmp.newFolder(), nombre);
		FileWriter w = new FileWriter(f);
		w.write(texto);
		w.close();
		return f;
	}

	/** Cuántas veces tiene abierto el fichero este proceso. */
	private static int abiertos(File f) throws Exception
	{
		int n = 0;
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				n += Files.readSymbolicLink(fd.toPath()).equals(f.getCanonicalFile().toPath()) ? 1 : 0;
			} catch (IOException e) {
			}
		return n;
	}

	/**
	 * Comprueba lo que hace toda importación: documento guardado con su fuente, unido a la revisión,
	 * cruzado con su criterio de calidad, PDF copiado a la carpeta, indexado (título y texto completo)
	 * y mostrado en la vista de ejecución.
	 */
	static Documento comprobar(String titulo, String m, File pdf) throws Exception
	{
		Documento d = new Documento().obtenerPorTitulo(titulo);
		// The source must be the grey literature one that the helpers select.
		assertEquals(Principal.message.getString("literaturaGris"), d.getFuente().getNombre());
		assertTrue(new Documento().listarTodos(Principal.revision.getId()).contains(d));
		assertEquals(1, new Calidaddocumento().listarPorDocumento(d.getId()).size());
		boolean copiado = false;
		// A PDF counts as copied if any .pdf in the review folder has the same bytes, whatever its
		// name.
		for (File f : new File("C:/SLRTool/" + Principal.revision.getTitulo()).listFiles())
			copiado |= f.getName().endsWith(".pdf") && FileUtils.contentEquals(f, pdf);
		assertTrue(copiado);
		// The first search finds the mark in the title. The second, with "z" + mark and other
		// flags, can only match the body that pdf() writes.
		assertTrue(((List<?>) d.buscar(m, true, false, false, false, false)).contains(d.getId()));
		assertTrue(((List<?>) d.buscar("z" + m, false, false, false, true, false)).contains(d.getId()));
		assertEquals(1, filas(titulo));
		return d;
	}

	/**
	 * Mode 2 needs both a reference file and a PDF. The PDF carries a different title and
	 * abstract, so the checks show that both come from the reference file.
	 */
	private Documento importarReferencia(String m, String nombre, String texto, String titulo) throws Exception
	{
		File ref = new File(tmp.newFolder(), nombre);
		FileWriter w = new FileWriter(ref);
		w.write(texto);
		w.close();
		File pdf = pdf(new File(tmp.getRoot(), m + ".pdf"), "Paper " + m, "Not this abstract.", m);
		JPanel p = abrir(2);
		pulsar(p, "buscarReferencia");
		Dialogos.elegir(ref);
		pulsar(p, "buscarDoc");
		Dialogos.elegir(pdf);
		pulsar(p, "aceptar");
		esperarCierre(p);
		return comprobar(titulo, m, pdf);
	}

	private JPanel abrirPdf(File f) throws Exception
	{
		// Mode 1; the file passed through "buscar" may be a single PDF or a folder, as
		// importarCarpetaDePdf does.
		JPanel p = abrir(1);
		pulsar(p, "buscar");
		Dialogos.elegir(f);
		return p;
	}

	private void importarPdf(File f) throws Exception
	{
		JPanel p = abrirPdf(f);
		pulsar(p, "aceptar");
		esperarCierre(p);
	}

	/** Abre Incluir documentos como el menú (3 manual, 2 referencia, 1 PDF) con la fuente elegida. */
	private JPanel abrir(final int tipo) throws Exception
	{
		final ImportarDocs[] v = new ImportarDocs[1];
		// Building and showing the window on the event thread with invokeAndWait ensures it exists
		// before its content pane is read. Every mode then gets the grey literature source
		// selected.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				v[0] = new ImportarDocs(tipo);
				v[0].setVisible(true);
			}
		});
		JPanel p = (JPanel) v[0].getContentPane();
		rellenar(p, "fuentes", Principal.message.getString("literaturaGris"));
		return p;
	}

	private static void esperarCierre(JPanel p) throws Exception
	{
		Window v = SwingUtilities.getWindowAncestor(p);
		// Polls every 100 ms up to 600 times, about 60 seconds; a window still displayable after
		// that fails the test.
		for (int i = 0; i < 600 && v.isDisplayable(); i++)
			Thread.sleep(100);
		assertTrue(!v.isDisplayable());
	}

	private static void sigueAbierta(JPanel p) throws Exception
	{
		Dialogos.esperar();
		// The window must still be displayable, so nothing was saved and closed.
		assertTrue(SwingUtilities.getWindowAncestor(p).isDisplayable());
	}

	/** Cierra con Cancelar el selector de ficheros abierto. */
	private static void cancelar() throws Exception
	{
		// Polls up to 400 times, 50 ms apart (about 20 seconds), for a showing dialog whose first
		// content component is a JFileChooser. The sleep in the update part runs after each pass.
		for (int i = 0; i < 400; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
				{
					final JFileChooser s = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							s.cancelSelection();
						}
					});
					return;
				}
		throw new AssertionError("No se abrió ningún selector de ficheros");
	}

	private static void cerrar(JPanel p) throws Exception
	{
		final Window v = SwingUtilities.getWindowAncestor(p);
		// Disposes the window on the event thread, as the other window changes here do.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				v.dispose();
			}
		});
	}

	private static int filas(String titulo)
	{
		int n = 0;
		// Counts rows of the shared table whose first column equals the title exactly, so both a
		// missing and a duplicated document show up.
		for (int i = 0; i < VistaDocumentos.modeloTabla.getRowCount(); i++)
			n += titulo.equals(VistaDocumentos.modeloTabla.getValueAt(i, 0)) ? 1 : 0;
		return n;
	}

	private static String marca()
	{
		// Differs on each call in the run, keeping titles and index hits from different tests
		// apart.
		return "m" + System.nanoTime();
	}

	/** Crea una revisión como Archivo > Nueva y la vista de Etapas > Ejecución. */
	public static void nuevaRevision(String prefijo) throws Exception
	{
		// The review title is the prefix plus nanoTime, and a folder named after it is created.
		// Principal.revision is set because the whole class reads it. VistaDocumentos is built on
		// the event thread; filas reads its static table model.
		Revision r = new Revision(prefijo + System.nanoTime());
		r.guardar();
		new File("C:/SLRTool/" + r.getTitulo()).mkdir();
		new Fuente(Principal.message.getString("literaturaGris"), r, 0).guardar();
		Principal.revision = r;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new VistaDocumentos();
			}
		});
	}

	/** Importa el PDF como la importación automática: literatura gris, documento genérico. */
	public static Documento importar(File pdf) throws Exception
	{
		// Follows the same steps as automatic import without the window: extract, set the grey
		// literature source and generic type, then Almacenar, whose returned document is passed
		// on.
		Fuente fuente = new Fuente();
		fuente.buscarPorFuente(Principal.message.getString("literaturaGris"), Principal.revision);
		Tipodocumento tipo = new Tipodocumento();
		tipo.obtenerPorTipo("generico");
		IProccessor p = Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor");
		Documento doc = p.extraerMetadatos(pdf);
		doc.setFuente(fuente);
		doc.setTipo(tipo);
		return p.Almacenar(doc, pdf);
	}

	/** Escribe un artículo en PDF: título, autores, resumen, palabras clave y un texto con "z"+marca. */
	public static File pdf(File f, String titulo, String resumen, String m) throws Exception
	{
		com.lowagie.text.Document d = new com.lowagie.text.Document();
		PdfWriter.getInstance(d, new FileOutputStream(f));
		d.open();
		// "" pone dos párrafos vacíos, que dejan una línea en blanco en el texto de pdftotext
		for (String s : new String[] { titulo, "", "Ana Perez, Luis Gomez", "", "Abstract", resumen, "", "Keywords", "mining; defects", "", "Body z" + m })
		{
			d.add(new Paragraph(s.equals("") ? " " : s));
			if (s.equals(""))
				d.add(new Paragraph(" "));
		}
		d.close();
		return f;
	}

	/** Escribe en un campo de texto o elige en una lista desplegable, en el hilo de eventos. */
	public static void rellenar(Object panel, String nombre, final String valor) throws Exception
	{
		// campo finds the component by name. A combo box gets the value selected; any other
		// component is cast to a text component.
		final Object c = campo(panel, nombre);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (c instanceof JComboBox)
					((JComboBox) c).setSelectedItem(valor);
				else
					((JTextComponent) c).setText(valor);
			}
		});
	}
}
