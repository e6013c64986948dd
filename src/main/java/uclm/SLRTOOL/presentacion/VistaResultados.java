/*
 * Shows the results of the current review, Principal.revision, on five tabs: per-source counts, a
 * category tree with document counts, quality-criterion compliance, export controls, and charts by
 * year and by document type. The constructor first builds every component in initGUI. The cargar
 * methods then read counts from the domain objects into the table models and put JFreeChart charts
 * into their holder panels, and rellenarCombos fills the two category combos. Each chart is also
 * kept in a field so an export button can write it to a PDF through generarGrafico; the two
 * category charts exist only after a combo selection. Excel and reference exports run on a
 * SwingWorker against a folder chosen beforehand, and cambiarIdioma relabels the built components
 * when the language bundle changes.
 */
package uclm.SLRTOOL.presentacion;

import com.lowagie.text.pdf.DefaultFontMapper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Tipodocumento;
import uclm.SLRTOOL.dominio.Valor;

/**
 * Every container here uses a null layout except graficoPorAnios, so components are placed with
 * absolute setBounds coordinates. A chart added to a null-layout holder stays at zero size unless
 * it is sized explicitly, which is why each cargar method sizes its ChartPanel.
 */
public class VistaResultados extends JPanel {
	private JLabel jLabel1;
	private JButton exportarExcel;
	private JButton jButton1;
	private JTable resBuscador;
	private JPanel graficoResultados;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JPanel resultadosCategorias;
	private JRadioButton incluidos;
	private JRadioButton todos;
	private ButtonGroup todosOno;
	private JFileChooser elegirReferencia;
	private JButton exportarReferencia;
	private JButton botonRutaRefencia;
	private JTextField rutaReferencias;
	private JRadioButton referenciaRis;
	private JRadioButton referenciaBibtex;
	private JRadioButton refenreciaEndnote;
	private ButtonGroup grupoReferencias;
	private JLabel jLabel11;
	private JPanel jPanel6;
	private JPanel jPanel5;
	private JPanel graficoAnios;
	private JButton imprimir2;
	private JButton imprimir6;
	private JButton imprimir5;
	private JButton imprimir4;
	private JButton imprimir3;
	private JButton imprimir;
	private JLabel jLabel10;
	private JPanel graficoPorAnios;
	private JPanel otrosGrafico;
	private JPanel graficoResultados2;
	private JLabel jLabel9;
	private JPanel jPanel4;
	private JScrollPane jScrollPane4;
	private JComboBox comboSubcat;
	private JLabel jLabel8;
	private JPanel jPanel3;
	private JComboBox comboCats;
	private JLabel jLabel7;
	private JPanel jPanel2;
	private JPanel graficoCategorias2;
	private JPanel graficoCategorias1;
	private JTable resCategoria;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JScrollPane jScrollPane3;
	private JLabel jLabel4;
	private JPanel graficoResCalidad2;
	private JPanel graficoResCalidad;
	private JScrollPane jScrollPane2;
	private JTable resCalidad;
	private JPanel resultadosCalidad;
	private JLabel jLabel3;
	private JPanel resultadosBuscador;
	private JPanel jPanel1;
	private JTabbedPane jTabbedPane1;
	private JTextField rutaExportar;
	private JFileChooser chooser;
	/**
	 * Folder chosen for the Excel export; it stays null until the path button returns a selection,
	 * and while it is null the export button only shows a prompt.
	 */
	private File archivo;
	/**
	 * Folder chosen for the reference export, with the same null rule as archivo.
	 */
	private File archivo2;
	/**
	 * Static, so every instance shares one bundle; it is set when the class loads, set again in
	 * the constructor, and replaced by cambiarIdioma, so texts built later use the newest
	 * language.
	 */
	public static ResourceBundle message = Principal.message;
	/**
	 * The chart fields below each hold the last chart drawn in their panel and are read by the
	 * matching imprimir handler. graphCategorias1 and graphCategorias2 stay null until a combo
	 * selection draws them, so exporting before that gives the "select a chart" error.
	 */
	private JFreeChart graficoDeBuscador;
	private JFreeChart graphAnio;
	private JFreeChart graphTipo;
	private JFreeChart graphCalidad1;
	private JFreeChart graphCalidad2;
	private JFreeChart graphCategorias1;
	private JFreeChart graphCategorias2;

