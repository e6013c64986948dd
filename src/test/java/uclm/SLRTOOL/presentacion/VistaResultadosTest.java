/*
 * Drives the results view over one shared review built once: seven documents of different types,
 * sources and years, two excluded at successive stages, three classified under a category tree and
 * one passing a quality criterion. Each test builds a fresh view on the event thread, then reads
 * its tables, chart datasets and buttons by field name and compares them with counts traced from
 * that fixture. Export tests click buttons, answer or wait for the dialogs those clicks open, and
 * read back the written PDF, Excel workbook or reference files. Helpers flatten table rows and
 * sheet rows into strings so expectations can be written as plain lists.
 */
package uclm.SLRTOOL.presentacion;

import static uclm.SLRTOOL.presentacion.Dialogos.campo;
import static org.junit.Assert.*;
import static uclm.SLRTOOL.presentacion.VistaDocumentosTest.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

import uclm.SLRTOOL.dominio.BibTeXProccessor;
import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.EndNoteProccessor;
import uclm.SLRTOOL.dominio.IProccessor;
import uclm.SLRTOOL.dominio.Revision;
import uclm.SLRTOOL.dominio.RisProccessor;
import uclm.SLRTOOL.dominio.Valor;
import uclm.SLRTOOL.persistencia.DocumentoHome;

/**
 * Trabajos de Etapas > Resultados (VistaResultados) sobre una revisión con documentos de varios tipos, fuentes y años,
 * clasificados y evaluados.
 */
public class VistaResultadosTest
{
	/**
	 * Built once in the class setup and shared by every test; some export tests also write files
	 * into its folder.
	 */
	static Revision r;
	/**
	 * Kept in the order of the datos rows, so docs.get(0) is Alfa, 1 is Beta, 2 is Gamma, 3 is
	 * Delta and 4 is Epsilon, which later assertions rely on.
	 */
	static List<Documento> docs = new ArrayList<Documento>();
	VistaResultados resultados;

	@BeforeClass
	public static void revisionConResultados() throws Exception
	{
		r = nuevaRevision();
		Criteriocalidad valido = new Criteriocalidad(r, "Valido");
		valido.guardar();
		// Each row gives type, title, year and source. Sources split into IEEE 3 (Alfa, Delta,
		// Epsilon) and ACM 4; Delta has no year.
		Object[][] datos = { { "Revista", "Alfa", 2008, "IEEE" }, { "Libro", "Beta", 2010, "ACM" }, { "Conferencia", "Gamma", 2010, "ACM" },
				{ "Informe", "Delta", null, "IEEE" }, { "Capítulo", "Epsilon", 2010, "IEEE" }, { "Genérico", "Zeta", 2012, "ACM" }, { "Workshop", "Eta", 2012, "ACM" } };
		for (Object[] d : datos)
			docs.add(documento((String) d[0], (String) d[1], "Ruiz, Ana;Gil, Luis", "Resumen de " + d[1], "agile;testing", (Integer) d[2], (String) d[3]));
		editar(docs.get(0), "journal", "IEEE Software", "volumen", "7", "paginas", "10-20");
		editar(docs.get(4), "paginas", "5-9");
		// Gamma (ACM, 2010) is excluded at the first stage and Delta (IEEE, no year) at the
		// second, leaving five included documents.
		editar(docs.get(2), "excluidoPrimera");
		editar(docs.get(3), "excluidoSegunda");
		// Tecnica hangs under Metodo with both values under Tecnica; Alfa and Epsilon get Encuesta
		// and Beta gets Experimento, so the included Zeta and Eta stay unclassified.
		Categoria metodo = new Categoria("Metodo", null, r, null);
		metodo.guardar();
		Categoria tecnica = new Categoria("Tecnica", metodo, r, null);
		tecnica.guardar();
		Valor encuesta = new Valor("Encuesta", tecnica), experimento = new Valor("Experimento", tecnica);
		encuesta.guardar();
		experimento.guardar();
		new Categoriadocumento(docs.get(0), metodo, tecnica, encuesta, r).guardar();
		new Categoriadocumento(docs.get(4), metodo, tecnica, encuesta, r).guardar();
		new Categoriadocumento(docs.get(1), metodo, tecnica, experimento, r).guardar();
		Calidaddocumento cd = new Calidaddocumento();
		// Only Alfa's record for Valido is marked reviewed and passing; the other four included
		// documents stay unreviewed.
		cd.buscarPorCalDoc(valido, docs.get(0));
		cd.setRevisado(true);
		cd.setValor(true);
		cd.actualizar();
	}

