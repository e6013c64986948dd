/*
 * Tests the execution view (VistaDocumentos) from start to finish on a revision built from
 * scratch. nuevaRevision stores a revision with three sources and builds a fresh view, and
 * documento stores documents through the PDF processor. Helpers then drive the view's private
 * widgets by field name on the event thread, and the tests read the results back from the database
 * or the table. The view is shared static state: vista is replaced on each nuevaRevision, and
 * documentos, modeloTabla and filtros are read as statics of VistaDocumentos. Every stored title
 * ends with sufijo, which titulosTabla strips, so assertions compare plain titles.
 */
package uclm.SLRTOOL.presentacion;

import static uclm.SLRTOOL.presentacion.Dialogos.campo;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Factory;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Grupo;
import uclm.SLRTOOL.dominio.Preguntas;
import uclm.SLRTOOL.dominio.Revision;
import uclm.SLRTOOL.dominio.Tipodocumento;
import uclm.SLRTOOL.dominio.Valor;
import uclm.SLRTOOL.persistencia.DocumentoHome;

/**
 * Trabajos de Etapas > Ejecución (VistaDocumentos) sobre una revisión creada desde cero.
 */
public class VistaDocumentosTest
{
	/**
	 * A one-paragraph PDF written once and reused as the file of every document in every test.
	 */
	static File pdf;
	/**
	 * The view under test, rebuilt by nuevaRevision and again by tests that store categories or
	 * questions first.
	 */
	static VistaDocumentos vista;
	/**
	 * A space plus nanoTime, appended to every document title of the current revision.
	 */
	static String sufijo;

	/** Crea una revisión como Archivo > Nueva (carpeta y literatura gris), con dos fuentes más, y construye la vista. */
	static Revision nuevaRevision() throws Exception
	{
		sufijo = " " + System.nanoTime();
		Revision r = new Revision("prueba" + sufijo);
		r.guardar();
		new File("C:/SLRTool/" + r.getTitulo()).mkdirs();
		new Fuente(Principal.message.getString("literaturaGris"), r, 0).guardar();
		new Fuente("IEEE", r, 0).guardar();
		new Fuente("ACM", r, 0).guardar();
		Principal.revision = r;
		// Only the first call writes the PDF; later calls reuse the same temporary file.
		if (pdf == null)
		{
			pdf = File.createTempFile("documento", ".pdf");
			// Writes a minimal PDF with the com.lowagie Document and PdfWriter API: open, one
			// paragraph, close.
			com.lowagie.text.Document d = new com.lowagie.text.Document();
			PdfWriter.getInstance(d, new FileOutputStream(pdf));
			d.open();
			d.add(new Paragraph("Texto completo del documento"));
			d.close();
		}
		// The view is built on the event thread once Principal.revision points at the new
		// revision.
		edt(() -> vista = new VistaDocumentos());
		return r;
	}

	/** Guarda un documento como lo hacen los importadores. */
	static Documento documento(String tipo, String titulo, String autor, String resumen, String keys, Integer year, String fuente)
	{
		Tipodocumento t = new Tipodocumento();
		t.obtenerPorTipo(tipo);
		Fuente f = new Fuente();
		// The source is looked up by name in the open revision, so fuente must be one of the three
		// names nuevaRevision created.
		f.buscarPorFuente(fuente, Principal.revision);
		// sufijo is added to the title; a null year goes through unchanged (document D in
		// cadaFiltroMuestraSusDocumentos).
		Documento d = new Documento(pdf.getPath(), t, titulo + sufijo, autor, resumen, keys, "", year, f);
		return Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor").Almacenar(d, pdf);
	}

	static Documento documento(String tipo, String titulo)
	{
		// Defaults: one author, abstract "Resumen", keyword "clave", year 2010 and the second of
		// the three sources.
		return documento(tipo, titulo, "Ruiz, Ana", "Resumen", "clave", 2010, "IEEE");
	}