	/**
	 * The order of calls matters: initGUI must run first, because the loaders take their table
	 * models and holder panels from the fields it creates, and rellenarCombos needs comboCats and
	 * comboSubcat to exist.
	 */
	public VistaResultados() {
		message=Principal.message;
		try {
			// UIManager sets the look and feel for the whole application, and only components
			// created afterwards pick it up, so this runs before initGUI; a failure just prints
			// the trace and leaves the current look and feel.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		graphCategorias1 = null;
		graphCategorias2 = null;
		initGUI();
		cargarResultadosBuscador();
		cargarResultadosAnio();
		cargarResultadosCalidad();
		cargarResultadosCategoria();
		rellenarCombos();
		cargarResultadosTipo();
		cargarResultadosAnio();
	}

	/**
	 * Adds each primary category of the review to comboCats and the children of every primary to
	 * comboSubcat, in list order, after the "..." placeholder each combo already holds. The items
	 * are Categoria objects, so the combos display their toString and the listeners cast the
	 * selection back to Categoria.
	 */
	private void rellenarCombos() {
		Categoria aux = new Categoria();
		List<Object> cats = aux.listarPrimarias(Principal.revision);
		for (int i = 0; i < cats.size(); i++) {
			aux = (Categoria) cats.get(i);
			comboCats.addItem(aux);
			List<Object> subCats = aux.obtenerHijos();
			// A category with no children adds nothing to comboSubcat.
			if (subCats.size() > 0) {
				for (int j = 0; j < subCats.size(); j++) {
					aux = (Categoria) subCats.get(j);
					comboSubcat.addItem(aux);
				}
			}
		}
	}

	/**
	 * Builds a four-column tree in resCategoria: a category row, then for each subcategory a row
	 * followed by its value rows. A category without subcategories gets value rows directly, with
	 * "-" in the subcategory column. Column 3 holds document counts; a header row is added before
	 * its children and its count is written back once the children have been summed, using the row
	 * index remembered at insertion.
	 */
	private void cargarResultadosCategoria() {
		Documento doc = new Documento();
		Categoria cat = new Categoria();
		// totalDocs is the number of included documents of the review. It is shown as every
		// category's total and is the base for the unclassified row.
		int totalDocs = doc.obtenerIncluidos(Principal.revision.getTitulo()).size();
		List<Object> cats = cat.listarPrimarias(Principal.revision);
		Object[] fila = new Object[4];
		DefaultTableModel modelo = (DefaultTableModel) resCategoria.getModel();
		int filaCat = 0;
		int filaSub = 0;
		int totalCat = 0;
		int totalSub = 0;
		for (int i = 0; i < cats.size(); i++) {
			fila = new Object[4];
			Categoria c = (Categoria) cats.get(i);
			fila[0] = c;
			modelo.addRow(fila);
			// getRowCount right after addRow is one past the new row, so the category row sits at
			// filaCat - 1 when its total is written at the end of the loop.
			filaCat = modelo.getRowCount();
			totalCat = 0;
			List<Object> subCats = c.obtenerHijos();
			if (subCats.size() > 0) {
				for (int k = 0; k < subCats.size(); k++) {
					fila = new Object[4];
					Categoria sc = (Categoria) subCats.get(k);
					fila[1] = sc.getNombre();
					modelo.addRow(fila);
					// Same bookkeeping for the subcategory row, which receives totalSub at filaSub
					// - 1 after its values are summed.
					filaSub = modelo.getRowCount();
					totalSub = 0;
					List<Object> valores = sc.obtenerValores();
					if (valores.size() > 0) {
						for (int j = 0; j < valores.size(); j++) {
							fila = new Object[4];
							Valor v = (Valor) valores.get(j);
							fila[2] = v.getValor();
							Categoriadocumento aux = new Categoriadocumento();
							aux.setValor(v);
							// The count is stored as the object returned, and the next lines parse
							// it through toString, so it must print as a plain integer or parseInt
							// throws NumberFormatException.
							fila[3] = aux.obtenerDocumentos(Principal.revision);
							modelo.addRow(fila);
							totalSub += Integer.parseInt(fila[3].toString());
						}
					}
					// Counts are summed per value without checking which documents they are, so a
					// document counted under several values adds to totalCat more than once.
					totalCat += totalSub;
					modelo.setValueAt(totalSub, filaSub - 1, 3);
				}
				// Example: with 10 included documents and subcategory totals of 4 and 3, totalCat
				// is 7 and an unclassified row with 3 is added, its label in column 1. If the sum
				// reaches or passes totalDocs, no row is added.
				if (totalCat < totalDocs) {
					// crear fila de unclasificados
					fila = new Object[4];
					fila[1] = message.getString("sinClasificar");
					fila[3] = totalDocs - totalCat;
					modelo.addRow(fila);
				}

			} else {
				List<Object> valores = c.obtenerValores();
				if (valores.size() > 0) {
					for (int j = 0; j < valores.size(); j++) {
						fila = new Object[4];
						Valor v = (Valor) valores.get(j);
						fila[1] = "-";
						fila[2] = v.getValor();
						Categoriadocumento aux = new Categoriadocumento();
						aux.setValor(v);
						fila[3] = aux.obtenerDocumentos(Principal.revision);
						modelo.addRow(fila);
						totalCat += Integer.parseInt(fila[3].toString());
					}
				}
				// Here the unclassified label goes in column 2 with "-" in column 1; cambiarIdioma
				// checks both columns to translate either form.
				if (totalCat < totalDocs) {
					// crear fila de unclasificados
					fila = new Object[4];
					fila[1] = "-";
					fila[2] = message.getString("sinClasificar");
					fila[3] = totalDocs - totalCat;
					modelo.addRow(fila);
				}
			}
			// The category row always shows totalDocs, not the sum of its children.
			modelo.setValueAt(totalDocs, filaCat - 1, 3);
		}
	}

	/**
	 * Adds one row per quality criterion with met, not-met and unreviewed counts, keeps running
	 * totals in filaTotal, and draws two charts: a bar chart with three series per criterion and a
	 * pie chart of the totals.
	 */
	private void cargarResultadosCalidad() {
		Criteriocalidad cc = new Criteriocalidad();
		List<Object> criterios = cc.listarTodos(Principal.revision);
		// fila is reused for every criterion; this works because DefaultTableModel.addRow copies
		// the array into a new row vector.
		Object[] fila = new Object[5];
		Object[] filaTotal = new Object[5];
		// calcular el total y poner una fila más
		filaTotal[2] = 0;
		filaTotal[3] = 0;
		filaTotal[4] = 0;
		Calidaddocumento aux = new Calidaddocumento();
		DefaultTableModel modelo = (DefaultTableModel) resCalidad.getModel();
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		DefaultPieDataset data = new DefaultPieDataset();
		for (int i = 0; i < criterios.size(); i++) {
			cc = (Criteriocalidad) criterios.get(i);
			aux.setCalidad(cc);
			// The Id column is the 1-based position of the criterion in the list, and the bar
			// chart uses the same text as its category, so bars line up with table rows.
			fila[0] = (i + 1);
			fila[1] = (cc.getDescripcion());
			fila[2] = aux.documentosCumplen();
			// Each total is rebuilt from its text form and the new count; for example, counts of 5
			// and 3 for two criteria leave 8 in the met column.
			filaTotal[2] = Integer.parseInt(filaTotal[2].toString()) + Integer.parseInt(fila[2].toString());
			fila[3] = aux.documentosNoCumplen();
			filaTotal[3] = Integer.parseInt(filaTotal[3].toString()) + Integer.parseInt(fila[3].toString());
			fila[4] = aux.documentosSinRevisar();
			filaTotal[4] = Integer.parseInt(filaTotal[4].toString()) + Integer.parseInt(fila[4].toString());
			modelo.addRow(fila);

			dataset.addValue(Integer.parseInt(fila[2].toString()), message.getString("si"), fila[0].toString());
			dataset.addValue(Integer.parseInt(fila[3].toString()), message.getString("no"), fila[0].toString());
			dataset.addValue(Integer.parseInt(fila[4].toString()), message.getString("sinContestar"),
					fila[0].toString());
		}
		data.setValue(message.getString("si"), Integer.parseInt(filaTotal[2].toString()));
		data.setValue(message.getString("no"), Integer.parseInt(filaTotal[3].toString()));
		data.setValue(message.getString("sinContestar"), Integer.parseInt(filaTotal[4].toString()));
		filaTotal[0] = "Total";
		// An empty row separates the criterion rows from the Total row.
		fila = new Object[6];
		modelo.addRow(fila);
		modelo.addRow(filaTotal);
		graphCalidad1 = ChartFactory.createPieChart3D(message.getString("cumplimientoCriterios"), data, true, true,
				false);
		ChartPanel frame = new ChartPanel(graphCalidad1);
		// graficoResCalidad2 has a null layout, so without this size the ChartPanel would not be
		// visible.
		frame.resize(525, 261);
		graficoResCalidad2.add(frame);
		graphCalidad2 = ChartFactory.createBarChart3D(message.getString("cumplimientoCriterios"),
				message.getString("criterio"), message.getString("numero2"), dataset, PlotOrientation.VERTICAL, true,
				true, false);
		frame = new ChartPanel(graphCalidad2);
		frame.resize(525, 261);
		graficoResCalidad.add(frame);

	}

	/**
	 * Fills one row per source: column 1 is the sum of the repeated, the two excluded and the
	 * included counts in columns 2 to 5. For example, 2, 10, 5 and 3 give 20. Every column is also
	 * summed into a Total row after a blank spacer row, and a pie chart shows each source's
	 * included count.
	 */
	private void cargarResultadosBuscador() {
		Fuente f = new Fuente();
		List<Object> fuentes = f.listarTodas(Principal.revision);
		Object[] fila = new Object[6];
		Object[] filaTotal = new Object[6];
		DefaultPieDataset data = new DefaultPieDataset();
		// calcular el total y poner una fila más
		filaTotal[1] = 0;
		filaTotal[2] = 0;
		filaTotal[3] = 0;
		filaTotal[4] = 0;
		filaTotal[5] = 0;
		DefaultTableModel modelo = (DefaultTableModel) resBuscador.getModel();
		for (int i = 0; i < fuentes.size(); i++) {
			f = (Fuente) fuentes.get(i);
			fila = new Object[6];
			fila[0] = (f.getNombre());
			fila[2] = (f.getRepetidos());
			filaTotal[2] = Integer.parseInt(filaTotal[2].toString()) + Integer.parseInt(fila[2].toString());
			fila[3] = (f.obtenerExcluidos1(Principal.revision));
			filaTotal[3] = Integer.parseInt(filaTotal[3].toString()) + Integer.parseInt(fila[3].toString());
			fila[4] = (f.obtenerExcluidos2(Principal.revision));
			filaTotal[4] = Integer.parseInt(filaTotal[4].toString()) + Integer.parseInt(fila[4].toString());
			fila[5] = (f.obtenerIncluidos(Principal.revision));
			filaTotal[5] = Integer.parseInt(filaTotal[5].toString()) + Integer.parseInt(fila[5].toString());
			fila[1] = (Integer.parseInt(fila[2].toString()) + Integer.parseInt(fila[3].toString())
					+ Integer.parseInt(fila[4].toString()) + Integer.parseInt(fila[5].toString()));
			filaTotal[1] = Integer.parseInt(filaTotal[1].toString()) + Integer.parseInt(fila[1].toString());
			modelo.addRow(fila);
			// DefaultPieDataset keys slices by name and replaces the value of an existing key, so
			// two sources with the same name give one slice holding the later count.
			data.setValue(f.getNombre(), Integer.parseInt(fila[5].toString()));
		}
		filaTotal[0] = "Total";
		fila = new Object[6];
		modelo.addRow(fila);
		modelo.addRow(filaTotal);
		graficoDeBuscador = ChartFactory.createPieChart3D(message.getString("documentosIncluidos"), data, true, true,
				false);
		ChartPanel frame = new ChartPanel(graficoDeBuscador);
		frame.resize(492, 365);
		graficoResultados.add(frame);

	}

	/**
	 * Builds a bar chart with a "-" bar for the size of obtenerSinAnio's list, then one bar per
	 * entry returned by obtenerAniosIncluidos. Each bar uses its year text as both series and
	 * category, so every year gets its own colour and legend entry. fila only carries the values
	 * into the dataset; no table is filled here.
	 */
	private void cargarResultadosAnio() {
		Documento d = new Documento();
		List<Object> anios = d.obtenerAniosIncluidos(Principal.revision.getTitulo());
		Object[] fila = null;
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		List<Object> sinAnio = d.obtenerSinAnio(Principal.revision);
		dataset.addValue(sinAnio.size(), "-", "-");

		for (int i = 0; i < anios.size(); i++) {
			// Null entries in the year list are skipped; the "-" bar added before the loop comes
			// from obtenerSinAnio instead.
			if (anios.get(i) != null) {
				// Unboxing cast: each non-null entry must be an Integer, or a ClassCastException
				// is thrown.
				int anio = (int) anios.get(i);
				fila = new Object[2];
				fila[0] = anio;
				fila[1] = d.obtenerPorAnioIncluidos(anio, Principal.revision.getId()).size();
				dataset.addValue((int) fila[1], fila[0] + "", fila[0] + "");
			}
		}
		graphAnio = ChartFactory.createBarChart3D(message.getString("docPorAnio"), message.getString("año"),
				message.getString("numero"), dataset, PlotOrientation.VERTICAL, true, false, false);
		ChartPanel frame = new ChartPanel(graphAnio);
		// graficoPorAnios keeps the default FlowLayout of JPanel, which sizes children from their
		// preferred size, so the preferred size is what gives this chart its area.
		frame.setPreferredSize(new Dimension(410, 325));
		frame.resize(410, 325);
		graficoPorAnios.add(frame);
		graficoPorAnios.repaint();
	}

	/**
	 * Draws one bar per document type, with the count of the review's documents of that type; each
	 * bar's label serves as both series and category.
	 */
	private void cargarResultadosTipo() {
		Tipodocumento td = new Tipodocumento();
		List<Object> tipos = td.listarTodos();
		Documento aux = new Documento();
		Object[] fila = null;
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i < tipos.size(); i++) {
			fila = new Object[2];
			td = (Tipodocumento) tipos.get(i);
			// Any idioma whose text contains "es" uses the getTipo label; everything else uses
			// getTipoEn. The labels are fixed when the chart is built, so a later language change
			// does not update them.
			if (Principal.idioma.toString().contains("es")) {
				fila[0] = td.getTipo();
			} else {
				fila[0] = td.getTipoEn();
			}
			fila[1] = aux.obtenerPoTipo(td.getId(), Principal.revision.getId()).size();
			dataset.addValue((int) fila[1], (String) fila[0], (String) fila[0]);
		}
		graphTipo = ChartFactory.createBarChart3D(message.getString("docPorTipo"), message.getString("tipo"),
				message.getString("numero"), dataset, PlotOrientation.VERTICAL, true, false, false);
		ChartPanel frame = new ChartPanel(graphTipo);
		frame.resize(418, 303);
		graficoResultados2.add(frame);
		graficoResultados2.repaint();
	}

