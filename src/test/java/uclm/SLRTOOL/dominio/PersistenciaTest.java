/*
 * Tests the domain objects against the database in the same way the program uses them. Each test
 * builds a fresh revision with nuevaRevision and stores documents through the factory's PDF
 * processor, using a copy of the user manual as the file. It then reads the documents back through
 * the query methods. Every revision created is kept in revisiones, so limpiar, which runs after
 * each test, can delete the ones still stored and their folders, and then the temporary directory
 * made by preparar.
 */
package uclm.SLRTOOL.dominio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uclm.SLRTOOL.presentacion.Dialogos;
import uclm.SLRTOOL.presentacion.ModeloTablaDocs;
import uclm.SLRTOOL.presentacion.Principal;
import uclm.SLRTOOL.presentacion.VistaDocumentos;

/**
 * Pruebas de la persistencia: revisiones, fuentes y documentos guardados en MariaDB
 * tal como lo hace el programa.
 */
public class PersistenciaTest
{
	/**
	 * Fully qualified class name passed to Factory.getInstance; every document in these tests is
	 * stored through this one processor.
	 */
	private static final String PDF = "uclm.SLRTOOL.dominio.PDFgenericProccessor";
	/**
	 * Name of the default source each new revision gets, read from the active message bundle so it
	 * matches the name the lookups in documento use.
	 */
	private final String gris = Principal.message.getString("literaturaGris");
	/**
	 * Revisions created during one test, read by limpiar; JUnit 4 creates a new test instance per
	 * test method, so the list starts empty for each test.
	 */
	private final List<Revision> revisiones = new ArrayList<Revision>();
	/**
	 * Per-test temporary folder; pdf is the copy of the manual placed inside it, so every stored
	 * document points into a folder the test removes.
	 */
	private File carpeta;
	private File pdf;

	@Before
	public void preparar() throws Exception
	{
		// Needs manualUsuarioEn.pdf in the working directory; if it is absent, copyFile throws and
		// the test fails before its body runs.
		carpeta = Files.createTempDirectory("persistencia").toFile();
		pdf = new File(carpeta, "doc.pdf");
		FileUtils.copyFile(new File("manualUsuarioEn.pdf"), pdf);
		// Puts an empty table model into the static field of VistaDocumentos before each test, so
		// rows from an earlier test are not carried over.
		VistaDocumentos.modeloTabla = new ModeloTablaDocs();
	}

	@After
	public void limpiar() throws Exception
	{
		// A test may already have deleted its revision (revisionBorradaConLoQueCuelga does), so
		// borrar runs only if the title still finds a row; the folder is deleted either way.
		for (Revision r : revisiones)
		{
			if (!r.obtenerPorTitulo(r.getTitulo()).isEmpty())
				r.borrar();
			FileUtils.deleteDirectory(new File("C:/SLRTool/" + r.getTitulo()));
		}
		// Removed last, after the revisions whose documents point into it.
		FileUtils.deleteDirectory(carpeta);
	}

	/** Crea una revisión con su fuente por defecto, como Principal.NuevaRevisionActionPerformed, y la abre. */
	private Revision nuevaRevision()
	{
		// nanoTime keeps the title distinct from titles left by other tests or earlier runs.
		Revision r = new Revision("Persistencia " + System.nanoTime());
		r.guardar();
		revisiones.add(r);
		// Creates the revision's working folder, the same folder limpiar deletes.
		new File("C:/SLRTool/" + r.getTitulo()).mkdir();
		// The repeated count starts at 0; tituloRepetidoRechazado checks that it becomes 1.
		new Fuente(gris, r, 0).guardar();
		// Makes this the open revision in the static field of Principal.
		Principal.revision = r;
		return r;
	}

	/** Crea un documento de revista de la fuente por defecto, como ImportarManualPanel. */
	private Documento documento(Revision r, String titulo)
	{
		// The source is reloaded from the database by its name and revision instead of reusing an
		// object held in memory.
		Fuente f = new Fuente();
		f.buscarPorFuente(gris, r);
		Tipodocumento t = new Tipodocumento();
		// The type is looked up by its stored name, so a "Revista" row must already exist in the
		// database.
		t.obtenerPorTipo("Revista");
		// Authors and keywords are ';'-separated lists; the queries below search for one surname
		// and one keyword, and 2020 is the year they filter on.
		return new Documento(pdf.getPath(), t, titulo, "Ana López;Juan Pérez", "Un resumen",
				"minería;clustering", "", 2020, f);
	}

	@Test
	public void revisionConSuFuente()
	{
		Revision r = nuevaRevision();
		// Read back by title through a new object, so the checks cover the stored row rather than
		// the object in memory.
		Revision leida = (Revision) new Revision().obtenerPorTitulo(r.getTitulo()).get(0);
		assertEquals(r.getId(), leida.getId());
		// Exactly one source, the default one added in nuevaRevision.
		assertEquals(1, leida.getFuentes().size());
		Fuente f = (Fuente) leida.getFuentes().iterator().next();
		assertEquals(gris, f.getNombre());
		assertEquals(0, f.getRepetidos());
	}