	@Before
	public void vista() throws Exception
	{
		// Set before each construction so every new view is built over the shared review.
		Principal.revision = r;
		edt(() -> resultados = new VistaResultados());
	}

	/** Pulsa un botón Exportar gráfico y comprueba el pdf escrito en la carpeta de la revisión. */
	void exportarGrafico(String boton) throws Exception
	{
		// Earlier graficos files are removed first so the count after the click sees only this
		// export.
		File carpeta = new File("C:/SLRTool/" + r.getTitulo());
		for (File f : carpeta.listFiles((d, n) -> n.startsWith("graficos")))
			f.delete();
		AbstractButton b = campo(resultados, boton);
		Dialogos.lanzar(() -> b.doClick());
		// The click is launched through Dialogos so the message it shows can then be answered with
		// OK.
		Dialogos.responder(null, JOptionPane.OK_OPTION);
		File[] pdfs = carpeta.listFiles((d, n) -> n.startsWith("graficos") && n.endsWith(".pdf"));
		assertEquals(1, pdfs.length);
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; fields are not zero-padded, so
		// single-digit days and months appear as one digit.
		String fecha = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
		assertTrue(pdfs[0].getName(), pdfs[0].getName().matches("graficos" + fecha + "-\\d+-\\d+-\\d+\\.pdf"));
		PdfReader pdf = new PdfReader(pdfs[0].getPath());
		assertEquals(1, pdf.getNumberOfPages());
		// Every chart export is expected to be a single page 400 points wide.
		assertEquals(400, pdf.getPageSize(1).getWidth(), 0.1);
	}

	Plot grafico(String nombre) throws Exception
	{
		return ((JFreeChart) campo(resultados, nombre)).getPlot();
	}

	static List<Object> fila(JTable t, int i)
	{
		List<Object> l = new ArrayList<Object>();
		for (int j = 0; j < t.getColumnCount(); j++)
			l.add(t.getValueAt(i, j) == null ? null : t.getValueAt(i, j).toString());
		return l;
	}

	@Test
	public void resultadosPorFuente() throws Exception
	{
		JTable t = campo(resultados, "resBuscador");
		// Fuente, encontrados, repetidos, excluidos 1ª, excluidos 2ª, incluidos; fila vacía y total
		assertEquals(Arrays.asList(texto("literaturaGris"), "0", "0", "0", "0", "0"), fila(t, 0));
		// IEEE: Alfa, Delta and Epsilon found, Delta excluded at the second stage, so 3 found, 1
		// excluded and 2 included.
		assertEquals(Arrays.asList("IEEE", "3", "0", "0", "1", "2"), fila(t, 1));
		// ACM: Beta, Gamma, Zeta and Eta found, Gamma excluded at the first stage, 3 included.
		assertEquals(Arrays.asList("ACM", "4", "0", "1", "0", "3"), fila(t, 2));
		// Row 3 is the blank separator; totals are 3+4=7 found, 1 and 1 excluded, 2+3=5 included.
		assertEquals(Arrays.asList("Total", "7", "0", "1", "1", "5"), fila(t, 4));
		// The pie slice for ACM carries its included count, 3, not its found count, 4.
		assertEquals(3, ((PiePlot) grafico("graficoDeBuscador")).getDataset().getValue("ACM").intValue());
		exportarGrafico("imprimir");
	}

	@Test
	public void resultadosPorCategoria() throws Exception
	{
		JTable t = campo(resultados, "resCategoria");
		assertTrue(t.getDefaultRenderer(Object.class) instanceof RendererTablaDocs);
		// Metodo's 5 matches the five included documents, and Tecnica's 3 is Alfa, Epsilon and
		// Beta.
		assertEquals(Arrays.asList("Metodo", null, null, "5"), fila(t, 0));
		assertEquals(Arrays.asList(null, "Tecnica", null, "3"), fila(t, 1));
		Map<Object, Object> valores = new HashMap<Object, Object>();
		// Value rows hold their name in column 2; rows with nothing there, such as the
		// unclassified one, are read from column 1.
		for (int i = 2; i < t.getRowCount(); i++)
			valores.put(t.getValueAt(i, t.getValueAt(i, 2) == null ? 1 : 2), t.getValueAt(i, 3).toString());
		assertEquals("2", valores.get("Encuesta"));
		assertEquals("1", valores.get("Experimento"));
		// Five included minus three classified leaves two, Zeta and Eta.
		assertEquals("2", valores.get(texto("sinClasificar")));
		// La fila de cada categoría se ve en negrita
		assertTrue(t.prepareRenderer(t.getCellRenderer(0, 3), 0, 3).getFont().isBold());
		assertFalse(t.prepareRenderer(t.getCellRenderer(1, 3), 1, 3).getFont().isBold());
		JComboBox<?> cats = campo(resultados, "comboCats"), subcats = campo(resultados, "comboSubcat");
		// Index 1 selects a category so graphCategorias1 is filled; Encuesta under Tecnica counts
		// Alfa and Epsilon.
		edt(() -> cats.setSelectedIndex(1));
		assertEquals(2, ((CategoryPlot) grafico("graphCategorias1")).getDataset().getValue("Encuesta", "Tecnica").intValue());
		exportarGrafico("imprimir2");
		edt(() -> subcats.setSelectedIndex(1));
		assertEquals(1, ((CategoryPlot) grafico("graphCategorias2")).getDataset().getValue("Experimento", "Tecnica").intValue());
		exportarGrafico("imprimir3");
	}