	/**
	 * Builds the five tabs in this order: sources, categories, quality, export, other charts.
	 * cambiarIdioma retitles them by index 0 to 4, so the order must stay in step. An exception
	 * anywhere is only printed, which leaves the components after it unbuilt and null.
	 */
	private void initGUI() {
		try {
			setPreferredSize(new Dimension(1222, 710));
			setLayout(null);
			{
				jTabbedPane1 = new JTabbedPane();
				add(jTabbedPane1);
				jTabbedPane1.setBounds(0, 0, 1261, 710);
				{
					resultadosBuscador = new JPanel();
					jTabbedPane1.addTab(message.getString("resultadosFuente"), null, resultadosBuscador, null);
					resultadosBuscador.setLayout(null);
					resultadosBuscador.setPreferredSize(new java.awt.Dimension(912, 473));
					{
						jScrollPane1 = new JScrollPane();
						resultadosBuscador.add(jScrollPane1);
						jScrollPane1.setBounds(34, 41, 1073, 171);
						{
							// The column order here must match the indexes written in
							// cargarResultadosBuscador and renamed in cambiarIdioma.
							TableModel resBuscadorModel = new DefaultTableModel(new String[][] {},
									new String[] { message.getString("fuente2"), message.getString("encontrados"),
											message.getString("repetidos"), message.getString("excluidoRevision"),
											message.getString("excluidoRevision2"),
											message.getString("totalIncluidos") });
							resBuscador = new JTable();
							jScrollPane1.setViewportView(resBuscador);
							resBuscador.setModel(resBuscadorModel);
							resBuscador.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
						}
					}
					{
						jLabel2 = new JLabel();
						resultadosBuscador.add(jLabel2);
						jLabel2.setText(message.getString("datosDetallados"));
						jLabel2.setBounds(34, 12, 114, 17);
					}
					{
						graficoResultados = new JPanel();
						// Null layout: the chart added by cargarResultadosBuscador is given its
						// size there.
						graficoResultados.setLayout(null);
						resultadosBuscador.add(graficoResultados);
						graficoResultados.setBounds(34, 280, 492, 367);
						graficoResultados.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
					}
					{
						jLabel3 = new JLabel();
						resultadosBuscador.add(jLabel3);
						jLabel3.setText(message.getString("grafico") + ":");
						jLabel3.setBounds(34, 233, 78, 17);
					}
					{
						imprimir = new JButton();
						resultadosBuscador.add(imprimir);
						imprimir.setText(message.getString("exportarGrafico"));
						imprimir.setBounds(538, 619, 207, 28);
						imprimir.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								imprimirActionPerformed(evt);
							}
						});
					}
				}
				{
					resultadosCategorias = new JPanel();
					jTabbedPane1.addTab(message.getString("resultadosCategoria"), null, resultadosCategorias, null);
					resultadosCategorias.setLayout(null);
					{
						jScrollPane3 = new JScrollPane();
						resultadosCategorias.add(jScrollPane3);
						jScrollPane3.setBounds(28, 36, 459, 601);
						{
							TableModel resCategoriaModel = new DefaultTableModel(new String[][] {},
									new String[] { message.getString("categoria"), message.getString("subcategoria"),
											message.getString("valor"), message.getString("documento_s") });
							resCategoria = new JTable();
							jScrollPane3.setViewportView(resCategoria);
							resCategoria.setModel(resCategoriaModel);
							// DefaultTableModel reports Object as the class of every column, so
							// RendererTablaDocs draws every cell of this table.
							resCategoria.setDefaultRenderer(Object.class, new RendererTablaDocs());
							resCategoria.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
						}
					}
					{
						jLabel6 = new JLabel();
						resultadosCategorias.add(jLabel6);
						jLabel6.setText(message.getString("datosDetallados"));
						jLabel6.setBounds(28, 12, 115, 17);
					}
					{
						jPanel2 = new JPanel();
						resultadosCategorias.add(jPanel2);
						jPanel2.setBounds(516, 36, 619, 280);
						jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
						jPanel2.setLayout(null);
						{
							graficoCategorias1 = new JPanel();
							jPanel2.add(graficoCategorias1);
							graficoCategorias1.setBounds(230, 9, 375, 257);
							graficoCategorias1.setBorder(BorderFactory
									.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
							graficoCategorias1.setLayout(null);
						}
						{
							jLabel7 = new JLabel();
							jPanel2.add(jLabel7);
							jLabel7.setText(message.getString("graficoCategoria"));
							jLabel7.setBounds(14, 19, 159, 17);
						}
						{
							// The "..." placeholder stays as the first item; both combo listeners
							// skip their work while it is selected.
							ComboBoxModel comboCatsModel = new DefaultComboBoxModel<String>(
									new String[] { "..." });
							comboCats = new JComboBox<String>();
							jPanel2.add(comboCats);
							comboCats.setModel(comboCatsModel);
							comboCats.setBounds(14, 48, 204, 24);
							// The chart is rebuilt on every action event of the combo, including
							// reselecting the same category.
							comboCats.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									comboCatsActionPerformed(evt);
								}
							});
						}
						{
							imprimir2 = new JButton();
							jPanel2.add(imprimir2);
							imprimir2.setText(message.getString("exportarGrafico"));
							imprimir2.setBounds(40, 238, 178, 28);
							imprimir2.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									imprimir2ActionPerformed(evt);
								}
							});
						}
					}
					{
						jPanel3 = new JPanel();
						resultadosCategorias.add(jPanel3);
						jPanel3.setBounds(516, 357, 619, 280);
						jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
						jPanel3.setLayout(null);
						{
							graficoCategorias2 = new JPanel();
							jPanel3.add(graficoCategorias2);
							graficoCategorias2.setBounds(233, 14, 372, 252);
							graficoCategorias2.setBorder(BorderFactory
									.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
							graficoCategorias2.setLayout(null);
						}
						{
							jLabel8 = new JLabel();
							jPanel3.add(jLabel8);
							jLabel8.setText(message.getString("graficoSubcategoria"));
							jLabel8.setBounds(14, 14, 184, 17);
						}
						{
							ComboBoxModel comboSubcatModel = new DefaultComboBoxModel<String>(
									new String[] { "..." });
							comboSubcat = new JComboBox<String>();
							jPanel3.add(comboSubcat);
							comboSubcat.setModel(comboSubcatModel);
							comboSubcat.setBounds(14, 43, 207, 24);
							comboSubcat.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									comboSubcatActionPerformed(evt);
								}
							});
						}
						{
							imprimir3 = new JButton();
							jPanel3.add(imprimir3);
							imprimir3.setText(message.getString("exportarGrafico"));
							imprimir3.setBounds(50, 238, 171, 28);
							imprimir3.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									imprimir3ActionPerformed(evt);
								}
							});
						}
					}
				}
				{
					resultadosCalidad = new JPanel();
					jTabbedPane1.addTab(message.getString("resultadosCalidad"), null, resultadosCalidad, null);
					resultadosCalidad.setLayout(null);
					{
						jScrollPane2 = new JScrollPane();
						resultadosCalidad.add(jScrollPane2);
						jScrollPane2.setBounds(46, 38, 1078, 287);
						{
							// "Id" is a literal header rather than a bundle key, so cambiarIdioma
							// leaves column 0 alone and getColumn below can find it by that text.
							TableModel resCalidadModel = new DefaultTableModel(new String[][] {},
									new String[] { "Id", message.getString("criterioCalidad"),
											message.getString("docsCumplen"), message.getString("docsNoCumplen"),
											message.getString("docsSinRev") });
							resCalidad = new JTable();
							jScrollPane2.setViewportView(resCalidad);
							resCalidad.setModel(resCalidadModel);
							resCalidad.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
							// getColumn looks the column up by its identifier and throws
							// IllegalArgumentException if no header equals "Id".
							TableColumn columna = resCalidad.getColumn("Id");
							// A preferred width of 1 narrows the Id column as far as the table's
							// auto-resize allows.
							columna.setPreferredWidth(1);

						}
					}
					{
						graficoResCalidad = new JPanel();
						graficoResCalidad.setLayout(null);
						resultadosCalidad.add(graficoResCalidad);
						graficoResCalidad.setBounds(599, 354, 525, 263);
						graficoResCalidad.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
					}
					{
						graficoResCalidad2 = new JPanel();
						resultadosCalidad.add(graficoResCalidad2);
						graficoResCalidad2.setBounds(46, 354, 525, 263);
						graficoResCalidad2.setLayout(null);
						graficoResCalidad2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

					}
					{
						jLabel4 = new JLabel();
						resultadosCalidad.add(jLabel4);
						jLabel4.setText(message.getString("datosDetallados"));
						jLabel4.setBounds(46, 16, 115, 17);
					}
					{
						jLabel5 = new JLabel();
						resultadosCalidad.add(jLabel5);
						jLabel5.setText(message.getString("grafico"));
						jLabel5.setBounds(46, 332, 89, 17);
					}
					{
						imprimir4 = new JButton();
						resultadosCalidad.add(imprimir4);
						imprimir4.setText(message.getString("exportarGrafico"));
						imprimir4.setBounds(46, 629, 155, 28);
						// The quality tab has one export button, and its handler writes the pie
						// chart, graphCalidad1.
						imprimir4.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								imprimir4ActionPerformed(evt);
							}
						});
					}
				}
				{
					jPanel1 = new JPanel();
					jTabbedPane1.addTab(message.getString("exportar"), null, jPanel1, null);
					jPanel1.setPreferredSize(new Dimension(1219, 625));
					jPanel1.setLayout(null);
					{
						// Hidden only until its tab is selected: the tabbed pane shows the panel of
						// the selected tab.
						jPanel1.setVisible(false);
						// getJPanel5 and getJPanel6 build their panels on the first call and
						// return the same instance afterwards.
						jPanel1.add(getJPanel5());
						jPanel1.add(getJPanel6());
					}
				}
				{
					otrosGrafico = new JPanel();
					jTabbedPane1.addTab(message.getString("otrosGraficos"), null, otrosGrafico, null);
					otrosGrafico.setBounds(0, 0, 1261, 680);
					otrosGrafico.setLayout(null);
					{
						jPanel4 = new JPanel();
						otrosGrafico.add(jPanel4);
						jPanel4.setBounds(626, 153, 540, 494);
						jPanel4.setLayout(null);
						jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
						{
							graficoResultados2 = new JPanel();
							jPanel4.add(graficoResultados2);
							graficoResultados2.setBounds(110, 66, 410, 325);
							graficoResultados2.setLayout(null);
							graficoResultados2
									.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
						}
						{
							jLabel10 = new JLabel();
							jPanel4.add(jLabel10);
							jLabel10.setText(message.getString("grafico") + " " + message.getString("porTipo"));
							jLabel10.setBounds(22, 18, 216, 28);
						}
						{
							imprimir6 = new JButton();
							jPanel4.add(imprimir6);
							imprimir6.setText(message.getString("exportarGrafico"));
							imprimir6.setBounds(28, 434, 154, 28);
							imprimir6.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									imprimir6ActionPerformed(evt);
								}
							});
						}
					}
					{
						graficoAnios = new JPanel();
						otrosGrafico.add(graficoAnios);
						graficoAnios.setBounds(36, 36, 547, 466);
						graficoAnios.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
						graficoAnios.setLayout(null);
						{
							jLabel9 = new JLabel();
							graficoAnios.add(jLabel9);
							jLabel9.setText(message.getString("grafico") + " " + message.getString("porAnios"));
							jLabel9.setBounds(12, 14, 362, 26);
						}
						{
							// Unlike the other chart holders, this panel gets no null layout,
							// which is why cargarResultadosAnio sets a preferred size on its
							// chart.
							graficoPorAnios = new JPanel();
							graficoAnios.add(graficoPorAnios);
							graficoPorAnios.setBounds(97, 58, 418, 303);
							graficoPorAnios.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

						}
						{
							imprimir5 = new JButton();
							graficoAnios.add(imprimir5);
							imprimir5.setText(message.getString("exportarGrafico"));
							imprimir5.setBounds(18, 405, 153, 28);
							imprimir5.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									imprimir5ActionPerformed(evt);
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports to Excel through the revision in the background while a Dialogo is shown. The dialog
	 * is closed when the export ends, and an error it throws is shown. With no folder chosen, only
	 * a prompt is shown and nothing is exported.
	 */
	private void exportarExcelActionPerformed(ActionEvent evt) {
		if (archivo == null) {
			// Used as a prompt to choose a folder; any text typed into the input dialog is
			// discarded and nothing is exported.
			JOptionPane.showInputDialog(this, message.getString("rutaExcel"), message.getString("atencion"),
					JOptionPane.ERROR_MESSAGE);
		} else {
			// The progress dialog is shown before the worker starts and is disposed in done.
			final Dialogo dialogo = new Dialogo(message);
			dialogo.setVisible(true);
			dialogo.pack();
			// done runs on the event thread once doInBackground ends, whether crearExcel returns
			// or throws.
			SwingWorker worker = new SwingWorker() {
				// A plain method of this anonymous subclass, not a SwingWorker override; done is
				// its only caller.
				public void finished() {
					dialogo.dispose();
				}

				@Override
				protected Object doInBackground() throws Exception {
					Principal.revision.crearExcel(archivo, resBuscador, message);
					return null;
				}

				@Override
				protected void done() {
					finished();
					// The error is shown after the progress dialog is disposed; get inside
					// mostrarError does not block because the work has ended.
					mostrarError(this);
				}

			};
			worker.execute();
		}
	}

	/**
	 * Opens a folder-only chooser at the user's home directory. Multi-selection is enabled, but
	 * only getSelectedFile is read. archivo takes whatever that returns, while the text field
	 * changes only when it is non-null.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		chooser = new JFileChooser(new File(System.getProperty("user.home")));
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.showOpenDialog(this);
		archivo = chooser.getSelectedFile();
		if (archivo != null) {
			rutaExportar.setText(archivo.getPath());
		}

	}

	/**
	 * Draws a bar chart for the selected category. If it has subcategories, each subcategory name
	 * is a group on the axis and each value is a series. Otherwise the category forms one group
	 * with one series per value. Example: subcategory A with values x = 2 and y = 1 gives group A
	 * with bars 2 and 1.
	 */
	private void comboCatsActionPerformed(ActionEvent evt) {
		// This is a reference comparison; it matches the placeholder because the "..." literals in
		// this class are the same interned String.
		if (comboCats.getSelectedItem() != "...") {
			Categoria c = (Categoria) comboCats.getSelectedItem();
			List<Object> subCats = c.obtenerHijos();
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			if (subCats.size() > 0) {
				for (int k = 0; k < subCats.size(); k++) {
					Categoria sc = (Categoria) subCats.get(k);
					List<Object> valores = sc.obtenerValores();
					if (valores.size() > 0) {
						for (int j = 0; j < valores.size(); j++) {
							Valor v = (Valor) valores.get(j);
							Categoriadocumento aux = new Categoriadocumento();
							aux.setValor(v);
							// This path casts the count to Integer, whereas the table loader only
							// needs its toString.
							Integer val = (Integer) aux.obtenerDocumentos(Principal.revision);
							// DefaultCategoryDataset keeps one value per series and category pair,
							// so two values with the same text under one subcategory leave only
							// the later count.
							dataset.addValue(val, v.getValor(), sc.getNombre());
						}
					}
				}
			} else {
				List<Object> valores = c.obtenerValores();
				if (valores.size() > 0) {
					for (int j = 0; j < valores.size(); j++) {
						Valor v = (Valor) valores.get(j);
						Categoriadocumento aux = new Categoriadocumento();
						aux.setValor(v);
						Integer val = (Integer) aux.obtenerDocumentos(Principal.revision);
						dataset.addValue(val, v.getValor(), c.getNombre());
					}
				}
			}
			// The axis label is "subcategory" when the groups are subcategories and "value" when
			// the category's own values are plotted.
			String eje = message.getString("subcategoria");
			if (subCats.size() <= 0) {
				eje = message.getString("valor");
			}

			graphCategorias1 = ChartFactory.createBarChart3D(c.getNombre(), eje, (message.getString("numDocs")),
					dataset, PlotOrientation.VERTICAL, true, true, false);
			ChartPanel frame = new ChartPanel(graphCategorias1);
			frame.resize(375, 257);
			// removeAll leaves only the newest chart in the null-layout holder, which is why the
			// frame is sized above.
			graficoCategorias1.removeAll();
			graficoCategorias1.add(frame);
			graficoCategorias1.repaint();
		}
	}

	/**
	 * Draws one group for the selected subcategory, with one bar per value; the same placeholder
	 * reference check applies.
	 */
	private void comboSubcatActionPerformed(ActionEvent evt) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		if (comboSubcat.getSelectedItem() != "...") {
			Categoria sc = (Categoria) comboSubcat.getSelectedItem();
			List<Object> valores = sc.obtenerValores();
			if (valores.size() > 0) {
				for (int j = 0; j < valores.size(); j++) {
					Valor v = (Valor) valores.get(j);
					Categoriadocumento aux = new Categoriadocumento();
					aux.setValor(v);
					Integer val = (Integer) aux.obtenerDocumentos(Principal.revision);
					dataset.addValue(val, v.getValor(), sc.getNombre());
				}
			}
			graphCategorias2 = ChartFactory.createBarChart3D(sc.getNombre(), message.getString("valor"),
					(message.getString("numDocs")), dataset, PlotOrientation.VERTICAL, true, true, false);
			ChartPanel frame = new ChartPanel(graphCategorias2);
			frame.resize(372, 252);
			graficoCategorias2.removeAll();
			graficoCategorias2.add(frame);
			graficoCategorias2.repaint();
		}
	}

	/**
	 * Relabels the components that are already built, translates the unclassified cells, and then
	 * stores the bundle for later use. Charts are not rebuilt, so their titles and legends keep
	 * the earlier language. It must run only after initGUI, because it dereferences components
	 * created there and in the lazy panel getters.
	 */
	public void cambiarIdioma(ResourceBundle message) {
		// labels
		jLabel2.setText(message.getString("datosDetallados"));
		jLabel3.setText(message.getString("graficos"));
		jLabel6.setText(message.getString("datosDetallados"));
		jLabel7.setText(message.getString("graficoCategoria"));
		jLabel8.setText(message.getString("graficoSubcategoria"));
		jLabel4.setText(message.getString("datosDetallados"));
		jLabel5.setText(message.getString("graficos"));
		jButton1.setText(message.getString("ruta"));
		exportarExcel.setText(message.getString("exportar"));
		jLabel1.setText(message.getString("exportarExcel"));
		jLabel10.setText(message.getString("grafico") + " " + message.getString("porTipo"));
		jLabel9.setText(message.getString("grafico") + " " + message.getString("porAnios"));

		// tablas
		resBuscador.getColumnModel().getColumn(0).setHeaderValue(message.getString("fuente2"));
		resBuscador.getColumnModel().getColumn(1).setHeaderValue(message.getString("encontrados"));
		resBuscador.getColumnModel().getColumn(2).setHeaderValue(message.getString("repetidos"));
		resBuscador.getColumnModel().getColumn(3).setHeaderValue(message.getString("excluidoRevision"));
		resBuscador.getColumnModel().getColumn(4).setHeaderValue(message.getString("excluidoRevision2"));
		resBuscador.getColumnModel().getColumn(5).setHeaderValue(message.getString("totalIncluidos"));

		resCategoria.getColumnModel().getColumn(0).setHeaderValue(message.getString("categoria"));
		resCategoria.getColumnModel().getColumn(1).setHeaderValue(message.getString("subcategoria"));
		resCategoria.getColumnModel().getColumn(2).setHeaderValue(message.getString("valor"));
		resCategoria.getColumnModel().getColumn(3).setHeaderValue(message.getString("documento_s"));
		// Column 2 is checked first and column 1 second, matching where cargarResultadosCategoria
		// puts the unclassified label. Only cells equal to one of the two literals are rewritten.
		for (int i = 0; i < resCategoria.getRowCount(); i++) {
			if (resCategoria.getValueAt(i, 2) != null && // comprobar si es		
					(resCategoria.getValueAt(i, 2).equals("Sin clasificar") || // unclassifed
							resCategoria.getValueAt(i, 2).equals("Unclassified"))) { // y ponerlo en el idioma elegido
				resCategoria.setValueAt(message.getString("sinClasificar"), i, 2);
			} else if (resCategoria.getValueAt(i, 1) != null
					&& (resCategoria.getValueAt(i, 1).equals("Sin clasificar")
							|| resCategoria.getValueAt(i, 1).equals("Unclassified"))) {
				resCategoria.setValueAt(message.getString("sinClasificar"), i, 1);
			}
		}

		resCalidad.getColumnModel().getColumn(1).setHeaderValue(message.getString("criterioCalidad"));
		resCalidad.getColumnModel().getColumn(2).setHeaderValue(message.getString("docsCumplen"));
		resCalidad.getColumnModel().getColumn(3).setHeaderValue(message.getString("docsNoCumplen"));
		resCalidad.getColumnModel().getColumn(4).setHeaderValue(message.getString("docsSinRev"));

		// tabulaciones
		jTabbedPane1.setTitleAt(0, message.getString("resultadosFuente"));
		jTabbedPane1.setTitleAt(1, message.getString("resultadosCategoria"));
		jTabbedPane1.setTitleAt(2, message.getString("resultadosCalidad"));
		jTabbedPane1.setTitleAt(3, message.getString("exportar"));
		jTabbedPane1.setTitleAt(4, message.getString("otrosGraficos"));

		// botones
		imprimir.setText(message.getString("exportarGrafico"));
		imprimir2.setText(message.getString("exportarGrafico"));
		imprimir3.setText(message.getString("exportarGrafico"));
		imprimir4.setText(message.getString("exportarGrafico"));
		botonRutaRefencia.setText(message.getString("ruta"));
		jLabel11.setText(message.getString("exportarReferencias"));
		jLabel11.setText(message.getString("exportarReferencias"));
		botonRutaRefencia.setText(message.getString("ruta"));
		exportarReferencia.setText(message.getString("exportar"));
		todos.setText(message.getString("todos"));
		incluidos.setText(message.getString("soloIncluidos"));

		// Inside this method the parameter shadows the static field, so the lines above already
		// used the new bundle; this line makes it the shared one.
		VistaResultados.message = message;
	}

	private void imprimirActionPerformed(ActionEvent evt) {
		// The file goes to a fixed folder named after the review title, and the name includes a
		// timestamp. FileOutputStream does not create missing folders, so if the folder is absent
		// the write fails with an IOException, which is shown as an error.
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graficoDeBuscador, ruta);
	}

	/**
	 * Writes chart g as a 400 x 300 PDF to ruta, and shows an error when no chart has been drawn
	 * yet (g is null). A failure to open or write the file is shown as an error instead of the
	 * success message.
	 */
	private void generarGrafico(JFreeChart g, String ruta) {
		if (g != null) {
			try {
				// d is used only for its writeChartAsPDF method.
				Documento d = new Documento();
				try {
					FileOutputStream f = new FileOutputStream(ruta);

					d.writeChartAsPDF(f, g, 400, 300, new DefaultFontMapper());
				} catch (IOException e) {

					e.printStackTrace();
					JOptionPane.showMessageDialog(this, e.getMessage(), message.getString("error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// On success the message names the review title.
				JOptionPane.showMessageDialog(this,
						message.getString("graficoGenerado") + Principal.revision.getTitulo(),
						message.getString("atencion"), JOptionPane.INFORMATION_MESSAGE);
			} catch (ArrayIndexOutOfBoundsException e1) {
				JOptionPane.showMessageDialog(this, message.getString("debeSeleccionarGrafico"),
						message.getString("error"), JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this, message.getString("debeSeleccionarGrafico"),
					message.getString("error"), JOptionPane.ERROR_MESSAGE);

		}
	}

	private void imprimir2ActionPerformed(ActionEvent evt) {
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graphCategorias1, ruta);
	}

	private void imprimir3ActionPerformed(ActionEvent evt) {
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graphCategorias2, ruta);
	}

	private void imprimir4ActionPerformed(ActionEvent evt) {
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graphCalidad1, ruta);

	}

	private void imprimir5ActionPerformed(ActionEvent evt) {
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graphAnio, ruta);

	}

	private void imprimir6ActionPerformed(ActionEvent evt) {
		String ruta = "C:/SLRTool/" + Principal.revision.getTitulo() + "/graficos" + obtenerFecha() + ".pdf";
		generarGrafico(graphTipo, ruta);
	}

	private String obtenerFecha() {
		Calendar cal = Calendar.getInstance();
		// MONTH is zero-based, so 1 is added. No field is zero-padded; for example, hour 9, minute
		// 7 and second 3 end the text in -9-7-3. Two exports in the same second produce the same
		// name, and FileOutputStream truncates an existing file.
		return cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + "-"
				+ cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND);
	}

	/**
	 * Builds the Excel export panel: a label, the export button, a disabled path field, and the
	 * folder button that fills it.
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			jPanel5.setBounds(62, 71, 766, 144);
			jPanel5.setLayout(null);
			jPanel5.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			{
				jLabel1 = new JLabel();
				jPanel5.add(jLabel1);
				jPanel1.add(getJPanel5());
				jPanel1.add(getJPanel6());
				jLabel1.setText(message.getString("exportarExcel"));
				jLabel1.setBounds(19, 20, 144, 17);
			}
			{
				exportarExcel = new JButton();
				jPanel5.add(exportarExcel);
				exportarExcel.setText(message.getString("exportar"));
				exportarExcel.setBounds(19, 90, 154, 24);
				exportarExcel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						exportarExcelActionPerformed(evt);
					}
				});
			}
			{
				rutaExportar = new JTextField();
				jPanel5.add(rutaExportar);
				rutaExportar.setBounds(159, 20, 188, 21);
				// Disabled, so the path can only come from the folder chooser.
				rutaExportar.setEnabled(false);
			}
			{
				jButton1 = new JButton();
				jPanel5.add(jButton1);
				jButton1.setText(message.getString("ruta"));
				jButton1.setBounds(359, 18, 110, 24);
				jButton1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jButton1ActionPerformed(evt);
					}
				});
			}
		}
		return jPanel5;
	}

	/**
	 * Builds the reference export panel. Two ButtonGroups make the format choice and the scope
	 * choice each exclusive; EndNote and "all" start selected.
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			jPanel6.setBounds(62, 244, 766, 302);
			jPanel6.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel6.setLayout(null);
			jPanel6.add(getJLabel11());
			jPanel6.add(getRefenreciaEndnote());
			jPanel6.add(getReferenciaBibtex());
			jPanel6.add(getReferenciaRis());
			jPanel6.add(getRutaReferencias());
			jPanel6.add(getBotonRutaRefencia());
			jPanel6.add(getExportarReferencia());
			jPanel6.add(getTodos());
			jPanel6.add(getIncluidos());
			// The getters return the instances already added above, so the grouped buttons are the
			// ones shown on the panel.
			todosOno = new ButtonGroup();
			todosOno.add(getTodos());
			todosOno.add(getIncluidos());

			grupoReferencias = new ButtonGroup();
			grupoReferencias.add(getRefenreciaEndnote());
			grupoReferencias.add(getReferenciaBibtex());
			grupoReferencias.add(getReferenciaRis());	
		}
		return jPanel6;
	}

	private JLabel getJLabel11() {
		if (jLabel11 == null) {
			jLabel11 = new JLabel();
			jLabel11.setText(message.getString("exportarReferencias"));
			jLabel11.setBounds(15, 24, 315, 16);
		}
		return jLabel11;
	}

	private JRadioButton getRefenreciaEndnote() {
		if (refenreciaEndnote == null) {
			refenreciaEndnote = new JRadioButton();
			refenreciaEndnote.setText("EndNote");
			refenreciaEndnote.setBounds(30, 62, 113, 18);
			refenreciaEndnote.setSelected(true);
		}
		return refenreciaEndnote;
	}

	private JRadioButton getReferenciaBibtex() {
		if (referenciaBibtex == null) {
			referenciaBibtex = new JRadioButton();
			referenciaBibtex.setText("BibTeX");
			referenciaBibtex.setBounds(30, 92, 105, 18);
		}
		return referenciaBibtex;
	}

	private JRadioButton getReferenciaRis() {
		if (referenciaRis == null) {
			referenciaRis = new JRadioButton();
			referenciaRis.setText("Ris");
			referenciaRis.setBounds(30, 122, 66, 18);
		}
		return referenciaRis;
	}

	private JTextField getRutaReferencias() {
		if (rutaReferencias == null) {
			rutaReferencias = new JTextField();
			rutaReferencias.setBounds(15, 173, 270, 28);
			rutaReferencias.setEnabled(false);
		}
		return rutaReferencias;
	}

	private JButton getBotonRutaRefencia() {
		if (botonRutaRefencia == null) {
			botonRutaRefencia = new JButton();
			botonRutaRefencia.setText(message.getString("ruta"));
			botonRutaRefencia.setBounds(313, 173, 114, 28);
			botonRutaRefencia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					botonRutaRefenciaActionPerformed(evt);
				}
			});
		}
		return botonRutaRefencia;
	}

	private JButton getExportarReferencia() {
		if (exportarReferencia == null) {
			exportarReferencia = new JButton();
			exportarReferencia.setText(message.getString("exportar"));
			exportarReferencia.setBounds(30, 237, 142, 28);
			exportarReferencia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					exportarReferenciaActionPerformed(evt);
				}
			});
		}
		return exportarReferencia;
	}

	/**
	 * Same chooser flow as jButton1ActionPerformed, but it stores the folder in archivo2 and shows
	 * the path in rutaReferencias.
	 */
	private void botonRutaRefenciaActionPerformed(ActionEvent evt) {
		elegirReferencia = new JFileChooser(new File(System.getProperty("user.home")));
		elegirReferencia.setMultiSelectionEnabled(true);
		elegirReferencia.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		elegirReferencia.showOpenDialog(this);
		archivo2 = elegirReferencia.getSelectedFile();
		if (archivo2 != null) {
			rutaReferencias.setText(archivo2.getPath());
		}
	}

	/**
	 * Exports references in the background to archivo2, in the selected format and scope. As with
	 * Excel export, the dialog is closed when the export ends, and an error it throws is shown.
	 */
	private void exportarReferenciaActionPerformed(ActionEvent evt) {
		if (archivo2 == null) {
			JOptionPane.showInputDialog(this, message.getString("rutaExcel"), message.getString("atencion"),
					JOptionPane.ERROR_MESSAGE);
		} else {
			final Dialogo dialogo = new Dialogo(message);
			dialogo.setVisible(true);
			dialogo.pack();
			SwingWorker worker = new SwingWorker() {
				public void finished() {
					dialogo.dispose();
				}

				@Override
				protected Object doInBackground() throws Exception {
					// 1 = EndNote, 2 = BibTeX, 3 = Ris
					int tipo = 0;
					boolean todo = true;
					// Exporting all documents is the default; only the "included only" button
					// narrows it.
					if (incluidos.isSelected()) {
						todo = false;
					}
					if (refenreciaEndnote.isSelected()) {
						tipo = 1;
					}
					if (referenciaBibtex.isSelected()) {
						tipo = 2;
					}
					if (referenciaRis.isSelected()) {
						tipo = 3;
					}
					Principal.revision.exportarReferencias(archivo2, tipo, todo);
					return null;
				}

				@Override
				protected void done() {
					finished();
					mostrarError(this);
				}

			};
			worker.execute();
		}
	}

	/**
	 * Shows the error that a finished background export threw, if any.
	 */
	private void mostrarError(SwingWorker worker) {
		// get rethrows a failure from doInBackground wrapped in an ExecutionException, and the
		// message shown is that wrapper's. If the export succeeded, nothing is shown.
		try {
			worker.get();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Starts selected, so reference export covers all documents unless the user picks the other
	 * option.
	 */
	private JRadioButton getTodos() {
		if (todos == null) {
			todos = new JRadioButton();
			todos.setText(message.getString("todos"));
			todos.setBounds(188, 62, 57, 18);
			todos.setSelected(true);
		}
		return todos;
	}

	private JRadioButton getIncluidos() {
		if (incluidos == null) {
			incluidos = new JRadioButton();
			incluidos.setText(message.getString("soloIncluidos"));
			incluidos.setBounds(188, 86, 184, 18);
		}
		return incluidos;
	}
}