	static void clic(Component c)
	{
		// A single synthetic click at (0,0), sent straight to the component, so its mouse
		// listeners run as if after a real click.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	static void edt(Runnable r) throws Exception
	{
		// invokeAndWait blocks until the action has run; an exception thrown inside comes back
		// wrapped in InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	/** Selecciona en la tabla la fila del documento y la pulsa. */
	static void seleccionar(Documento d) throws Exception
	{
		// Selects the row whose first column equals the full stored title, sufijo included, then
		// clicks the table so the view loads that document into its fields; with no match only the
		// click happens.
		edt(() -> {
			JTable t = VistaDocumentos.documentos;
			for (int i = 0; i < t.getRowCount(); i++)
				if (t.getValueAt(i, 0).equals(d.getTitulo()))
					t.setRowSelectionInterval(i, i);
			clic(t);
		});
	}

	static void escribir(String campo, String texto) throws Exception
	{
		JTextComponent c = campo(vista, campo);
		edt(() -> {
			c.setText(texto);
			// setText alone does not run the view's key listeners, so a synthetic KEY_TYPED event
			// is passed to each one so that the view registers the edit.
			for (KeyListener l : c.getKeyListeners())
				l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
		});
	}

	static void pulsar(String boton) throws Exception
	{
		AbstractButton b = campo(vista, boton);
		// doClick runs inside invokeAndWait and blocks until the action ends, so it cannot be used
		// for buttons that open a modal dialog; the tests launch those through Dialogos.lanzar.
		edt(() -> b.doClick());
	}

	static String texto(String campo) throws Exception
	{
		return ((JTextComponent) campo(vista, campo)).getText();
	}

	static List<String> titulosTabla()
	{
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < VistaDocumentos.modeloTabla.getRowCount(); i++)
			l.add(((String) VistaDocumentos.modeloTabla.getValueAt(i, 0)).replace(sufijo, ""));
		return l;
	}

	@Test
	public void editaYGuardaLosCamposDeCadaTipo() throws Exception
	{
		nuevaRevision();
		// Seven type names, each of which must exist as a Tipodocumento row.
		String[] tipos = { "Revista", "Libro", "Conferencia", "Workshop", "Capítulo", "Informe", "Genérico" };
		for (String tipo : tipos)
		{
			Documento d = documento(tipo, "Documento " + tipo);
			seleccionar(d);
			// Se ven los datos de este documento y no los del anterior
			assertEquals(d.getTitulo(), texto("titulo"));
			assertEquals("2010", texto("year"));
			assertEquals("", texto("volumen") + texto("comentarios"));
			String titulo = d.getTitulo() + " editado";
			escribir("titulo", titulo);
			// Every text field is filled for every type; the checks after saving show which fields
			// each type keeps and which it stores as null.
			for (String c : new String[] { "journal", "publisher", "paginas", "lugar", "booktitle", "conferencia", "workshop", "comentarios" })
				escribir(c, c + " " + tipo);
			for (String c : new String[] { "volumen", "numero", "capitulo", "edicion", "year" })
				escribir(c, "7");
			pulsar("guardar");
			Documento g = new Documento().obtenerPorId(d.getId());
			assertEquals(titulo, g.getTitulo());
			assertEquals((Integer) 7, g.getYear());
			assertEquals("comentarios " + tipo, g.getComentarios());
			assertEquals(tipo, "paginas " + tipo, g.getPages());
			// Journal, volume and number are kept only for Revista and Genérico; for example, a
			// Libro gets null in all three.
			boolean revista = tipo.matches("Revista|Genérico");
			assertEquals(tipo, revista ? "journal " + tipo : null, g.getJournal());
			assertEquals(tipo, revista ? (Integer) 7 : null, g.getVolumen());
			assertEquals(tipo, revista ? (Integer) 7 : null, g.getNumero());
			assertEquals(tipo, tipo.matches("Workshop|Genérico") ? "workshop " + tipo : null, g.getWorkshop());
			assertEquals(tipo, tipo.matches("Capítulo|Genérico") ? (Integer) 7 : null, g.getChapter());
			assertEquals(tipo, tipo.matches("Conferencia|Workshop|Genérico") ? (Integer) 7 : null, g.getEdicion());
		}
	}

	@Test
	public void cadaCampoDeConferenciaYWorkshopActivaGuardar() throws Exception
	{
		nuevaRevision();
		Documento d = documento("Workshop", "Solo un campo");
		// Cada campo se cambia solo y se guarda
		for (String c : new String[] { "lugar", "conferencia", "workshop", "edicion" })
			editar(d, c, "3");
		Documento g = new Documento().obtenerPorId(d.getId());
		// lugar, conferencia and workshop are stored as text "3", edicion as the Integer 3.
		assertEquals(Arrays.asList("3", "3", "3", 3), Arrays.asList(g.getLugar(), g.getConferencia(), g.getWorkshop(), g.getEdicion()));
	}

	@Test
	public void guardaUnDocumentoSinMarcasDeExclusion() throws Exception
	{
		nuevaRevision();
		Documento d = documento("Libro", "Sin marcas");
		// Both exclusion flags are set to null and written straight through DocumentoHome, so the
		// later save starts from a document with no marks.
		d.setExcluidoPrimera(null);
		d.setExcluidoSegunda(null);
		new DocumentoHome().attachDirty(d);
		String titulo = d.getTitulo() + " editado";
		editar(d, "titulo", titulo);
		assertEquals(titulo, new Documento().obtenerPorId(d.getId()).getTitulo());
	}

	/** Edita los campos dados (o marca la casilla dada) del documento y guarda los cambios. */
	static void editar(Documento d, String... campos) throws Exception
	{
		seleccionar(d);
		// A single name means a check box: doClick toggles it and the synthetic click runs its
		// mouse listeners. Otherwise the names come in pairs of field and text, and a trailing
		// name without text is ignored.
		if (campos.length == 1)
		{
			AbstractButton b = campo(vista, campos[0]);
			edt(() -> {
				b.doClick();
				clic(b);
			});
		}
		for (int i = 0; i + 1 < campos.length; i += 2)
			escribir(campos[i], campos[i + 1]);
		pulsar("guardar");
	}

	/** Elige una entrada del combo de filtros y, si se da, un elemento de la lista de filtros. */
	static List<String> filtrar(int opcion, Object elemento) throws Exception
	{
		// The index is set only when it differs, so the combo's listeners are not triggered again
		// for the same entry.
		if (VistaDocumentos.filtros.getSelectedIndex() != opcion)
			edt(() -> VistaDocumentos.filtros.setSelectedIndex(opcion));
		if (elemento != null)
		{
			JList<?> lista = campo(vista, "listaFiltros");
			edt(() -> {
				// Selects the value without scrolling and clicks the list, so the list's mouse
				// listeners apply the filter.
				lista.setSelectedValue(elemento, false);
				clic(lista);
			});
		}
		// Reads the table right away; the clicks ran to completion on the event thread inside edt.
		return titulosTabla();
	}

	@Test
	public void excluyeEnCadaRondaYVuelveAIncluir() throws Exception
	{
		Revision r = nuevaRevision();
		Criteriocalidad cc = new Criteriocalidad(r, "Valido");
		cc.guardar();
		Documento d = documento("Revista", "Excluible");
		Calidaddocumento cal = new Calidaddocumento();
		// First-round exclusion with one criterion defined: the document is then left with no
		// quality rows.
		editar(d, "excluidoPrimera");
		assertTrue(new Documento().obtenerPorId(d.getId()).getExcluidoPrimera());
		assertEquals(0, cal.listarPorDocumento(d.getId()).size());
		// Filter 5 lists first-round exclusions, 6 second-round ones and 4 the included documents,
		// as cadaFiltroMuestraSusDocumentos also shows.
		assertEquals(Arrays.asList("Excluible"), filtrar(5, null));
		// Marking the second round also clears the first-round mark.
		editar(d, "excluidoSegunda");
		Documento g = new Documento().obtenerPorId(d.getId());
		assertFalse(g.getExcluidoPrimera());
		assertTrue(g.getExcluidoSegunda());
		assertEquals(Arrays.asList("Excluible"), filtrar(6, null));
		// Unmarking the second round includes the document again, and a quality row for the single
		// criterion is stored.
		editar(d, "excluidoSegunda");
		assertFalse(new Documento().obtenerPorId(d.getId()).getExcluidoSegunda());
		assertEquals(1, cal.listarPorDocumento(d.getId()).size());
		assertEquals(Arrays.asList("Excluible"), filtrar(4, null));
	}

	@Test
	public void abrirAvisaSiNoEncuentraElFichero() throws Exception
	{
		nuevaRevision();
		Documento d = documento("Libro", "Abrible");
		// Points the stored path at a file that does not exist, so Abrir has to warn.
		d.setRuta(pdf.getPath() + ".no");
		new DocumentoHome().attachDirty(d);
		seleccionar(d);
		AbstractButton abrir = campo(vista, "abrirDoc");
		// Launched without waiting because the warning is a modal dialog that responder must
		// close.
		Dialogos.lanzar(() -> abrir.doClick());
		assertEquals(Principal.message.getString("DocNoEncontrado"), Dialogos.responder(null, JOptionPane.OK_OPTION));
	}

	@Test
	public void borraElDocumento() throws Exception
	{
		Revision r = nuevaRevision();
		Documento d = documento("Libro", "Borrable");
		documento("Libro", "Se queda");
		seleccionar(d);
		AbstractButton borrar = campo(vista, "borrarDoc");
		Dialogos.lanzar(() -> borrar.doClick());
		Dialogos.responder(null, JOptionPane.YES_OPTION);
		Dialogos.esperar();
		assertNull(new Documento().obtenerPorId(d.getId()));
		assertEquals(Arrays.asList("Se queda"), titulosTabla());
		// The open revision's document set also loses the deleted document, and filter 0 (all)
		// shows only the one left.
		assertEquals(1, Principal.revision.getDocumentos().size());
		assertEquals(Arrays.asList("Se queda"), filtrar(0, null));
	}

	@Test
	public void guardaConElTituloDeOtroDocumento() throws Exception
	{
		nuevaRevision();
		Documento d = documento("Libro", "Editado"), otro = documento("Libro", "Repetido");
		AbstractButton guardar = campo(vista, "guardar");
		// The same document is saved with the other's title twice: the dialog is closed first,
		// then answered Yes.
		for (int opcion : new int[] { JOptionPane.CLOSED_OPTION, JOptionPane.YES_OPTION })
		{
			seleccionar(d);
			escribir("titulo", otro.getTitulo());
			Dialogos.lanzar(() -> guardar.doClick());
			assertTrue(Dialogos.responder(null, opcion).startsWith(Principal.message.getString("docTitulo")));
			Dialogos.esperar();
			// Cerrar el diálogo no cambia nada; Sí borra el otro documento y guarda el editado con su título
			boolean si = opcion == JOptionPane.YES_OPTION;
			assertEquals(si ? otro.getTitulo() : "Editado" + sufijo, new Documento().obtenerPorId(d.getId()).getTitulo());
			assertEquals(si, new Documento().obtenerPorId(otro.getId()) == null);
		}
		assertEquals(Arrays.asList("Repetido"), titulosTabla());
		// buscar with only the first flag set returns a list of ids: "Repetido" now finds only the
		// edited document and "Editado" finds none.
		assertEquals(Arrays.asList(d.getId()), new Documento().buscar("Repetido", true, false, false, false, false));
		assertEquals(0, ((List<?>) new Documento().buscar("Editado", true, false, false, false, false)).size());
	}

	@Test
	public void actualizarEscribeCadaColumnaDeLaFila() throws Exception
	{
		nuevaRevision();
		Documento d = documento("Libro", "Columnas");
		// Filtrada por autor, la tabla muestra el documento leído de nuevo de la base de datos
		filtrar(1, "Ruiz, Ana");
		Documento editado = new Documento().obtenerPorId(d.getId());
		editado.setAutor("Gil, Luis");
		editado.setKeywords("nueva");
		// Actualizar with row 0 must rewrite that row's title, author and keyword columns with the
		// new values.
		Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor").Actualizar(editado, 0);
		ModeloTablaDocs m = VistaDocumentos.modeloTabla;
		assertEquals(Arrays.asList("Columnas" + sufijo, "Gil, Luis", "nueva"), Arrays.asList(m.getValueAt(0, 0), m.getValueAt(0, 1), m.getValueAt(0, 2)));
	}

	@Test
	public void cadaFiltroMuestraSusDocumentos() throws Exception
	{
		nuevaRevision();
		documento("Revista", "A", "Ruiz, Ana", "Resumen", "agile;testing", 2008, "IEEE");
		documento("Libro", "B", "Gil, Luis", "Resumen", "testing", 2010, "ACM");
		Documento c = documento("Conferencia", "C", "Ruiz, Ana; Gil, Luis", "Resumen", "agile", 2010, "ACM");
		// A null year, so D must not appear under the 2010 year filter.
		Documento d = documento("Informe", "D", "Sanz, Eva", "Resumen", "agile", null, "IEEE");
		// C is excluded in the first round and D in the second, so filter 4 (included) shows only
		// A and B.
		editar(c, "excluidoPrimera");
		editar(d, "excluidoSegunda");
		assertEquals(Arrays.asList("A", "B", "C", "D"), ordenados(filtrar(0, null)));
		// The author filter matches names inside a ';'-separated list: C has two authors and is
		// found for its second one.
		assertEquals(Arrays.asList("B", "C"), ordenados(filtrar(1, "Gil, Luis")));
		assertEquals(Arrays.asList("A", "B"), ordenados(filtrar(2, "testing")));
		assertEquals(Arrays.asList("B", "C"), ordenados(filtrar(3, 2010)));
		assertEquals(Arrays.asList("A", "B"), ordenados(filtrar(4, null)));
		assertEquals(Arrays.asList("C"), filtrar(5, null));
		assertEquals(Arrays.asList("D"), filtrar(6, null));
		assertEquals(Arrays.asList("B", "C"), ordenados(filtrar(7, "ACM")));
		Tipodocumento t = new Tipodocumento();
		t.obtenerPorTipo("Libro");
		// The type filter lists names in Spanish or English depending on the current language, so
		// the element is chosen to match.
		assertEquals(Arrays.asList("B"), filtrar(8, Principal.idioma.toString().contains("es") ? t.getTipo() : t.getTipoEn()));
	}

	static List<String> ordenados(List<String> l)
	{
		// Sorts in place and returns the same list.
		Collections.sort(l);
		return l;
	}

	@Test
	public void agrupaLosResumenesEnElFiltroAvanzado() throws Exception
	{
		nuevaRevision();
		// Three topics of four words; each abstract names three consecutive words of its topic,
		// wrapping around; for example t=0, i=3 gives coverage, testing, defects.
		String[][] temas = { { "testing", "defects", "regression", "coverage" }, { "crops", "soil", "irrigation", "harvest" },
			{ "galaxies", "telescope", "stars", "planets" } };
		for (int t = 0; t < 3; t++)
			for (int i = 0; i < 4; i++)
				documento("Genérico", "Tema " + t + " numero " + i, "Ruiz, Ana", "This paper studies " + temas[t][i] + " "
						+ temas[t][(i + 1) % 4] + " " + temas[t][(i + 2) % 4] + ".", "clave", 2010, "IEEE");
		// Index 9 starts the grouping of the abstracts; the list is filled later, so the loop
		// polls up to 1200 times at 100 ms (about two minutes) until it holds four entries.
		edt(() -> VistaDocumentos.filtros.setSelectedIndex(9));
		JList<?> lista = campo(vista, "listaFiltros");
		for (int i = 0; i < 1200 && lista.getModel().getSize() < 4; i++)
			Thread.sleep(100);
		// Un grupo por tema y, al final, los documentos sin grupo: ninguno
		assertEquals(4, lista.getModel().getSize());
		// The fourth entry holds the documents with no group, and here it is empty.
		assertTrue(((Grupo) lista.getModel().getElementAt(3)).getDocumentos().isEmpty());
		Set<Character> temasAgrupados = new HashSet<Character>();
		for (int g = 0; g < 3; g++)
		{
			Grupo grupo = (Grupo) lista.getModel().getElementAt(g);
			List<String> titulos = filtrar(9, grupo);
			assertEquals(4, titulos.size());
			// A group with no terms still has to hold four documents, but the term and topic
			// checks are skipped for it.
			if (grupo.getTerminos().isEmpty())
				continue;
			// The related-terms field shows each term followed by "; ".
			assertEquals(String.join("; ", grupo.getTerminos()) + "; ", texto("terminosRel"));
			// Cada grupo reúne resúmenes de un mismo tema
			for (String t : titulos)
				assertEquals(titulos.get(0).charAt(5), t.charAt(5));
			temasAgrupados.add(titulos.get(0).charAt(5));
		}
		// The three groups with terms each cover a different topic.
		assertEquals(3, temasAgrupados.size());
	}

	@Test
	public void leeLosGruposAnidados() throws Exception
	{
		Revision r = nuevaRevision();
		PrintStream ps = new PrintStream("C:/SLRTool/" + r.getTitulo() + "/Xml_datos.xml");
		// Nested clusters: the outer one holds document 3, an unnamed middle one has no documents,
		// and "crop" inside it holds 1 and 2; leerClusters must give three groups, with "crop" at
		// index 1 and document 3 at index 2.
		ps.print("<cluster name=\"\"><documents><document index=\"3\"/></documents><cluster name=\"\"><metaData><relevantTerms/></metaData>"
				+ "<documents/><cluster name=\"crop\"><metaData><relevantTerms><term>crop</term></relevantTerms></metaData>"
				+ "<documents><document index=\"1\"/><document index=\"2\"/></documents></cluster></cluster></cluster>");
		ps.close();
		List<Grupo> grupos = new Grupo().leerClusters(r.getTitulo(), Principal.message);
		assertEquals(3, grupos.size());
		assertEquals("crop", grupos.get(1).getNombre());
		assertEquals(Arrays.asList("crop"), grupos.get(1).getTerminos());
		assertEquals(Arrays.asList(1, 2), grupos.get(1).getDocumentos());
		assertEquals(Arrays.asList(3), grupos.get(2).getDocumentos());
	}

	static Categoria primaria(String nombre)
	{
		return (Categoria) new Categoria().listarPrimarias(nombre, Principal.revision).get(0);
	}

	/** Los nodos del árbol de categorías, en profundidad y sin la raíz. */
	static List<TreeNode> arbol() throws Exception
	{
		JTree t = campo(vista, "categorias");
		// Preorder, that is depth-first, walk of the tree; subList drops the root at index 0.
		List<TreeNode> l = Collections.list(((DefaultMutableTreeNode) t.getModel().getRoot()).preorderEnumeration());
		return l.subList(1, l.size());
	}

	/** Selecciona un nodo del árbol, pulsa Borrar y contesta con la opción dada. */
	static void borrarDelArbol(String nodo, int opcion) throws Exception
	{
		JTree t = campo(vista, "categorias");
		// Selects the last node whose text matches; if none matches, the selection is left as it
		// was before Borrar is pressed.
		for (TreeNode n : arbol())
			if (n.toString().equals(nodo))
				edt(() -> t.setSelectionPath(new TreePath(((DefaultMutableTreeNode) n).getPath())));
		AbstractButton borrar = campo(vista, "eliminarArbol");
		Dialogos.lanzar(() -> borrar.doClick());
		Dialogos.responder(null, opcion);
		Dialogos.esperar();
	}

	@Test
	public void defineYBorraCategoriasSubcategoriasYValores() throws Exception
	{
		Revision r = nuevaRevision();
		// The question is stored before the view is rebuilt, so the question combo of the new view
		// can list it.
		new Preguntas(r, "RQ1", "").guardar();
		edt(() -> vista = new VistaDocumentos());
		for (String c : new String[] { "Metodo", "Dominio", "Tecnica" })
		{
			// Each name is typed in the category field; Tecnica is also given Metodo as its parent
			// and RQ1 as its question.
			escribir("jTextField1", c);
			if (c.equals("Tecnica"))
			{
				// Subcategoría de Metodo ligada a la pregunta
				elegir("padres", "Metodo");
				elegir("preguntaCat", "RQ1");
			}
			pulsar("guardarCategoria");
		}
		Categoria tecnica = (Categoria) primaria("Metodo").obtenerHijos().get(0);
		assertEquals("RQ1", tecnica.getPregunta().getPregunta());
		for (String v : new String[] { "Encuesta|Tecnica (Metodo)", "Experimento|Tecnica (Metodo)", "Salud|Dominio" })
		{
			escribir("nombreValor", v.split("\\|")[0]);
			elegir("catsValores", v.split("\\|")[1]);
			pulsar("guardarValor");
		}
		// The expected preorder of the tree: primary categories, subcategories shown as "child
		// (parent)", and values under the category they belong to.
		assertEquals(Arrays.asList("Dominio", "Salud", "Metodo", "Tecnica (Metodo)", "Experimento", "Encuesta").toString(), arbol().toString());
		borrarDelArbol("Experimento", JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("Encuesta"), valores(tecnica));
		// Cerrar el diálogo sin contestar no borra
		borrarDelArbol("Dominio", JOptionPane.CLOSED_OPTION);
		// Closing the dialog kept both primary categories stored.
		assertEquals(2, new Categoria().listarPrimarias(r).size());
		borrarDelArbol("Dominio", JOptionPane.YES_OPTION);
		assertEquals(1, new Categoria().listarPrimarias(r).size());
		assertEquals(Arrays.asList("Metodo", "Tecnica (Metodo)", "Encuesta").toString(), arbol().toString());
		// La categoría borrada sale también del combo y de la tabla de clasificación
		assertEquals(2, ((JComboBox<?>) campo(vista, "categoria")).getItemCount());
		assertEquals(1, ((JTable) campo(vista, "jTable2")).getRowCount());
	}

	static List<String> valores(Categoria c)
	{
		List<String> l = new ArrayList<String>();
		for (Object v : c.obtenerValores())
			l.add(v.toString());
		return l;
	}

	/** Elige en un combo el elemento con ese texto. */
	static void elegir(String combo, String texto) throws Exception
	{
		JComboBox<?> c = campo(vista, combo);
		edt(() -> {
			for (int i = 0; i < c.getItemCount(); i++)
				if (c.getItemAt(i).toString().equals(texto))
					c.setSelectedIndex(i);
		});
	}

	@Test
	public void clasificaUnDocumentoYCambiaSuClasificacion() throws Exception
	{
		Revision r = nuevaRevision();
		// Metodo with Tecnica as its child and two values, stored before the view is rebuilt so
		// its combos can list them.
		Categoria metodo = new Categoria("Metodo", null, r, null);
		metodo.guardar();
		Categoria tecnica = new Categoria("Tecnica", metodo, r, null);
		tecnica.guardar();
		new Valor("Encuesta", tecnica).guardar();
		new Valor("Experimento", tecnica).guardar();
		edt(() -> vista = new VistaDocumentos());
		Documento d = documento("Revista", "Clasificable");
		AbstractButton guardar = campo(vista, "guardarClasificacion");
		JTable tabla = campo(vista, "jTable2");
		for (String valor : new String[] { "Encuesta", "Experimento" })
		{
			seleccionar(d);
			elegir("categoria", "Metodo");
			elegir("subcategoria", "Tecnica (Metodo)");
			elegir("valores", valor);
			// The first save has nothing to replace; the second one finds an existing
			// classification, asks, and is answered Yes.
			if (valor.equals("Encuesta"))
				pulsar("guardarClasificacion");
			else
			{
				// Ya estaba clasificado: se pregunta si se reemplaza
				Dialogos.lanzar(() -> guardar.doClick());
				Dialogos.responder(null, JOptionPane.YES_OPTION);
				Dialogos.esperar();
			}
			Categoriadocumento cd = new Categoriadocumento();
			cd.setCategoria(metodo);
			// The classification is looked up through the primary category, and its row holds the
			// subcategory and the chosen value.
			List<Object> l = cd.obtenerClasificacion(d.getId(), r.getId());
			assertEquals(valor, ((Categoriadocumento) l.get(0)).getValor().getValor());
			assertEquals("Tecnica", ((Categoriadocumento) l.get(0)).getSubcategoria().getNombre());
			seleccionar(d);
			// Column 2 of the classification table shows the value now stored.
			assertEquals(valor, tabla.getValueAt(0, 2).toString());
		}
		// Cerrar el diálogo sin contestar no la reemplaza
		elegir("categoria", "Metodo");
		elegir("subcategoria", "Tecnica (Metodo)");
		elegir("valores", "Encuesta");
		Dialogos.lanzar(() -> guardar.doClick());
		Dialogos.responder(null, JOptionPane.CLOSED_OPTION);
		Dialogos.esperar();
		seleccionar(d);
		assertEquals("Experimento", tabla.getValueAt(0, 2).toString());
	}

	@Test
	public void modificarUnaFilaDeCalidadCambiaRevisadoYCumplimiento()
	{
		ModeloTablaCalidad modelo = new ModeloTablaCalidad();
		Criteriocalidad cc = new Criteriocalidad(null, "Valido");
		modelo.añadirCalidaddocumento(new Calidaddocumento(cc, null, false, false));
		// Row 0 is replaced: the criterion shows in column 0 and the two flags, both true now, in
		// columns 1 and 2.
		modelo.modificarCalidaddocumento(new Calidaddocumento(cc, null, true, true), 0);
		assertEquals(Arrays.asList(cc, true, true), Arrays.asList(modelo.getValueAt(0, 0), modelo.getValueAt(0, 1), modelo.getValueAt(0, 2)));
	}

	@Test
	public void evaluaLaCalidadPorCriterio() throws Exception
	{
		Revision r = nuevaRevision();
		Criteriocalidad valido = new Criteriocalidad(r, "Valido"), completo = new Criteriocalidad(r, "Completo");
		valido.guardar();
		completo.guardar();
		Documento d = documento("Revista", "Evaluable");
		seleccionar(d);
		elegir("comboCalidades", "Completo");
		// Compliance is chosen by the localized "si" text.
		elegir("cumplimiento", Principal.message.getString("si"));
		pulsar("guardarCalidad");
		Calidaddocumento cd = new Calidaddocumento();
		// Only Completo is stored as reviewed and met; Valido stays false on both flags.
		cd.buscarPorCalDoc(completo, d);
		assertTrue(cd.getRevisado() && cd.getValor());
		cd.buscarPorCalDoc(valido, d);
		assertFalse(cd.getRevisado() || cd.getValor());
		seleccionar(d);
		JTable tabla = campo(vista, "jTable1");
		for (int i = 0; i < tabla.getRowCount(); i++)
			assertEquals(tabla.getValueAt(i, 0).toString().equals("Completo"), tabla.getValueAt(i, 2).equals(Principal.message.getString("si")));
	}
}