	@Test
	public void resultadosDeCalidad() throws Exception
	{
		JTable t = campo(resultados, "resCalidad");
		// Id, criterio, cumplen, no cumplen, sin revisar
		assertEquals(Arrays.asList("1", "Valido", "1", "0", "4"), fila(t, 0));
		assertEquals(4, ((PiePlot) grafico("graphCalidad1")).getDataset().getValue(texto("sinContestar")).intValue());
		exportarGrafico("imprimir4");
	}

	@Test
	public void graficosPorTipoYAnio() throws Exception
	{
		CategoryPlot tipos = (CategoryPlot) grafico("graphTipo");
		// Each of the seven types has exactly one document and is both the row and column key, so
		// the value at (i, i) is 1.
		for (int i = 0; i < tipos.getDataset().getRowCount(); i++)
			assertEquals(1, tipos.getDataset().getValue(i, i).intValue());
		// Seven rows means excluded Gamma and Delta are counted here too.
		assertEquals(7, tipos.getDataset().getRowCount());
		exportarGrafico("imprimir6");
		CategoryPlot anios = (CategoryPlot) grafico("graphAnio");
		// 2010 holds Beta, Gamma and Epsilon but counts 2, and the yearless Delta gives 0 under
		// "-": excluded documents are left out of this chart.
		assertEquals(0, anios.getDataset().getValue("-", "-").intValue());
		assertEquals(1, anios.getDataset().getValue("2008", "2008").intValue());
		assertEquals(2, anios.getDataset().getValue("2010", "2010").intValue());
		assertEquals(2, anios.getDataset().getValue("2012", "2012").intValue());
		exportarGrafico("imprimir5");
	}

	@Test
	public void exportarGraficoSinCarpetaAvisaDelError() throws Exception
	{
		Revision otra = nuevaRevision();
		// The new review's folder must exist and be removed, so the export has no folder to write
		// into.
		assertTrue(new File("C:/SLRTool/" + otra.getTitulo()).delete());
		edt(() -> resultados = new VistaResultados());
		AbstractButton b = campo(resultados, "imprimir");
		Dialogos.lanzar(() -> b.doClick());
		// The shown message is expected to differ from the success text.
		assertFalse(Dialogos.responder(null, JOptionPane.OK_OPTION).startsWith(texto("graficoGenerado")));
	}

	/** Espera a que se cierre el diálogo de espera de una exportación. */
	static void esperarDialogo() throws Exception
	{
		// 600 checks 100 ms apart give one minute before the test fails.
		for (int i = 0; i < 600; i++)
		{
			boolean abierto = false;
			for (Window w : Window.getWindows())
				abierto |= w instanceof Dialogo && w.isShowing();
			if (!abierto)
				return;
			Thread.sleep(100);
		}
		fail("La exportación no terminó");
	}