	@Test
	public void documentoGuardadoYConsultado()
	{
		Revision r = nuevaRevision();
		// Almacenar returns the stored document, which is then the expected single result of every
		// query below.
		Documento d = Factory.getInstance(PDF).Almacenar(documento(r, "Doc " + System.nanoTime()), pdf);
		List<Documento> solo = Arrays.asList(d);
		Documento aux = new Documento();
		assertTrue(r.getDocumentos().contains(d));
		// Each query must return exactly this one document; a list with extra or missing entries
		// fails the equality.
		assertEquals(solo, aux.listarTodos(r.getId()));
		assertEquals(solo, aux.obtenerIncluidos(r.getTitulo()));
		assertEquals(solo, aux.obtenerPorAutor("López", r.getId()));
		assertEquals(solo, aux.obtenerPorKeyword("clustering", r.getId()));
		assertEquals(solo, aux.obtenerPorAnios(2020, r.getId()));
		assertEquals(solo, aux.obtenerPorBuscador(gris, r.getId()));
		assertEquals(solo, aux.obtenerPoTipo(d.getTipo().getId(), r.getId()));
		// A newly stored document is not excluded in the first round.
		assertTrue(aux.obtenerExcluidos1(r.getTitulo()).isEmpty());

		// Marking first-round exclusion and saving moves the document from the included list to
		// the first-exclusion list.
		d.setExcluidoPrimera(true);
		d.guardarDatos(d, 0);
		assertEquals(solo, aux.obtenerExcluidos1(r.getTitulo()));
		assertTrue(aux.obtenerIncluidos(r.getTitulo()).isEmpty());

		// Clearing the first mark and setting the second moves it to the second-exclusion list and
		// out of the first.
		d.setExcluidoPrimera(false);
		d.setExcluidoSegunda(true);
		d.guardarDatos(d, 0);
		assertEquals(solo, aux.obtenerExcluidos2(r.getTitulo()));
		assertTrue(aux.obtenerExcluidos1(r.getTitulo()).isEmpty());
	}

	@Test
	public void revisionBorradaConLoQueCuelga()
	{
		Revision r = nuevaRevision();
		// A quality criterion stored before the document; the assertion below checks that storing
		// the document created one quality row for it.
		new Criteriocalidad(r, "Criterio").guardar();
		Documento d = Factory.getInstance(PDF).Almacenar(documento(r, "Doc " + System.nanoTime()), pdf);
		assertEquals(1, new Calidaddocumento().listarPorDocumento(d.getId()).size());

		// Como AbrirSLR: se vuelve a leer la revisión por su título y se borra
		((Revision) r.obtenerPorTitulo(r.getTitulo()).get(0)).borrar();
		// After the deletion nothing that depended on the revision remains: its documents,
		// sources, quality criteria and the document's quality rows.
		assertTrue(r.obtenerPorTitulo(r.getTitulo()).isEmpty());
		assertNull(new Documento().obtenerPorId(d.getId()));
		assertTrue(new Documento().listarTodos(r.getId()).isEmpty());
		assertTrue(new Fuente().listarTodas(r).isEmpty());
		assertTrue(new Criteriocalidad().listarTodos(r).isEmpty());
		assertTrue(new Calidaddocumento().listarPorDocumento(d.getId()).isEmpty());
	}

	@Test
	public void clasificacionSinRepetidosConVariasRevisiones()
	{
		Revision r = nuevaRevision();
		// A second revision exists, so the category and classification queries have to filter by
		// revision.
		nuevaRevision();
		Documento d = Factory.getInstance(PDF).Almacenar(documento(r, "Doc " + System.nanoTime()), pdf);
		// Top-level category of the first revision, with a null parent.
		Categoria c = new Categoria("Categoría " + System.nanoTime(), null, r, null);
		c.guardar();
		Valor v = new Valor("Sí", c);
		v.guardar();
		// One classification that links the document, the category, the value and the revision.
		new Categoriadocumento(d, c, v, r).guardar();
		assertEquals(Arrays.asList(c), new Categoria().listarTodas(r));
		Categoriadocumento cd = new Categoriadocumento();
		cd.setCategoria(c);
		// Exactly one classification row even though two revisions exist.
		assertEquals(1, cd.obtenerClasificacion(d.getId(), r.getId()).size());
	}

	@Test
	public void tituloRepetidoRechazado() throws Exception
	{
		final Revision r = nuevaRevision();
		final Documento d = Factory.getInstance(PDF).Almacenar(documento(r, "Doc " + System.nanoTime()), pdf);
		// Runs on the event thread without waiting, because storing the same title opens a modal
		// dialog that blocks that thread.
		Dialogos.lanzar(new Runnable() {
			public void run() {
				Factory.getInstance(PDF).Almacenar(documento(r, d.getTitulo()), pdf);
			}
		});
		// El usuario no reemplaza el documento: sólo se cuenta el repetido de la fuente
		assertTrue(Dialogos.responder(null, JOptionPane.NO_OPTION).contains(d.getTitulo()));
		// Waits for the store call to finish once the dialog has been answered.
		Dialogos.esperar();
		// Only the original document is stored.
		assertEquals(Arrays.asList(d), new Documento().listarTodos(r.getId()));
		Fuente f = new Fuente();
		f.buscarPorFuente(gris, r);
		assertEquals(1, f.getRepetidos());
	}
}