	@Test
	public void exportaLaRevisionAExcel() throws Exception
	{
		// La pestaña Exportar se ve al elegirla, como en la ventana principal
		JFrame ventana = new JFrame();
		JTabbedPane pestanias = campo(resultados, "jTabbedPane1");
		edt(() -> {
			ventana.setContentPane(resultados);
			ventana.pack();
			ventana.setVisible(true);
			// Index 3 is the Export tab; the panel must be showing once it is selected inside a
			// visible frame.
			pestanias.setSelectedIndex(3);
			ventana.validate();
		});
		assertTrue(((JPanel) campo(resultados, "jPanel1")).isShowing());
		File carpeta = Files.createTempDirectory("excel").toFile();
		PrintStream ps = new PrintStream("C:/SLRTool/" + r.getTitulo() + "/Xml_datos.xml");
		// The root cluster holds document 2 and the child "agile" holds document 1; the sheet
		// later lists Alfa under agile and Beta as uncategorised, so indexes count from one over
		// the documents.
		ps.print("<cluster name=\"\"><documents><document index=\"2\"/></documents><cluster name=\"agile\"><metaData><relevantTerms>"
				+ "<term>agile</term></relevantTerms></metaData><documents><document index=\"1\"/></documents></cluster></cluster>");
		ps.close();
		// The destination folder is written straight into the view's private field through
		// reflection.
		poner("archivo", carpeta);
		AbstractButton exportar = campo(resultados, "exportarExcel");
		edt(() -> exportar.doClick());
		esperarDialogo();
		File[] xls = carpeta.listFiles();
		assertEquals(1, xls.length);
		HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls[0]));
		assertTrue(filas(wb.getSheet(texto("revision"))).contains(texto("titulo2") + "|" + r.getTitulo()));
		List<String> documentos = filas(wb.getSheet(texto("documentos")));
		// One header row plus one row per document, excluded ones included.
		assertEquals(8, documentos.size());
		// Year and volume read back as 2008.0 and 7.0 because POI renders numeric cells as
		// doubles; empty middle cells stay as consecutive separators.
		assertTrue(documentos.contains("IEEE|" + texto("revista") + "|" + docs.get(0).getTitulo()
				+ "|Ruiz, Ana;Gil, Luis|2008.0|agile;testing|Resumen de Alfa||||10-20|||IEEE Software|||7.0||" + texto("no")));
		// Row 3 is Gamma, excluded at the first stage, and ends with yes where Alfa ends with no.
		assertTrue(documentos.get(3).endsWith("|" + texto("si")));
		assertEquals(Arrays.asList(texto("categoria") + "|" + texto("subcategoria") + "|" + texto("valor") + "|" + texto("preguntaRelacion"),
				"Metodo", "|Tecnica", "||Encuesta", "||Experimento"), filas(wb.getSheet(texto("categorias"))));
		List<String> clasificacion = filas(wb.getSheet(texto("clasificacionDocs")));
		// Alfa's category values sit two rows below its title, shifted right by two empty cells
		// that filas keeps.
		assertEquals("||Tecnica|Encuesta", clasificacion.get(clasificacion.indexOf(docs.get(0).getTitulo()) + 2));
		List<String> calidad = filas(wb.getSheet(texto("calidadDocs")));
		assertEquals("|Valido|TRUE|TRUE", calidad.get(calidad.indexOf(docs.get(0).getTitulo()) + 1));
		assertEquals(Arrays.asList("agile", "agile; ", docs.get(0).getTitulo(), texto("sinCategoria"), docs.get(1).getTitulo()),
				filas(wb.getSheet(texto("filtroAvanzado"))));
		assertTrue(filas(wb.getSheet(texto("porBuscador"))).contains("Total|7|0|1|1|5"));
		ventana.dispose();
	}

	@Test
	public void exportaUnaClasificacionSinValor() throws Exception
	{
		Revision r2 = nuevaRevision();
		Documento d = documento("Libro", "Sin valor");
		Categoria dominio = new Categoria("Dominio", null, r2, null);
		dominio.guardar();
		// A classification stored without a value is exported with "--" in the value column.
		new Categoriadocumento(d, dominio, null, r2).guardar();
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet hoja = wb.createSheet();
		new Categoriadocumento().agregarCadenasExcel(hoja, 0, r2, wb.createCellStyle(), wb);
		assertEquals(Arrays.asList(d.getTitulo(), "|Dominio|--"), filas(hoja));
	}

	@Test
	public void unErrorAlExportarSeMuestraYCierraLaEspera() throws Exception
	{
		// Los grupos se calcularon cuando la revisión tenía un documento más
		Revision otra = nuevaRevision();
		// The review has one document, but the cluster file also names document 2; the error
		// message is answered with OK and the waiting dialog must then close.
		documento("Capítulo", "Sin paginas");
		PrintStream ps = new PrintStream("C:/SLRTool/" + otra.getTitulo() + "/Xml_datos.xml");
		ps.print("<cluster name=\"\"><documents><document index=\"1\"/><document index=\"2\"/></documents></cluster>");
		ps.close();
		edt(() -> resultados = new VistaResultados());
		poner("archivo", Files.createTempDirectory("excel").toFile());
		AbstractButton exportar = campo(resultados, "exportarExcel");
		edt(() -> exportar.doClick());
		Dialogos.responder(null, JOptionPane.OK_OPTION);
		esperarDialogo();
	}

	void poner(String campo, Object valor) throws Exception
	{
		// Only fields declared on VistaResultados itself are found; setAccessible lets private
		// ones be set.
		Field f = VistaResultados.class.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(resultados, valor);
	}

	static String texto(String clave)
	{
		return Principal.message.getString(clave);
	}

	/** Las filas de una hoja, con sus celdas separadas por | y sin las vacías del final. */
	static List<String> filas(Sheet hoja)
	{
		List<String> l = new ArrayList<String>();
		for (Row fila : hoja)
		{
			String texto = "";
			for (int c = 0; c < fila.getLastCellNum(); c++)
				texto += (fila.getCell(c) == null ? "" : fila.getCell(c).toString()) + "|";
			// Only trailing separators are stripped, so cells A, empty, B give "A||B" and an
			// all-empty row gives "".
			l.add(texto.replaceAll("\\|+$", ""));
		}
		return l;
	}

	@Test
	public void exportaReferenciasQueSeVuelvenAImportar() throws Exception
	{
		IProccessor[] procesadores = { new EndNoteProccessor(), new BibTeXProccessor(), new RisProccessor() };
		String[] formatos = { "refenreciaEndnote", "referenciaBibtex", "referenciaRis" };
		// Three formats by two scopes gives six exports, each into its own temporary folder.
		for (int i = 0; i < 3; i++)
			for (String alcance : new String[] { "todos", "incluidos" })
			{
				File carpeta = Files.createTempDirectory("referencias").toFile();
				poner("archivo2", carpeta);
				AbstractButton formato = campo(resultados, formatos[i]), todos = campo(resultados, alcance), exportar = campo(resultados, "exportarReferencia");
				edt(() -> {
					formato.doClick();
					todos.doClick();
					exportar.doClick();
				});
				esperarDialogo();
				File[] refs = carpeta.listFiles();
				// All writes one file per document, 7; incluidos leaves out Gamma and Delta,
				// giving 5.
				assertEquals(alcance.equals("todos") ? 7 : 5, refs.length);
				for (File ref : refs)
				{
					Documento d = procesadores[i].extraerMetadatos(ref);
					Documento o = null;
					for (Documento x : docs)
						o = x.getTitulo().equals(d.getTitulo()) ? x : o;
					assertFalse(alcance.equals("incluidos") && (o == docs.get(2) || o == docs.get(3)));
					assertEquals(o.getYear(), d.getYear());
					assertEquals(o.getResumen(), d.getResumen());
					// Authors come back from every format with a trailing semicolon.
					assertEquals("Ruiz, Ana;Gil, Luis;", d.getAutor());
					// For RIS the first line of each file must open a record with "TY  - ".
					assertTrue(i != 2 || Files.readAllLines(ref.toPath()).get(0).startsWith("TY  - "));
					// Workshop no existe en ningún formato, ni capítulo en BibTeX: se importan como genéricos
					String tipo = o.getTipo().getTipo().equals("Workshop") || i == 1 && o == docs.get(4) ? "Genérico" : o.getTipo().getTipo();
					assertEquals(tipo, d.getTipo().getTipo());
					if (o == docs.get(0))
						assertEquals(Arrays.asList("IEEE Software", 7, null, "10-20"), Arrays.asList(d.getJournal(), d.getVolumen(), d.getNumero(), d.getPages()));
				}
			}
	}

	@Test
	public void exportaCapitulosSinPaginasYConLibro() throws Exception
	{
		Revision r2 = nuevaRevision();
		documento("Capítulo", "Sin paginas");
		Documento conLibro = documento("Capítulo", "Con libro");
		conLibro.setBooktitle("Actas");
		new DocumentoHome().attachDirty(conLibro);
		// RIS: un capítulo sin páginas no corta la exportación de los demás
		File carpeta = Files.createTempDirectory("capitulos").toFile();
		// Per the comment above, code 3 is RIS; both chapters are written even though one has no
		// pages.
		r2.exportarReferencias(carpeta, 3, true);
		assertEquals(2, carpeta.listFiles().length);
		// BibTeX: el capítulo conserva el título del libro
		r2.exportarReferencias(carpeta, 2, true);
		assertEquals("Actas", new BibTeXProccessor().extraerMetadatos(new File(carpeta, "2.bib")).getBooktitle());
	}
}
