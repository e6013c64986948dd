/*
 * Lets the user browse the documents of the review held in Principal.revision, edit each
 * document's bibliographic data and exclusion flags, classify it against a category tree, rate it
 * on quality criteria, and build that category tree. The constructor builds every widget in
 * initGUI. When a review is open, it then loads the document table, the category tree and combos,
 * the question combo, the type combo and the classification table. Clicking a table row looks the
 * document up by title and fills the forms, and the hidden id field carries its id to the save
 * handlers. Most widgets are static, so static methods act on the instance that built them last.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.hibernate.exception.ConstraintViolationException;

import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Factory;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Grupo;
import uclm.SLRTOOL.dominio.IProccessor;
import uclm.SLRTOOL.dominio.Preguntas;
import uclm.SLRTOOL.dominio.Revision;
import uclm.SLRTOOL.dominio.Tipodocumento;
import uclm.SLRTOOL.dominio.Valor;

/**
 * Panel laid out with absolute bounds throughout; the selected document is identified by the title
 * in column 0 of the table and by the number stored in the hidden id field, which the save and
 * quality handlers parse.
 */
public class VistaDocumentos extends javax.swing.JPanel {
	/**
	 * Document list whose rows come from modeloTabla; column 0 holds the title used for every
	 * lookup and column 3 the file path copied into saved documents.
	 */
	public static JTable documentos;
	private static JLabel categoriasNo;
	private static JLabel calidadNo;
	private JButton abrirDoc;
	private JTextField terminosRel;
	private static JLabel jLabel33;
	public static JLabel atencion;
	private static JButton eliminarArbol;
	private static JLabel jLabel32;
	private static JLabel jLabel31;
	private static JLabel jLabel30;
	/**
	 * Classification table; its row i-1 belongs to item i of the categoria combo.
	 */
	private static JTable jTable2;
	private JScrollPane jScrollPane6;
	private static JTextField conferencia;
	private static JLabel jLabel24;
	private static JTextField lugar;
	private static JLabel jLabel23;
	/**
	 * Questions of the review after a 'ninguno' entry at index 0, which stands for no linked
	 * question.
	 */
	private static JComboBox preguntaCat;
	private static JLabel jLabel22;
	private static JLabel jLabel15;
	private JPanel pesDocs;
	private static JTabbedPane pesSuperior;
	private static JLabel jLabel14;
	private JScrollPane jScrollPane8;
	private JComboBox subcategoria;
	private JPanel clasificacion2;
	private JButton borrarDoc;
	private JComboBox cumplimiento;
	private static JLabel jLabel29;
	private static JLabel jLabel28;
	/**
	 * Criteria of the selected document; once a document is clicked, position k here matches row k
	 * of jTable1.
	 */
	private static JComboBox comboCalidades;
	/**
	 * Quality table; its model is replaced with a freshly built one for each clicked or saved
	 * document.
	 */
	private static JTable jTable1;
	private static JButton guardarCalidad;
	private JScrollPane jScrollPane9;
	private JPanel calidad;
	private static JTextField workshop;
	private JLabel jLabel27;
	/**
	 * Type names in the current language, filled by rellenarTipos and compared against bundle
	 * strings when showing and saving type-specific fields.
	 */
	static JComboBox tipos;
	private static JLabel jLabel26;
	private static JTextField edicion;
	private static JLabel jLabel25;
	private static JButton guardarClasificacion;
	private JComboBox valores;
	/**
	 * Primary categories placed after a '...' placeholder, so item i belongs to row i-1 of
	 * jTable2.
	 */
	public static JComboBox categoria;
	private JScrollPane jScrollPane5;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane2;
	/**
	 * Hidden field holding the selected document's id as text; guardarCambios,
	 * guardarClasificacionActionPerformed and guardarCalidadActionPerformed parse it with
	 * Integer.parseInt, so a document must have been clicked first or parsing an empty string
	 * throws NumberFormatException.
	 */
	private static JTextField id;
	private JList listaFiltros;
	/**
	 * Filter options whose positions 0 to 9 drive the switches in filtrar and filtrar2.
	 */
	static JComboBox filtros;
	private static JTextField numero;
	private static JLabel jLabel13;
	/**
	 * Doubles as the unsaved-changes flag: key and checkbox handlers enable it, saving disables
	 * it, and the filter handlers check isEnabled to decide whether to ask about saving.
	 */
	protected static JButton guardar;
	private static JCheckBox excluidoSegunda;
	private static JCheckBox excluidoPrimera;
	private static JEditorPane comentarios;
	public JPanel clasificacion;
	private static JLabel jLabel12;
	private static JTextField booktitle;
	private static JLabel jLabel11;
	private static JTextField capitulo;
	private static JLabel jLabel10;
	private static JEditorPane publisher;
	private static JLabel jLabel9;
	private static JTextField paginas;
	private static JLabel jLabel8;
	private static JTextField volumen;
	private static JLabel jLabel7;
	private static JTextField year;
	private static JLabel jLabel6;
	private static JEditorPane journal;
	private static JLabel jLabel5;
	private static JEditorPane keywords;
	private static JLabel jLabel4;
	private static JEditorPane resumen;
	private static JLabel jLabel3;
	private static JEditorPane autores;
	private static JLabel jLabel2;
	private static JEditorPane titulo;
	private static JLabel jLabel1;
	private JPanel datos;
	private static JTabbedPane pestanias;
	private JScrollPane jScrollPane1;
	private JTree arbolRevisiones;
	private static JFrame frame;
	/**
	 * Model behind documentos; filtering clears and refills it instead of replacing it.
	 */
	public static ModeloTablaDocs modeloTabla;
	private ListModel listaFiltrosModel;
	private JScrollPane jScrollPane12;
	/**
	 * Tree model for the category tree; rellenarClasificacion rebuilds it from the database under
	 * categoriaBase.
	 */
	private static DefaultTreeModel modeloArbol;
	/**
	 * Root node whose user object is a localized label string rather than a Categoria, which is
	 * why categoriasValueChanged ignores it.
	 */
	static DefaultMutableTreeNode categoriaBase;
	private static JTree categorias;
	private JPanel jPanel2;
	private static JLabel jLabel18;
	private static JButton guardarCategoria;
	/**
	 * Row index of the last clicked document, stored by documentosMouseClicked and handed to
	 * guardarDatos or Actualizar when saving.
	 */
	private static int fila; 
	/**
	 * Possible parents for a new category, with 'ninguno' at index 0; rebuilt by
	 * rellenarClasificacion.
	 */
	private static JComboBox padres;
	private static JLabel jLabel17;
	private JTextField jTextField1;
	private static JLabel jLabel16;
	private static JButton guardarValor;
	private JTextField nombreValor;
	private static JLabel jLabel21;
	/**
	 * Categories that may receive values, after a '...' placeholder; rebuilt by
	 * rellenarClasificacion.
	 */
	private static JComboBox catsValores;
	private static JLabel jLabel20;
	private static JLabel jLabel19;
	private JPanel jPanel3;
	/**
	 * User object of the last selected tree node, a Valor or a Categoria, consumed by
	 * eliminarArbolActionPerformed.
	 */
	private Object seleccionArbol;
	private MiWorker trabajador;
	
	
	/**
	 * Shared bundle for every label; read from Principal when the class loads, re-read in the
	 * constructor and swapped by cambiarIdioma.
	 */
	public static ResourceBundle message = Principal.message;

	public VistaDocumentos() {
		// Re-read so that a bundle set on Principal after class loading is the one used to build
		// the labels.
		message=Principal.message;
		try {
			// The look and feel is set before initGUI so the widgets created there use Nimbus; a
			// failure is only printed and the default look stays.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initGUI();
		// Without an open review the panel is still built, but every table, tree and data combo
		// stays empty.
		if (Principal.revision!=null) {
			// Cargo los documentos de la revisión
			Object[] docs = Principal.revision.getDocumentos().toArray();
			for(int i=0;i<docs.length;i++){
				modeloTabla.añadirDocumento((Documento) docs[i]);
			}
			// Cargo las categorías de los documentos
			rellenarClasificacion();
			// Cargo las preguntas que me permiten vincular una categoría a una pregunta
			rellenarPreguntasDeClasificacion();
			// Cargo los tipos de documento
			rellenarTipos();
			// Cargo las categorías principales en el combo y la tabla de clasificación
			rellenarClasificacionDoc();
		}
	}
	
	/**
	 * Seeds the classification table with one empty Categoriadocumento per primary category while
	 * adding the same categories to the categoria combo in the same order. For primaries A and B
	 * the combo becomes '...', A, B and the table rows are A at 0 and B at 1, so combo index i
	 * maps to row i-1. The combo itself is not cleared here.
	 */
	private void rellenarClasificacionDoc(){
		ModeloTablaClasificacion modeloClas = (ModeloTablaClasificacion)jTable2.getModel();
		modeloClas.borrarContenido();
		Categoria c = new Categoria();
		List<Object> categorias = c.listarPrimarias(Principal.revision);
		for(int j=0;j<categorias.size();j++){
			c = (Categoria)categorias.get(j);
			categoria.addItem(c);
			Categoriadocumento cd = new Categoriadocumento();
			cd.setCategoria(c);
			modeloClas.añadirClasificacion(cd);
		}
		
	}
	
	/**
	 * Refills tipos with the type names in the current language and puts back the previously
	 * selected position. Spanish names are used when Principal.idioma contains 'es', English ones
	 * otherwise; these names are what documentosMouseClicked, tiposActionPerformed and
	 * guardarCambios compare and look up. On the first call the combo is empty, so the saved index
	 * is -1 and the selection ends up cleared.
	 */
	private void rellenarTipos(){
		Tipodocumento t = new Tipodocumento();
		// Guardo el tipo seleccionado actual para reestablecerlo
		int indice = tipos.getSelectedIndex(); 
		// Obtengo los tipos de documento
		List<Object> l = t.listarTodos();
		tipos.removeAllItems();
		for(int i=0;i<l.size();i++){
			// Compruebo el idioma seleccionado
			if(Principal.idioma.toString().contains("es"))
				tipos.addItem(((Tipodocumento)l.get(i)).getTipo());
			else
				tipos.addItem(((Tipodocumento)l.get(i)).getTipoEn());
		}
		// Restoring by position keeps the same type selected only while listarTodos returns the
		// types in a stable order.
		tipos.setSelectedIndex(indice);
	}
	
	/**
	 * Appends the text of each question of the review after the 'ninguno' entry, so index 0 of
	 * preguntaCat keeps meaning no linked question in guardarCategoriaActionPerformed.
	 */
	static void rellenarPreguntasDeClasificacion(){
		// Obtengo las preguntas de la revisión
		Preguntas p = new Preguntas();
		List<Object> pregs = p.listarTodas(Principal.revision);
		// Las añado a la lista desplegable
		for(int i=0;i<pregs.size();i++){
			preguntaCat.addItem(((Preguntas)pregs.get(i)).getPregunta());
		}
	}

	/**
	 * Builds two top-level tabs. The documents tab holds the metadata, classification and quality
	 * sub-tabs plus the document table, filter combo, filter list and open and delete buttons. The
	 * definition tab holds the category tree, the category form, the value form and the delete
	 * button. Every component gets fixed bounds in a null layout and each text field's key
	 * listener marks unsaved changes. Any exception is printed and the remaining widgets are not
	 * created.
	 */
	private void initGUI() {
		try {
			this.setPreferredSize(new java.awt.Dimension(1168, 705));
			this.setLayout(null);
			{
				pesSuperior = new JTabbedPane();
				this.add(pesSuperior);
				pesSuperior.setBounds(0, 0, 1168, 705);
				{
					pesDocs = new JPanel();
					pesSuperior.addTab(message.getString("documentos"), null, pesDocs, null);
					pesDocs.setLayout(null);
					pesDocs.setPreferredSize(new java.awt.Dimension(1163, 97));
					{
						pestanias = new JTabbedPane();
						pesDocs.add(pestanias);
						pestanias.setBounds(12, 316, 1151, 343);
						{
							datos = new JPanel();
							pestanias.addTab(message.getString("metadatos"), null, datos, null);
							datos.setLayout(null);
							datos.setPreferredSize(new Dimension(1151, 312));
							datos.setLayout(null);
							{
								jLabel1 = new JLabel();
								datos.add(jLabel1);
								jLabel1.setText(message.getString("titulo"));
								jLabel1.setBounds(13, 76, 46, 17);
							}
							{
								jLabel2 = new JLabel();
								datos.add(jLabel2);
								jLabel2.setText(message.getString("autores"));
								jLabel2.setBounds(13, 132, 58, 17);
							}
							{
								jLabel3 = new JLabel();
								datos.add(jLabel3);
								jLabel3.setText(message.getString("resumen"));
								jLabel3.setBounds(13, 199, 58, 17);
							}
							{
								jLabel4 = new JLabel();
								datos.add(jLabel4);
								jLabel4.setText(message.getString("palabrasClave"));
								jLabel4.setBounds(13, 284, 93, 17);
							}
							{
								keywords = new JEditorPane();
								datos.add(keywords);
								keywords.setBounds(105, 274, 265, 29);
								keywords.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
								keywords.setToolTipText(message.getString("palabra"));
								keywords.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										keywordsKeyTyped(evt);
									}
								});
							}
							{
								jLabel5 = new JLabel();
								datos.add(jLabel5);
								jLabel5.setText(message.getString("revista"));
								jLabel5.setBounds(400, 22, 74, 17);
							}
							{
								journal = new JEditorPane();
								datos.add(journal);
								journal.setBounds(492, 20, 201, 21);
								journal.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
								journal.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										journalKeyTyped(evt);
									}
								});
							}
							{
								jLabel6 = new JLabel();
								datos.add(jLabel6);
								jLabel6.setText(message.getString("año"));
								jLabel6.setBounds(400, 55, 49, 17);
							}
							{
								year = new JTextField();
								datos.add(year);
								year.setBounds(492, 55, 201, 21);
								year.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										yearKeyTyped(evt);
									}
								});
							}
							{
								jLabel7 = new JLabel();
								datos.add(jLabel7);
								jLabel7.setText(message.getString("volumen"));
								jLabel7.setBounds(400, 84, 65, 17);
							}
							{
								volumen = new JTextField();
								datos.add(volumen);
								volumen.setBounds(492, 84, 201, 21);
								volumen.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										volumenKeyTyped(evt);
									}
								});
							}
							{
								jLabel8 = new JLabel();
								datos.add(jLabel8);
								jLabel8.setText(message.getString("paginas"));
								jLabel8.setBounds(400, 140, 74, 17);
							}
							{
								paginas = new JTextField();
								datos.add(paginas);
								paginas.setBounds(492, 142, 201, 21);
								paginas.setToolTipText("xxx - xxx");
								paginas.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										paginasKeyTyped(evt);
									}
								});
							}
							{
								jLabel9 = new JLabel();
								datos.add(jLabel9);
								jLabel9.setText(message.getString("editorial"));
								jLabel9.setBounds(400, 169, 80, 17);
							}
							{
								publisher = new JEditorPane();
								datos.add(publisher);
								publisher.setBounds(492, 171, 201, 21);
								publisher.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
								publisher.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										publisherKeyTyped(evt);
									}
								});
							}
							{
								jLabel10 = new JLabel();
								datos.add(jLabel10);
								jLabel10.setText(message.getString("capitulo2"));
								jLabel10.setBounds(718, 51, 65, 17);
							}
							{
								capitulo = new JTextField();
								datos.add(capitulo);
								capitulo.setBounds(879, 49, 258, 21);
								capitulo.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										capituloKeyTyped(evt);
									}
								});
							}
							{
								jLabel11 = new JLabel();
								datos.add(jLabel11);
								jLabel11.setText(message.getString("tituloLibro"));
								jLabel11.setBounds(718, 82, 161, 17);
							}
							{
								booktitle = new JTextField();
								datos.add(booktitle);
								booktitle.setBounds(879, 79, 258, 21);
								booktitle.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										booktitleKeyTyped(evt);
									}
								});
							}
							{
								jLabel12 = new JLabel();
								datos.add(jLabel12);
								jLabel12.setText(message.getString("comentarios")+":");
								jLabel12.setBounds(400, 205, 89, 17);
							}
							{
								excluidoPrimera = new JCheckBox();
								datos.add(excluidoPrimera);
								excluidoPrimera.setText(message.getString("excluidoRevision"));
								excluidoPrimera.setBounds(718, 219, 238, 25);
								// The exclusion boxes react to mouse clicks; their handlers mark
								// unsaved changes and untick the other box when this one becomes
								// ticked.
								excluidoPrimera.addMouseListener(new MouseAdapter() {
									public void mouseClicked(MouseEvent evt) {
										excluidoPrimeraMouseClicked(evt);
									}
								});
							}
							{
								excluidoSegunda = new JCheckBox();
								datos.add(excluidoSegunda);
								excluidoSegunda.setText(message.getString("excluidoRevision2"));
								excluidoSegunda.setBounds(718, 249, 238, 25);
								excluidoSegunda.addMouseListener(new MouseAdapter() {
									public void mouseClicked(MouseEvent evt) {
										excluidoSegundaMouseClicked(evt);
									}
								});				
							}
							{
								guardar = new JButton();
								datos.add(guardar);
								guardar.setText(message.getString("guardarCambios"));
								guardar.setBounds(967, 247, 168, 27);
								// Starts disabled, since nothing is unsaved until a key is typed
								// or a box is clicked.
								guardar.setEnabled(false);
								guardar.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										guardarActionPerformed(evt);
									}
								});
							}
							{
								jLabel13 = new JLabel();
								datos.add(jLabel13);
								jLabel13.setText(message.getString("numero"));
								jLabel13.setBounds(397, 111, 81, 17);
							}
							{
								numero = new JTextField();
								datos.add(numero);
								numero.setBounds(492, 113, 201, 21);
								numero.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										numeroKeyTyped(evt);
									}
								});
							}
							{
								id = new JTextField();
								datos.add(id);
								id.setBounds(12, 218, 29, 21);
								// Invisible; it only carries the selected document's id between
								// handlers.
								id.setVisible(false);
							}							
							{
								jScrollPane2 = new JScrollPane();
								datos.add(jScrollPane2);
								jScrollPane2.setBounds(73, 183, 297, 79);																						
								{
									resumen = new JEditorPane();
									jScrollPane2.setViewportView(resumen);
									resumen.setBounds(75, 112, 299, 99);
									resumen.setPreferredSize(new java.awt.Dimension(291, 74));
									resumen.addKeyListener(new KeyAdapter() {
										public void keyTyped(KeyEvent evt) {
											resumenKeyTyped(evt);
										}
									});
								}
							}
							{
								jScrollPane3 = new JScrollPane();
								datos.add(jScrollPane3);
								jScrollPane3.setBounds(75, 116, 296, 55);
								{
									autores = new JEditorPane();
									jScrollPane3.setViewportView(autores);
									autores.setBounds(75, 45, 299, 57);
									autores.setPreferredSize(new java.awt.Dimension(290, 49));
									autores.setToolTipText("Apellido, Nombre ; Apellido, Nombre...");
									autores.addKeyListener(new KeyAdapter() {
										public void keyTyped(KeyEvent evt) {
											autoresKeyTyped(evt);
										}
									});
								}
							}
							{
								jScrollPane4 = new JScrollPane();
								datos.add(jScrollPane4);
								jScrollPane4.setBounds(75, 52, 295, 51);
								{
									titulo = new JEditorPane();
									jScrollPane4.setViewportView(titulo);
									titulo.setBounds(75, 12, 299, 21);
									titulo.setPreferredSize(new java.awt.Dimension(289, 45));
									titulo.addKeyListener(new KeyAdapter() {
										public void keyTyped(KeyEvent evt) {
											tituloKeyTyped(evt);
										}
									});
								}
							}
							{
								jScrollPane5 = new JScrollPane();
								datos.add(jScrollPane5);
								jScrollPane5.setBounds(492, 205, 201, 82);
								{
									comentarios = new JEditorPane();
									jScrollPane5.setViewportView(comentarios);
									comentarios.setBounds(878, 72, 201, 68);
									comentarios.setPreferredSize(new java.awt.Dimension(184, 87));
									comentarios.addKeyListener(new KeyAdapter() {
										public void keyTyped(KeyEvent evt) {
											comentariosKeyTyped(evt);
										}
									});
								}
							}
							{
								jLabel23 = new JLabel();
								datos.add(jLabel23);
								jLabel23.setText(message.getString("lugarPublicacion"));
								jLabel23.setBounds(718, 22, 156, 17);
							}
							{
								lugar = new JTextField();
								datos.add(lugar);
								lugar.setBounds(879, 18, 255, 24);
								lugar.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										lugarKeyTyped(evt);
									}
								});
							}
							{
								jLabel24 = new JLabel();
								datos.add(jLabel24);
								jLabel24.setText(message.getString("nombreConferencia"));
								jLabel24.setBounds(718, 113, 204, 17);
							}
							{
								conferencia = new JTextField();
								datos.add(conferencia);
								conferencia.setBounds(879, 110, 255, 24);
								conferencia.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										conferenciaKeyTyped(evt);
									}
								});
							}
							{
								jLabel25 = new JLabel();
								datos.add(jLabel25);
								jLabel25.setText(message.getString("numeroEdicion"));
								jLabel25.setBounds(718, 150, 161, 17);
							}
							{
								edicion = new JTextField();
								datos.add(edicion);
								edicion.setBounds(879, 145, 255, 24);
								edicion.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										edicionKeyTyped(evt);
									}
								});
							}
							{
								jLabel26 = new JLabel();
								datos.add(jLabel26);
								jLabel26.setText(message.getString("tipo"));
								jLabel26.setBounds(13, 14, 51, 17);
							}							
							{
								// Starts empty; rellenarTipos fills it with localized type names.
								ComboBoxModel tiposModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] {  });
								tipos = new JComboBox();
								datos.add(tipos);
								tipos.setModel(tiposModel);
								tipos.setBounds(76, 10, 294, 24);
								// The listener also fires on programmatic selection, for example
								// when documentosMouseClicked selects the document's type, so
								// tiposActionPerformed reruns then too.
								tipos.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										tiposActionPerformed(evt);
									}
								});
							}
							{
								jLabel27 = new JLabel();
								datos.add(jLabel27);
								jLabel27.setText("Workshop:");
								jLabel27.setBounds(718, 179, 92, 17);
							}
							{
								workshop = new JTextField();
								datos.add(workshop);
								workshop.setBounds(879, 180, 255, 24);
								workshop.addKeyListener(new KeyAdapter() {
									public void keyTyped(KeyEvent evt) {
										workshopKeyTyped(evt);
									}
								});
							}
							{
								atencion = new JLabel();
								datos.add(atencion);
								atencion.setVisible(false);
								// The warning icon is loaded through the class loader with a
								// package path and starts hidden; guardarActionPerformed hides it
								// again after a save.
								atencion.setIcon(new ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/atencion.JPG")));
								atencion.setBounds(9, 32, 50, 44);
								atencion.setToolTipText(message.getString("comprobarDatos"));
							}
						}
						{
							clasificacion2 = new JPanel();
							pestanias.addTab(message.getString("clasificacion"), null, clasificacion2, null);
							clasificacion2.setLayout(null);
							{
								jScrollPane6 = new JScrollPane();
								clasificacion2.add(jScrollPane6);
								jScrollPane6.setBounds(42, 97, 508, 169);
								// Classification table model: column 0 category, 1 subcategory, 2
								// value, as the setValueAt calls and header changes elsewhere use
								// them.
								ModeloTablaClasificacion jTable2Model = new ModeloTablaClasificacion();
								{
									jTable2 = new JTable();
									jScrollPane6.setViewportView(jTable2);
									jTable2.setModel(jTable2Model);
									jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
								}
							}
							{
								// Index 0 is the '...' placeholder and real primary categories
								// follow, so their positions are one higher than their rows in
								// jTable2. The combo stays disabled until a document excluded in
								// neither round is clicked.
								ComboBoxModel categoriaModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] {"..."});
								categoria = new JComboBox();
								clasificacion2.add(categoria);
								categoria.setModel(categoriaModel);
								categoria.setEnabled(false);
								categoria.setBounds(42, 40, 177, 24);
								categoria.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										categoriaActionPerformed(evt);
									}
								});
							}
							{
								ComboBoxModel subcategoriaModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] {"..."});
								// Subcategory and value combos are filled on demand by
								// categoriaActionPerformed and subcategoriaActionPerformed.
								subcategoria = new JComboBox();
								clasificacion2.add(subcategoria);
								subcategoria.setEnabled(false);
								subcategoria.setModel(subcategoriaModel);
								subcategoria.setBounds(248, 40, 177, 24);
								subcategoria.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										subcategoriaActionPerformed(evt);
									}
								});
							}
							{
								ComboBoxModel valoresModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] { "..." });
								valores = new JComboBox();
								clasificacion2.add(valores);
								valores.setEnabled(false);
								valores.setModel(valoresModel);
								valores.setBounds(446, 40, 177, 24);
								valores.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										valoresActionPerformed(evt);
									}
								});
							}
							{
								guardarClasificacion = new JButton();
								clasificacion2.add(guardarClasificacion);
								guardarClasificacion.setText(message.getString("guardar"));
								guardarClasificacion.setEnabled(false);
								guardarClasificacion.setBounds(655, 40, 118, 24);
								guardarClasificacion.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										guardarClasificacionActionPerformed(evt);
									}
								});
							}
							{
								jLabel30 = new JLabel();
								clasificacion2.add(jLabel30);
								jLabel30.setText(message.getString("categoria2"));
								jLabel30.setBounds(42, 18, 73, 17);
							}
							{
								jLabel31 = new JLabel();
								clasificacion2.add(jLabel31);
								jLabel31.setText(message.getString("subcategoria2"));
								jLabel31.setBounds(248, 18, 86, 17);
							}
							{
								jLabel32 = new JLabel();
								clasificacion2.add(jLabel32);
								jLabel32.setText(message.getString("valor2"));
								jLabel32.setBounds(446, 18, 47, 17);
							}
							{
								categoriasNo = new JLabel();
								clasificacion2.add(categoriasNo);
								categoriasNo.setText(message.getString("docExcluidoNC"));
								categoriasNo.setVisible(false);
								categoriasNo.setBounds(562, 194, 453, 16);
							}
						}
						{
							calidad = new JPanel();
							pestanias.addTab(message.getString("calidad"), null, calidad, null);
							calidad.setLayout(null);
							{
								jScrollPane9 = new JScrollPane();
								calidad.add(jScrollPane9);
								jScrollPane9.setBounds(29, 77, 587, 184);
								// Quality table columns are criterion, revised flag and value;
								// documentosMouseClicked and guardarCambios replace this model
								// with one built per document.
								TableModel jTable1Model = 
										new DefaultTableModel(new Object[][]{}, new String[]{message.getString("criterioCalidad"), message.getString("revisado"), message.getString("valor")});
								{
									jTable1 = new JTable();
									jScrollPane9.setViewportView(jTable1);
									jTable1.setModel(jTable1Model);
									jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
								}
							}
							{
								guardarCalidad = new JButton();
								calidad.add(guardarCalidad);
								guardarCalidad.setText(message.getString("guardar"));
								guardarCalidad.setBounds(625, 34, 113, 24);
								guardarCalidad.setEnabled(false);
								guardarCalidad.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										guardarCalidadActionPerformed(evt);
									}
								});
							}
							{
								// Holds only the '...' placeholder until a document is clicked;
								// after that it lists that document's criteria without a
								// placeholder.
								ComboBoxModel comboCalidadesModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] { "..." });
								comboCalidades = new JComboBox();
								calidad.add(comboCalidades);
								comboCalidades.setModel(comboCalidadesModel);
								comboCalidades.setEnabled(false);
								comboCalidades.setBounds(157, 34, 172, 24);
								comboCalidades.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										comboCalidadesActionPerformed(evt);
									}
								});
							}
							{
								jLabel28 = new JLabel();
								calidad.add(jLabel28);
								jLabel28.setText(message.getString("criterioCalidad2"));
								jLabel28.setBounds(29, 34, 122, 17);
							}
							{
								jLabel29 = new JLabel();
								calidad.add(jLabel29);
								jLabel29.setText(message.getString("seCumple"));
								jLabel29.setBounds(345, 34, 84, 17);
							}
							{
								// Items are placeholder, yes and no; guardarCalidadActionPerformed
								// treats only the localized yes as true, and cambiarIdioma
								// rewrites items 1 and 2 in place.
								ComboBoxModel cumplimientoModel = 
		                                new DefaultComboBoxModel<String>(
		                                        new String[] { "...", message.getString("si"),message.getString("no") });
								cumplimiento = new JComboBox();
								calidad.add(cumplimiento);
								cumplimiento.setModel(cumplimientoModel);
								cumplimiento.setBounds(424, 34, 144, 24);
								cumplimiento.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent evt) {
										cumplimientoActionPerformed(evt);
									}
								});
								cumplimiento.setEnabled(false);
							}
							{
								calidadNo = new JLabel();
								calidad.add(calidadNo);
								calidadNo.setText(message.getString("docExcluidoNC"));
								calidadNo.setBounds(628, 150, 496, 16);
								calidadNo.setVisible(false);
							}
						}
					}
					{
						jScrollPane1 = new JScrollPane();
						pesDocs.add(jScrollPane1);
						jScrollPane1.setBounds(244, 32, 897, 257);
						// Created before the table so that the column headers can be set right
						// after setModel.
						modeloTabla = new ModeloTablaDocs();
						{
							documentos = new JTable();
							jScrollPane1.setViewportView(documentos);
							documentos.setModel(modeloTabla);
							documentos.setBounds(38, 335, 62, 94);
							documentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							// Headers are set by column index; code elsewhere reads the title from
							// column 0 and the path from column 3.
							documentos.getColumnModel().getColumn(0).setHeaderValue(message.getString("titulo2"));
							documentos.getColumnModel().getColumn(1).setHeaderValue(message.getString("autor"));
							documentos.getColumnModel().getColumn(2).setHeaderValue(message.getString("palabrasClave2"));
							documentos.getColumnModel().getColumn(3).setHeaderValue(message.getString("ruta"));
							documentos.addMouseListener(new MouseAdapter() {
								public void mouseClicked(MouseEvent evt) {
									documentosMouseClicked(evt);
								}
							});
						}
					}
					{
						jScrollPane8 = new JScrollPane();
						pesDocs.add(jScrollPane8);
						jScrollPane8.setBounds(12, 59, 220, 234);
						// filtrar casts the list model back to DefaultListModel, so the list must
						// keep this model type.
						DefaultListModel modelo = new DefaultListModel(); 
						{
							listaFiltros = new JList();
							jScrollPane8.setViewportView(listaFiltros);
							listaFiltros.setModel(modelo);
							listaFiltros.setBounds(0, 26, 130, 157);
							listaFiltros.addMouseListener(new MouseAdapter() {
								public void mouseClicked(MouseEvent evt) {
									listaFiltrosMouseClicked(evt);
								}
							});
						}
					}
					{
						jLabel14 = new JLabel();
						pesDocs.add(jLabel14);
						jLabel14.setText(message.getString("documentos2"));
						jLabel14.setBounds(244, 11, 109, 17);
					}
					{
						// The order of these entries is what filtrar and filtrar2 switch on, by
						// index 0 to 9, and what cambiarIdioma rewrites by the same indexes.
						ComboBoxModel filtrosModel = 
                                new DefaultComboBoxModel<String>(
                                        new String[] { message.getString("todos"),message.getString("filtrarAutor"),message.getString("filtrarPalabrasClave"),message.getString("filtrarAños"),message.getString("estudiosPrimarios"),message.getString("excluidoRevision"),message.getString("excluidoRevision2"),message.getString("porBuscador"),message.getString("porTipo"),message.getString("filtroAvanzado")});
						filtros = new JComboBox();
						pesDocs.add(filtros);
						filtros.setModel(filtrosModel);
						filtros.setBounds(12, 28, 220, 29);
						filtros.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								filtrosActionPerformed(evt);
							}
						});
					}
					{
						jLabel15 = new JLabel();
						pesDocs.add(jLabel15);
						jLabel15.setText(message.getString("filtrar"));
						jLabel15.setBounds(18, 11, 53, 17);
					}
					{
						jLabel33 = new JLabel();
						pesDocs.add(jLabel33);
						jLabel33.setText(message.getString("terminosRelevantes"));
						jLabel33.setBounds(388, 11, 171, 16);
						jLabel33.setVisible(false);
					}
					{
						terminosRel = new JTextField();
						pesDocs.add(terminosRel);
						terminosRel.setBounds(527, 5, 597, 28);
						terminosRel.setVisible(false);
					}
					{
						abrirDoc = new JButton();
						pesDocs.add(abrirDoc);
						abrirDoc.setText(message.getString("abrir"));
						abrirDoc.setBounds(1027, 293, 111, 28);
						abrirDoc.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								abrirDocActionPerformed(evt);
							}
						});
					}
					{
						borrarDoc = new JButton();
						pesDocs.add(borrarDoc);
						borrarDoc.setText(message.getString("borrar"));
						borrarDoc.setBounds(937, 295, 84, 28);
						borrarDoc.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								borrarDocActionPerformed(evt);
							}
						});
					}
				}
			}
			{
				clasificacion = new JPanel();
				pesSuperior.addTab(message.getString("definirClasificacion"), null, clasificacion, null);
				clasificacion.setLayout(null);
				{
					jScrollPane12 = new JScrollPane();
					clasificacion.add(jScrollPane12);
					jScrollPane12.setBounds(19, 36, 288, 481);
					// The root's user object is a plain label string, relabeled by cambiarIdioma.
					categoriaBase = new DefaultMutableTreeNode(message.getString("categorias"));
					modeloArbol = new DefaultTreeModel(categoriaBase);
					{
						categorias = new JTree();
						jScrollPane12.setViewportView(categorias);
						categorias.setModel(modeloArbol);
						categorias.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						categorias.setBounds(100, 211, 127, 256);
						// Category and value icons are loaded relative to this class and handed to
						// ArbolRenderer.
						Icon imagenCat = new ImageIcon(getClass().getResource("categoria.gif"));
						Icon imagenValor = new ImageIcon(getClass().getResource("valor.gif"));
						ArbolRenderer render = new ArbolRenderer(imagenCat,imagenValor);
						categorias.setCellRenderer(render);
						categorias.addTreeSelectionListener(new TreeSelectionListener() {
							public void valueChanged(TreeSelectionEvent evt) {
								categoriasValueChanged(evt);
							}
						});
					}
				}
				
				{
					jPanel2 = new JPanel();
					clasificacion.add(jPanel2);
					jPanel2.setBounds(335, 36, 632, 256);
					jPanel2.setLayout(null);
					jPanel2.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
					{
						jLabel18 = new JLabel();
						jPanel2.add(jLabel18);
						jLabel18.setText(message.getString("insertarCategorias"));
						jLabel18.setBounds(14, 14, 169, 17);
					}
					{
						guardarCategoria = new JButton();
						jPanel2.add(guardarCategoria);
						guardarCategoria.setText(message.getString("guardar"));
						guardarCategoria.setBounds(26, 219, 109, 24);
						guardarCategoria.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								guardarCategoriaActionPerformed(evt);
							}
						});
					}
					{
						// Index 0 means no parent, so a category saved with it becomes primary.
						ComboBoxModel padresModel = 
                                new DefaultComboBoxModel<String>(
                                        new String[] { message.getString("ninguno") });
						padres = new JComboBox();
						jPanel2.add(padres);
						padres.setModel(padresModel);
						padres.setBounds(291, 105, 296, 24);
					}
					{
						jLabel17 = new JLabel();
						jPanel2.add(jLabel17);
						jLabel17.setText(message.getString("categoriaDepende"));
						jLabel17.setBounds(26, 106, 229, 17);
					}
					{
						jTextField1 = new JTextField();
						jPanel2.add(jTextField1);
						jTextField1.setBounds(291, 54, 296, 24);
					}
					{
						jLabel16 = new JLabel();
						jPanel2.add(jLabel16);
						jLabel16.setText(message.getString("categoria2"));
						jLabel16.setBounds(26, 54, 97, 17);
					}
					{
						jLabel22 = new JLabel();
						jPanel2.add(jLabel22);
						jLabel22.setText(message.getString("preguntaRelacion"));
						jLabel22.setBounds(26, 158, 241, 17);
					}
					{
						ComboBoxModel preguntaCatModel = 
                                new DefaultComboBoxModel<String>(
                                        new String[] { message.getString("ninguno") });
						preguntaCat = new JComboBox();
						jPanel2.add(preguntaCat);
						preguntaCat.setModel(preguntaCatModel);
						preguntaCat.setBounds(291, 154, 296, 24);
					}
				}
				{
					jPanel3 = new JPanel();
					clasificacion.add(jPanel3);
					jPanel3.setBounds(335, 309, 632, 273);
					jPanel3.setLayout(null);
					jPanel3.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
					{
						jLabel19 = new JLabel();
						jPanel3.add(jLabel19);
						jLabel19.setText(message.getString("insertarValores"));
						jLabel19.setBounds(28, 30, 125, 17);
					}
					{
						jLabel20 = new JLabel();
						jPanel3.add(jLabel20);
						jLabel20.setText(message.getString("categoria2"));
						jLabel20.setBounds(28, 67, 72, 17);
					}
					{
						// '...' at index 0 means no category chosen, and
						// guardarValorActionPerformed refuses to save then.
						ComboBoxModel catsValoresModel = 
                                new DefaultComboBoxModel<String>(
                                        new String[] { "..." });
						catsValores = new JComboBox();
						jPanel3.add(catsValores);
						catsValores.setModel(catsValoresModel);
						catsValores.setBounds(137, 67, 319, 24);
					}
					{
						jLabel21 = new JLabel();
						jPanel3.add(jLabel21);
						jLabel21.setText(message.getString("valor2"));
						jLabel21.setBounds(28, 122, 92, 17);
					}
					{
						nombreValor = new JTextField();
						jPanel3.add(nombreValor);
						nombreValor.setBounds(138, 122, 186, 24);
					}
					{
						guardarValor = new JButton();
						jPanel3.add(guardarValor);
						guardarValor.setText(message.getString("guardar"));
						guardarValor.setBounds(28, 177, 125, 24);
						guardarValor.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								guardarValorActionPerformed(evt);
							}
						});
					}
				}
				{
					eliminarArbol = new JButton();
					clasificacion.add(eliminarArbol);
					eliminarArbol.setText(message.getString("borrar"));
					// Hidden until a tree node other than the root is selected, and hidden again
					// after each delete attempt.
					eliminarArbol.setVisible(false);
					eliminarArbol.setBounds(19, 529, 81, 24);
					eliminarArbol.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							eliminarArbolActionPerformed(evt);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves the form, then hides the warning icon.
	 */
	private void guardarActionPerformed(ActionEvent evt) {
		guardarCambios();
		atencion.setVisible(false);
	}
	
	/**
	 * Loads the clicked document into every tab. It clears the form, fetches the document by the
	 * title in column 0, selects its type in the current language, fills the common fields and
	 * then only the fields that type uses, and ticks the exclusion boxes. Finally it either
	 * refreshes the classification and quality views or hides them when the document is excluded.
	 */
	private void documentosMouseClicked(MouseEvent evt) {
		if(documentos.getSelectedRow()>=0){
			// Open and delete buttons become visible once a row is chosen.
			abrirDoc.setVisible(true);
			borrarDoc.setVisible(true);
			// Clearing first hides every type-specific field, so only the type branches below
			// decide what becomes visible; the freshly loaded document also starts as unmodified.
			borrarCampos();
			guardar.setEnabled(false);
			//Obtengo el documento de la base de datos en función del titulo que viene determinado por la fila y columna.
			fila = documentos.getSelectedRow();
			String tit = (String) modeloTabla.getValueAt(documentos.getSelectedRow(), 0);
			Documento doc = new Documento();
			doc = doc.obtenerPorTitulo(tit);
			String t = "";
			// The type name in the current language is what rellenarTipos put into the combo and
			// what the branches below compare against.
			if(Principal.idioma.toString().contains("es"))
				t = doc.getTipo().getTipo();
			else t = doc.getTipo().getTipoEn();
			// This selection runs tiposActionPerformed, which also clears and fills the type
			// fields; this method then sets the same fields itself.
			tipos.setSelectedItem(t);
			titulo.setText(doc.getTitulo());
			autores.setText(doc.getAutor());
			resumen.setText(doc.getResumen());
			keywords.setText(doc.getKeywords());
			id.setText(doc.getId()+"");
			comentarios.setText(doc.getComentarios());
			// Both null and -1 show an empty year; the same pair is treated as missing for
			// edition, volume, number and chapter below.
			year.setText(doc.getYear()!=null && doc.getYear()!=-1 ? doc.getYear().toString() : "");
			
			// The generic type shows every type-specific field.
			if(t.equals(message.getString("generico"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel11.setVisible(true);booktitle.setVisible(true);
				booktitle.setText(doc.getBooktitle());
				
				jLabel5.setVisible(true);journal.setVisible(true);
				journal.setText(doc.getJournal());
				
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel7.setVisible(true);volumen.setVisible(true);
				if(doc.getVolumen()!=null && doc.getVolumen()!=-1)
					volumen.setText(doc.getVolumen()+"");
				
				jLabel13.setVisible(true);numero.setVisible(true);
				if(doc.getNumero()!=null && doc.getNumero()!=-1)
					numero.setText(doc.getNumero()+"");
				
				jLabel27.setVisible(true);workshop.setVisible(true);
				workshop.setText(doc.getWorkshop());
				
				jLabel10.setVisible(true);capitulo.setVisible(true);
				if(doc.getChapter()!=null && doc.getChapter()!=-1)
					capitulo.setText(doc.getChapter()+"");
			}
			
			// Books and reports use publisher, place and pages only.
			if(t.equals(message.getString("libro"))||t.equals(message.getString("informe"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}
			
			// Chapters add book title and chapter number to the book fields.
			if(t.equals(message.getString("capitulo"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel11.setVisible(true);booktitle.setVisible(true);
				booktitle.setText(doc.getBooktitle());
				
				jLabel10.setVisible(true);
				if(doc.getChapter()!=null && doc.getChapter()!=-1)
					capitulo.setText(doc.getChapter()+"");
				
				capitulo.setVisible(true);
			}
			
			if(t.equals(message.getString("conferencia"))){
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}
			
			// Workshop is compared as a literal, case-insensitive word rather than through the
			// bundle; it adds the workshop name to the conference fields.
			if(t.equalsIgnoreCase("workshop")){
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel27.setVisible(true);workshop.setVisible(true);
				workshop.setText(doc.getWorkshop());
			}
			
			// Journal articles use journal, volume, number, publisher and pages.
			if(t.equals(message.getString("revista"))){
				jLabel5.setVisible(true);journal.setVisible(true);
				journal.setText(doc.getJournal());
				
				jLabel7.setVisible(true);volumen.setVisible(true);
				if(doc.getVolumen()!=null && doc.getVolumen()!=-1)
					volumen.setText(doc.getVolumen()+"");
				
				jLabel13.setVisible(true);numero.setVisible(true);
				if(doc.getNumero()!=null && doc.getNumero()!=-1)
					numero.setText(doc.getNumero()+"");
				
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}
			
			boolean excluido = false;
			// Compruebo si está excluído en revisión 1
			if(doc.getExcluidoPrimera()!=null && doc.getExcluidoPrimera()){
				excluidoPrimera.setSelected(true);
				excluido=true;
			}
			// Compruebo si está excluído en revisión 2
			if(doc.getExcluidoSegunda()!=null && doc.getExcluidoSegunda()){
				excluidoSegunda.setSelected(true);
				excluido=true;
			}
			// Si no está excluído en ninguna revisión, activo las categorías y la calidad
			if(!excluido){
				calidadNo.setVisible(false);
				categoriasNo.setVisible(false);
				// Classification and quality widgets are enabled only here and in guardarCambios,
				// both times for a document excluded in neither round.
				categoria.setEnabled(true);
				comboCalidades.setEnabled(true);
				jTable1.setVisible(true);
				jTable2.setVisible(true);
				categoria.setEnabled(true);
				// Primero marco los valores de las categorías como "null"
				ModeloTablaClasificacion modClas = (ModeloTablaClasificacion) jTable2.getModel();
				// Starts at 1 to skip the '...' placeholder, so combo item i is row i-1 of the
				// table: for '...', A, B, i = 1 updates row 0 for A and i = 2 updates row 1 for B.
				// Subcategory and value are first set to null, so a category with no stored
				// classification shows blanks.
				for(int i=1;i<categoria.getItemCount();i++){
					Categoria c = (Categoria) categoria.getItemAt(i);
					Categoriadocumento cd = new Categoriadocumento();
					cd.setCategoria(c);
					modClas.setValueAt(null, i-1, 1);
					modClas.setValueAt(null, i-1, 2);
					// Obtengo la clasificación existente para este documento y la categoría seleccionada
					List<Object> res = cd.obtenerClasificacion(Integer.parseInt(id.getText()), Principal.revision.getId());
					// Si tiene cruces
					if(res.size()>0){
						// Only the first returned classification is shown.
						cd = (Categoriadocumento) res.get(0);
						modClas.setValueAt(cd.getSubcategoria(), i-1, 1);
						modClas.setValueAt(cd.getValor(), i-1, 2);
					}
				}
				// The criteria combo is rebuilt without a placeholder in the same loop as the
				// table rows, so combo index k and table row k refer to the same criterion, which
				// guardarCalidadActionPerformed relies on.
				comboCalidades.removeAllItems();
				comboCalidades.setEnabled(true);
				Calidaddocumento aux = new Calidaddocumento();
				List<Object> cal = aux.listarPorDocumento(doc.getId());
				DefaultTableModel modelo = 
						new DefaultTableModel(new Object[][]{}, new String[]{"Criterio de calidad", "Revisado", "Valor"});
				// This local array shadows the static row index only inside this block.
				Object[] fila=null;
				for(int i=0;i<cal.size();i++){
					fila=new Object[3];
					Calidaddocumento d = (Calidaddocumento) cal.get(i);
					comboCalidades.addItem(d.getCalidad());
					fila[0]=d.getCalidad();
					// Booleans are shown as the localized yes or no: column 2 tells whether the
					// criterion is met and column 1 whether it was reviewed.
					if(d.getValor())
						fila[2]=message.getString("si");
					else fila[2]=message.getString("no");
					if(d.getRevisado())
						fila[1]= message.getString("si");
					else fila[1]=message.getString("no");
					modelo.addRow(fila);
				}
				jTable1.setModel(modelo);
				jTable1.repaint();
			}
			else {
				// Excluded documents show the notice labels and hide both tables.
				calidadNo.setVisible(true);
				categoriasNo.setVisible(true);
				categoria.setEnabled(false);
				comboCalidades.setEnabled(false);
				jTable1.setVisible(false);
				jTable2.setVisible(false);
			}
		}
	}

	/**
	 * Hides every type-specific label and field and unticks both exclusion boxes. The text values
	 * are kept, so later steps overwrite them; the number fields, filled only when the document has
	 * a number, are emptied.
	 */
	private void borrarCampos(){
		edicion.setText("");volumen.setText("");numero.setText("");capitulo.setText("");
		jLabel9.setVisible(false);publisher.setVisible(false);
		jLabel23.setVisible(false);lugar.setVisible(false);
		jLabel8.setVisible(false);paginas.setVisible(false);
		jLabel11.setVisible(false);booktitle.setVisible(false);
		jLabel24.setVisible(false);conferencia.setVisible(false);
		jLabel25.setVisible(false);edicion.setVisible(false);
		jLabel5.setVisible(false);journal.setVisible(false);
		jLabel7.setVisible(false);volumen.setVisible(false);
		jLabel27.setVisible(false);workshop.setVisible(false);
		jLabel10.setVisible(false);capitulo.setVisible(false);
		jLabel13.setVisible(false);numero.setVisible(false);
		
		excluidoPrimera.setSelected(false);
		excluidoSegunda.setSelected(false);
		}
	
	/**
	 * Writes the form back to the database. It reloads the stored document by the hidden id and
	 * builds a fresh Documento from the form, copying only the fields the selected type uses. It
	 * then updates quality links and the classification views according to the exclusion boxes,
	 * and saves through guardarDatos with the stored row index. A row must be selected and a type
	 * chosen; numeric fields other than a conference edition throw NumberFormatException on
	 * non-numeric text.
	 */
	protected static void guardarCambios(){
		Documento docAntiguo = new Documento();
		docAntiguo = docAntiguo.obtenerPorId(Integer.parseInt(id.getText()));
		Documento nuevo = new Documento();
		nuevo.setId(Integer.parseInt(id.getText()));
		// The path is not editable in the form, so it is copied from column 3 of the selected row.
		nuevo.setRuta((String) modeloTabla.getValueAt(documentos.getSelectedRow(), 3));
		nuevo.setTitulo(titulo.getText());
		nuevo.setAutor(autores.getText());
		nuevo.setResumen(resumen.getText());
		nuevo.setKeywords(keywords.getText());
		// An empty year leaves the year unset on the new document.
		if(!year.getText().equals(""))
			nuevo.setYear(Integer.parseInt(year.getText()));
		String t = (String) tipos.getSelectedItem();
		// Each branch copies only the fields its type shows, so fields hidden for the chosen type
		// stay unset on the saved document.
		if(t.equals(message.getString("generico"))){
			nuevo.setPublisher(publisher.getText());
			nuevo.setLugar(lugar.getText());
			nuevo.setPages(paginas.getText());
			nuevo.setBooktitle(booktitle.getText());
			nuevo.setJournal(journal.getText());
			nuevo.setConferencia(conferencia.getText());
			if(edicion.getText()!=null && !edicion.getText().equals(""))
				nuevo.setEdicion(Integer.parseInt(edicion.getText()));
			if(volumen.getText()!=null && !volumen.getText().equals(""))
				nuevo.setVolumen(Integer.parseInt(volumen.getText()));
			if(numero.getText()!=null && !numero.getText().equals(""))
				nuevo.setNumero(Integer.parseInt(numero.getText()));
			nuevo.setWorkshop(workshop.getText());
			if(capitulo.getText()!=null && !capitulo.getText().equals(""))
				nuevo.setChapter(Integer.parseInt(capitulo.getText()));
		}
		
		if(t.equals(message.getString("libro"))||t.equals(message.getString("informe"))){
			nuevo.setPublisher(publisher.getText());
			nuevo.setLugar(lugar.getText());
			nuevo.setPages(paginas.getText());
		}
		
		if(t.equals(message.getString("capitulo"))){
			nuevo.setPublisher(publisher.getText());
			nuevo.setLugar(lugar.getText());
			nuevo.setPages(paginas.getText());
			nuevo.setBooktitle(booktitle.getText());
			if(!capitulo.getText().equals(""))
				nuevo.setChapter(Integer.parseInt(capitulo.getText()));
		}
		
		if(t.equals(message.getString("conferencia"))){
			nuevo.setConferencia(conferencia.getText());
			// A non-numeric conference edition is stored as null instead of aborting the save.
			try{
				if(edicion.getText()!=null && edicion.getText()!="")
					nuevo.setEdicion(Integer.parseInt(edicion.getText()));
			}
			catch(java.lang.NumberFormatException e){
				nuevo.setEdicion(null);
			}
			nuevo.setLugar(lugar.getText());
			nuevo.setPages(paginas.getText());
		}
		
		if(t.equalsIgnoreCase("workshop")){
			nuevo.setConferencia(conferencia.getText());
			if(edicion.getText()!=null && !edicion.getText().equals(""))
				nuevo.setEdicion(Integer.parseInt(edicion.getText()));
			nuevo.setLugar(lugar.getText());
			nuevo.setPages(paginas.getText());
			nuevo.setWorkshop(workshop.getText());
		}
		
		if(t.equals(message.getString("revista"))){
			nuevo.setJournal(journal.getText());
			if(!volumen.getText().equals(""))
				nuevo.setVolumen(Integer.parseInt(volumen.getText()));
			if(!numero.getText().equals(""))
				nuevo.setNumero(Integer.parseInt(numero.getText()));
			nuevo.setPublisher(publisher.getText());
			nuevo.setPages(paginas.getText());
		}
		
		nuevo.setExcluidoPrimera(excluidoPrimera.isSelected());
		nuevo.setExcluidoSegunda(excluidoSegunda.isSelected());
		// actualizo o vinculo la información de calidad del documento
		// Si el documento deja de estar excluído, se vuelve a cruzar con los criterios de calidad
		if(!nuevo.getExcluidoPrimera() && !nuevo.getExcluidoSegunda()){
			// Boolean.TRUE.equals tolerates null stored flags. When the document was excluded
			// before and is now included, cruzarConCalidades links it to the review's quality
			// criteria again.
			if(Boolean.TRUE.equals(docAntiguo.getExcluidoPrimera()) || Boolean.TRUE.equals(docAntiguo.getExcluidoSegunda())){
				nuevo.cruzarConCalidades(Principal.revision);
			}
			
			// Activo las categorías y la calidad porque el documento ya no está excluído
			calidadNo.setVisible(false);
			categoriasNo.setVisible(false);
			categoria.setEnabled(true);
			comboCalidades.setEnabled(true);
			jTable1.setVisible(true);
			jTable2.setVisible(true);
			categoria.setEnabled(true);
			
			// Primero marco los valores de las categorías como "null"
			ModeloTablaClasificacion modClas = (ModeloTablaClasificacion) jTable2.getModel();
			for(int i=1;i<categoria.getItemCount();i++){
				Categoria c = (Categoria) categoria.getItemAt(i);
				Categoriadocumento cd = new Categoriadocumento();
				cd.setCategoria(c);
				modClas.setValueAt(null, i-1, 1);
				modClas.setValueAt(null, i-1, 2);
				// Obtengo la clasificación existente para este documento y la categoría seleccionada
				List<Object> res = cd.obtenerClasificacion(Integer.parseInt(id.getText()), Principal.revision.getId());
				// Si tiene cruces
				if(res.size()>0){
					cd = (Categoriadocumento) res.get(0);
					modClas.setValueAt(cd.getSubcategoria(), i-1, 1);
					modClas.setValueAt(cd.getValor(), i-1, 2);
				}
			}			
			
			// Vacío el combo de criterios de calidad
			comboCalidades.removeAllItems();
			comboCalidades.setEnabled(true);
			Calidaddocumento aux = new Calidaddocumento();
			// Cargo los criterios que estén asociados a este documento en los combos y la tabla
			List<Object> cal = aux.listarPorDocumento(nuevo.getId());
			DefaultTableModel modelo = 
					new DefaultTableModel(new Object[][]{}, new String[]{"Criterio de calidad", "Revisado", "Valor"});
			// This local array shadows the static row index only inside this block.
			Object[] fila=null;
			for(int i=0;i<cal.size();i++){
				fila=new Object[3];
				Calidaddocumento d = (Calidaddocumento) cal.get(i);
				comboCalidades.addItem(d.getCalidad());
				fila[0]=d.getCalidad();
				if(d.getValor())
					fila[2]=message.getString("si");
				else fila[2]=message.getString("no");
				if(d.getRevisado())
					fila[1]= message.getString("si");
				else fila[1]=message.getString("no");
				modelo.addRow(fila);
			}
			
			jTable1.setModel(modelo);
			jTable1.repaint();
		}
		// Es un documento excluído en una de las revisiones
		else{
			// Links to quality criteria and the classification for this review are removed before
			// the document itself is saved.
			nuevo.borrarCruces(Principal.revision);
			nuevo.borrarClasificacion(Principal.revision);
			// Desactivo y oculto las categorias y la calidad de nuevo porque el documento se vuelve a reestablecer como excluído
			calidadNo.setVisible(true);
			categoriasNo.setVisible(true);
			categoria.setEnabled(false);
			comboCalidades.setEnabled(false);
			jTable1.setVisible(false);
			jTable2.setVisible(false);
		}
		
		// The source cannot be edited here, so the stored one is carried over.
		nuevo.setFuente(docAntiguo.getFuente());
		Tipodocumento tip = new Tipodocumento();
		// The type is resolved from its localized name, which must match a stored name in that
		// language.
		tip.obtenerPorTipo(t);
		nuevo.setTipo(tip);
		nuevo.setComentarios(comentarios.getText());
		// Disabled before saving, so it stays disabled even if the save throws.
		guardar.setEnabled(false);
		
		try{
			// Here fila is the static row index from documentosMouseClicked. A
			// ConstraintViolationException falls back to the Actualizar method of a processor
			// created by class name through Factory.
			nuevo.guardarDatos(docAntiguo, fila);
		}
		catch (ConstraintViolationException e){
			IProccessor p = (IProccessor) Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor");
			p.Actualizar(nuevo,fila);
		}
	}
	
	/**
	 * Any answer other than No, including closing the dialog, saves the pending changes before the
	 * new filter is applied.
	 */
	private void filtrosActionPerformed(ActionEvent evt) {
		// Primero compruebo si se han realizado cambios y, si es así, pregunto si se deben guardar
		if(guardar.isEnabled()){
			int res=JOptionPane.showConfirmDialog(frame,message.getString("guardarCambios"),message.getString("atencion"),JOptionPane.YES_NO_OPTION);
			if(res!=JOptionPane.NO_OPTION) // Sí
				guardarCambios();
		}
		filtrar();
		borrarCampos();
	}
	
	/**
	 * As in filtrosActionPerformed, anything but No saves; the form is cleared before filtrar2
	 * refills the table.
	 */
	private void listaFiltrosMouseClicked(MouseEvent evt) {
		// Primero compruebo si se han realizado cambios y, si es así, pregunto si se deben guardar
		if(guardar.isEnabled()){
			int res=JOptionPane.showConfirmDialog(frame,message.getString("guardarCambios"),message.getString("atencion"),JOptionPane.YES_NO_OPTION);
			if(res==JOptionPane.NO_OPTION) // No
				System.out.println("no guadar los datos");
			else // Sí
				guardarCambios();
		}
		borrarCampos();
		filtrar2();	
	}
	
	/**
	 * First step of filtering, driven by the index of filtros. Options 0, 4, 5 and 6 fill the
	 * document table at once; options 1, 2, 3, 7, 8 and 9 fill listaFiltros with choices, and
	 * clicking one runs filtrar2. Options 1 to 3 leave the table as it was until then, while 7 and
	 * 8 empty it.
	 */
	private void filtrar(){
		jLabel33.setVisible(false);terminosRel.setVisible(false);
		int opcion = filtros.getSelectedIndex();
		DefaultListModel model = (DefaultListModel) listaFiltros.getModel();
		// The list is emptied for every option, so choices from an earlier filter never mix with
		// new ones.
		model.removeAllElements();
		Documento docu = new Documento();
		switch(opcion){
			case 0 : // Sin filtrar
				modeloTabla.borrarContenido();
				// Reads the documents held by Principal.revision in memory;
				// borrarDocActionPerformed reloads that object so that deleted documents disappear
				// here.
				Iterator iter= Principal.revision.getDocumentos().iterator();
				while (iter.hasNext()){
					modeloTabla.añadirDocumento((Documento) iter.next());
				}
				break;
			case 1: //Filtrar por autor
				// Hay que añadir los autores a la lista
				// Obtengo todos los autores ordenados
				List autores= docu.obtenerAutores(Principal.revision.getTitulo());
				if(autores.size()>0)
					Collections.sort(autores);
				for(int i=0;i<autores.size();i++){
					model.addElement((String)autores.get(i));
				}
				break;
			case 2:
				List keys= docu.obtenerKeywords(Principal.revision.getTitulo());
				if(keys.size()>0)
					Collections.sort(keys);
				for(int i=0;i<keys.size();i++){
					model.addElement((String)keys.get(i));
				}
				break;
			case 3:
				List anios= docu.obtenerAnios(Principal.revision.getTitulo());
				// List.remove(Object) drops only the first null. The loop then skips null, -1 and
				// 0, so years [2010, null, -1, 2008] end up as list entries 2008 and 2010.
				anios.remove(null);
				if(anios.size()>0)
					Collections.sort(anios);
				for(int i=0;i<anios.size();i++){
					Integer num=(Integer)anios.get(i);
					if(num!=null && num!=-1 && num!=0)
							model.addElement(num);
				}
				break;
			// Options 4 to 6 replace the table with included documents or with those excluded in
			// the first or second round, all queried by review title.
			case 4:
				modeloTabla.borrarContenido();
				List<Object> incluidos= docu.obtenerIncluidos(Principal.revision.getTitulo());
				for(int i=0;i<incluidos.size();i++) modeloTabla.añadirDocumento((Documento) incluidos.get(i));
				break;
			case 5:
				modeloTabla.borrarContenido();
				List<Object> excluidos1= docu.obtenerExcluidos1(Principal.revision.getTitulo());
				for(int i=0;i<excluidos1.size();i++) modeloTabla.añadirDocumento((Documento) excluidos1.get(i));
				break;
			case 6:
				modeloTabla.borrarContenido();
				List<Object> excluidos2= docu.obtenerExcluidos2(Principal.revision.getTitulo());
				for(int i=0;i<excluidos2.size();i++) modeloTabla.añadirDocumento((Documento) excluidos2.get(i));
				break;
			case 7:
				modeloTabla.borrarContenido();
				Fuente aux=new Fuente(); 
				List<Object> fuentes = aux.listarTodas(Principal.revision);
				// Lists source names; filtrar2 option 7 queries by the chosen name.
				for(int i=0;i<fuentes.size();i++) model.addElement(((Fuente)fuentes.get(i)).getNombre());
				break;
			case 8:
				modeloTabla.borrarContenido();
				Tipodocumento t = new Tipodocumento();
				List<Object> tipos = t.listarTodos();
				for(int i=0;i<tipos.size();i++) {
					// Type names go into the list in the current language, because filtrar2
					// resolves them back with obtenerPorTipo.
					if(Principal.idioma.toString().contains("es"))
						model.addElement(((Tipodocumento)tipos.get(i)).getTipo());
					else model.addElement(((Tipodocumento)tipos.get(i)).getTipoEn());
				} 
				break;
			case 9:
				// Abro un diálogo de bloqueo para que el usuario espere
				final Dialogo dialogo = new Dialogo(message);
				dialogo.setVisible(true);
				dialogo.pack();
				// Creo la agrupación y el trabajador
				final Grupo agrupacion = new Grupo();
				SwingWorker worker = new SwingWorker(){
					// An ordinary method invoked at the end of doInBackground; SwingWorker's own
					// done hook is not overridden.
					public void finished() {
						dialogo.dispose();
					}
					@Override
					protected Void doInBackground() throws Exception {
						// cluster computes the groups for the review, and leerClusters reads them
						// back by review title with labels from the bundle.
						agrupacion.cluster(Principal.revision);
						List<Grupo> grupos = agrupacion.leerClusters(Principal.revision.getTitulo(),message);
						for(int i=0;i<grupos.size();i++){
							model.addElement(grupos.get(i));
						}
						// Cierro el diálogo de bloqueo
						this.finished();
						return null;
					}					
				};
				// execute returns at once, so the list fills in only when the worker has run.
				worker.execute();
				break;
		}
	}
	
	/**
	 * Second step of filtering: combines the value chosen in listaFiltros with the option index in
	 * filtros to query matching documents into the table, which is emptied first. Options with no
	 * case here (0, 4, 5 and 6) leave the table empty.
	 */
	private void filtrar2(){
		modeloTabla.borrarContenido();
		jLabel33.setVisible(false);terminosRel.setVisible(false);
		Documento docu = new Documento();
		List<Object> docus = null;
		int opcion = filtros.getSelectedIndex();
		switch(opcion){
			case 1: 
				// Authors, keywords, years, sources and types are matched within the review by its
				// id, unlike the title used in filtrar.
				docus = docu.obtenerPorAutor((String)listaFiltros.getSelectedValue(), Principal.revision.getId());
				for(int i=0;i<docus.size(); i++){
					modeloTabla.añadirDocumento((Documento)docus.get(i));
				}
				break;
			case 2:
				docus = docu.obtenerPorKeyword((String)listaFiltros.getSelectedValue(), Principal.revision.getId());
				for(int i=0;i<docus.size(); i++){
					modeloTabla.añadirDocumento((Documento)docus.get(i));
				}
				break;
			case 3:
				// Years were added to the list as Integer values in filtrar, hence the cast.
				docus = docu.obtenerPorAnios((Integer)listaFiltros.getSelectedValue(), Principal.revision.getId());
				for(int i=0;i<docus.size(); i++){
					modeloTabla.añadirDocumento((Documento)docus.get(i));
				}
				break;
			case 7:
				docus = docu.obtenerPorBuscador((String)listaFiltros.getSelectedValue(), Principal.revision.getId());
				for(int i=0;i<docus.size(); i++){
					modeloTabla.añadirDocumento((Documento)docus.get(i));
				}
				break;
			case 8:
				Tipodocumento td = new Tipodocumento();
				// The localized type name is turned into its id before querying.
				td.obtenerPorTipo((String)listaFiltros.getSelectedValue());
				docus = docu.obtenerPoTipo(td.getId(), Principal.revision.getId());
				for(int i=0;i<docus.size(); i++){
					modeloTabla.añadirDocumento((Documento)docus.get(i));
				}
				break;
			case 9:
				// A Grupo carries relevant terms and 1-based document numbers.
				Grupo g = (Grupo) listaFiltros.getSelectedValue();
				List<String> terminos = g.getTerminos();
				List<Integer> ids = g.getDocumentos();
				Documento aux = new Documento();
				List<Object> docs = aux.listarTodos(Principal.revision.getId());
				for(int i=0;i<ids.size();i++){
					// Each number k selects element k-1 of listarTodos for the review, so ids [1,
					// 3] show the first and third documents; this depends on that query returning
					// documents in the order the clustering numbered them.
					aux = (Documento) docs.get(ids.get(i)-1);
					modeloTabla.añadirDocumento(aux);
				}
				// Terms are joined with a trailing separator, so ['model', 'test'] becomes 'model;
				// test; '; the field and its label appear only when at least one term was added.
				String res="";
				for(int i=0;i<terminos.size();i++){
					res+= terminos.get(i)+"; ";
				}
				if(res!=""){
					terminosRel.setText(res);
					jLabel33.setVisible(true);terminosRel.setVisible(true);
				}
				break;
		}
		documentos.repaint();
	}

	/**
	 * Each typed key in a metadata field, here and in the handlers below, only enables guardar,
	 * marking the form as changed.
	 */
	private void tituloKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void autoresKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void resumenKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void keywordsKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void journalKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void yearKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void volumenKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void numeroKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void paginasKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void publisherKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void capituloKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void booktitleKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void comentariosKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void lugarKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void conferenciaKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void edicionKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void workshopKeyTyped(KeyEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void excluidoPrimeraStateChanged(ChangeEvent evt) {
		guardar.setEnabled(true);
	}
	
	private void excluidoSegundaStateChanged(ChangeEvent evt) {
		guardar.setEnabled(true);
	}
	
	/**
	 * Runs after the click has toggled the box, so isSelected already reflects the new state;
	 * ticking one exclusion unticks the other.
	 */
	private void excluidoPrimeraMouseClicked(MouseEvent evt) {
		guardar.setEnabled(true);
		if(excluidoPrimera.isSelected())
			excluidoSegunda.setSelected(false);
	}
	
	private void excluidoSegundaMouseClicked(MouseEvent evt) {
		guardar.setEnabled(true);
		if(excluidoSegunda.isSelected())
			excluidoPrimera.setSelected(false);
	}
	
	/**
	 * Resets and refills the dependent combos for the chosen primary category. The category is
	 * reloaded by name; if it has subcategories they go into subcategoria, otherwise its values go
	 * into valores. Each filled combo starts with '...'. An index of -1 occurs while the combo is
	 * being emptied and is ignored.
	 */
	private void categoriaActionPerformed(ActionEvent evt) {
		// Controlo si existe algún elemento seleccionado
		if(categoria.getSelectedIndex()!=-1){
			subcategoria.setEnabled(false);
			valores.setEnabled(false);
			subcategoria.removeAllItems();
			valores.removeAllItems();
			if(!categoria.getSelectedItem().equals("...")){
				Categoria c = new Categoria();
				   // Takes the first primary category of the review with the selected name.
				   c = (Categoria)c.listarPrimarias(((Categoria)categoria.getSelectedItem()).getNombre(),Principal.revision).get(0);
				   List<Object> hijos = c.obtenerHijos();
				   // Si tiene hijos
				   if(hijos.size()!=0){
					   subcategoria.addItem("...");
					   for(int j=0; j<hijos.size();j++){
						   subcategoria.addItem((Categoria)hijos.get(j));
					   }
					   subcategoria.setEnabled(true);
					   return;
				   }
				   // Tiene valores
				   else{ 
					   List<Object> valor = c.obtenerValores();
					   valores.addItem("...");
					   for(int j=0; j<valor.size();j++){
						   valores.addItem((Valor)valor.get(j));
					   }
					   valores.setEnabled(true);
					   return;
				   }
			}
		}
	}
	
	/**
	 * Lists the values of the chosen subcategory, found by its own name and its parent's name
	 * within the review.
	 */
	private void subcategoriaActionPerformed(ActionEvent evt) {
	    	// Controlo si existe algún elemento seleccionado
	    	if(subcategoria.getSelectedIndex()!=-1){
	    		valores.removeAllItems();
	    		if(!subcategoria.getSelectedItem().equals("...")){
		   			Categoria c = new Categoria();
		   			List<Object> valor = c.obtenerHijos(((Categoria)subcategoria.getSelectedItem()).getNombre(), ((Categoria)categoria.getSelectedItem()).getNombre(), Principal.revision);
					valores.addItem("...");
				   	for(int j=0; j<valor.size();j++){
				   		valores.addItem((Valor)valor.get(j));
				   	}
				   	valores.setEnabled(true);
				   	return;
	    		}
	    	}
	}

	/**
	 * Save becomes available only once a real value, not the placeholder, is picked.
	 */
	private void valoresActionPerformed(ActionEvent evt) {
		// Controlo si existe algún elemento seleccionado
    	if(valores.getSelectedIndex()!=-1)
    		if(!valores.getSelectedItem().equals("...")){
    			guardarClasificacion.setEnabled(true);
    		}
	}
	
	/**
	 * Stores the selected document's classification for the chosen category. The subcategory is
	 * recorded when subcategoria is enabled, which happens only when the category has children. A
	 * ConstraintViolationException is taken to mean a classification for that category already
	 * exists: the stored one is shown and, on Yes, its subcategory and value are overwritten. The
	 * table row updated is the category's combo index minus 1.
	 */
	private void guardarClasificacionActionPerformed(ActionEvent evt) {
		if(valores.getSelectedItem().equals("...")){
			JOptionPane.showMessageDialog(this,message.getString("valorParaGuardar"),message.getString("atencion"),JOptionPane.INFORMATION_MESSAGE);
		}
		else{
			//Obtengo el documento de la base de datos en función del id contenido en el campo oculto
			Documento doc = new Documento();
			doc=doc.obtenerPorId(Integer.parseInt(id.getText()));
			Categoriadocumento cd = new Categoriadocumento(doc,(Categoria) categoria.getSelectedItem(),(Valor) valores.getSelectedItem(),Principal.revision);
			boolean tieneSub = false;
			ModeloTablaClasificacion modeloClas = (ModeloTablaClasificacion)jTable2.getModel();
			// Indica si se ha establecido alguna subcategoría
			if (subcategoria.isEnabled()){
				tieneSub=true;
				cd.setSubcategoria((Categoria) subcategoria.getSelectedItem());
			}
			
			// Intento guardar la clasificación
			try{
				cd.guardar();
				// Combo index i maps to table row i-1 because of the '...' placeholder.
				modeloClas.setValueAt((Valor) valores.getSelectedItem(),categoria.getSelectedIndex()-1, 2);
				if(tieneSub)
					modeloClas.setValueAt((Categoria) subcategoria.getSelectedItem(),categoria.getSelectedIndex()-1, 1);
			}
			// Si ya existe una clasificación previa para esas categorías, pregunto si reemplazarla
			catch (ConstraintViolationException e){
				Categoriadocumento antiguo = new Categoriadocumento();
				// Loads the existing classification for this category and document so it can be
				// shown and updated.
				antiguo.buscarPorCatDoc(cd.getCategoria(), cd.getDocumento());
				// Construyo el mensaje
				String cadena = message.getString("documentoClasificado");
				// The message lists the stored category, the subcategory when one applies, and the
				// value before asking whether to replace them.
				cadena = cadena + "\n" + message.getString("categoria2") + " " + antiguo.getCategoria();
				if(tieneSub)
					cadena = cadena + "\n" + message.getString("subcategoria2") + " " + antiguo.getSubcategoria();
				cadena = cadena + "\n" + message.getString("valor2") + " " + antiguo.getValor();
				cadena = cadena + "\n" + message.getString("reemplazar");
				int res = JOptionPane.showConfirmDialog(null,cadena,message.getString("atencion"),JOptionPane.YES_NO_OPTION);
				// Se reemplaza la clasificación
				if(res==JOptionPane.YES_OPTION){
					// Se cambia la clasificación
					if(tieneSub){
						antiguo.setSubcategoria(cd.getSubcategoria());
						modeloClas.setValueAt((Categoria) subcategoria.getSelectedItem(),categoria.getSelectedIndex()-1, 1);
					}
					antiguo.setValor(cd.getValor());
					modeloClas.setValueAt((Valor) valores.getSelectedItem(),categoria.getSelectedIndex()-1, 2);
					antiguo.actualizar();
				}
			}
			// Reestablezco todos los combos, etc para insertar otro clasificador
			categoria.setSelectedIndex(0);
			categoria.setEnabled(false);
			subcategoria.removeAllItems();
			subcategoria.setEnabled(false);
			valores.removeAllItems();
			valores.setEnabled(false);
			guardarClasificacion.setEnabled(false);
		}
	}
	
	/**
	 * Creates a category from the form. With 'ninguno' as parent it becomes primary: it is added
	 * to the categoria combo, to the end of the classification table and under the tree root, then
	 * saved. Otherwise the parent is looked for among the root's direct children; a parent that
	 * already has values is rejected, and a duplicate is reported through
	 * ConstraintViolationException. The form is reset and the tree rebuilt afterwards.
	 */
	private void guardarCategoriaActionPerformed(ActionEvent evt) {
		if(jTextField1.getText().equals("")){
			JOptionPane.showMessageDialog(this,message.getString("nombreCategoria"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
		else { // Crear categoría o subcategoría
			Categoria padre = new Categoria();
			if(padres.getSelectedIndex()==0){
				padre = null;
				// The new primary's name is added as text; rellenarClasificacion later replaces
				// the entries with Categoria objects.
				padres.addItem(jTextField1.getText());
			}
			else
				padre = (Categoria) padres.getSelectedItem();			
			Preguntas p = null; 
			// Index 0 of preguntaCat means no linked question, so p stays null.
			if(preguntaCat.getSelectedIndex()!=0){
				p = new Preguntas();
				p.buscarPorPregunta((String)preguntaCat.getSelectedItem(), Principal.revision);
			}
			Categoria nueva = new Categoria(jTextField1.getText(), padre, Principal.revision, p);
			if(nueva.getPadre()==null){
				// Añado la categoria como criterio para clasificar documentos
				categoria.addItem(nueva);
				// Añado la categoria a la tabla de la clasificación del documento
				Categoriadocumento d = new Categoriadocumento();
				d.setCategoria(nueva);
				ModeloTablaClasificacion  m = (ModeloTablaClasificacion) jTable2.getModel();
				// Appending to both the combo and the table keeps combo index i aligned with table
				// row i-1.
				m.añadirClasificacion(d);
			}
			DefaultMutableTreeNode cat = new DefaultMutableTreeNode(nueva);
			if(padre==null){
				// Primaries go straight under the root at position 0.
				modeloArbol.insertNodeInto(cat, categoriaBase, 0);
				padres.addItem(nueva);
				// Inserto en la base de datos
				nueva.guardar();
			}
			else { // Inserto en el arbol
				boolean encontrado = false;
		   		for(int i=0;i<categoriaBase.getChildCount() && !encontrado;i++){
		   			DefaultMutableTreeNode h = (DefaultMutableTreeNode) categoriaBase.getChildAt(i);
		   			Categoria h1 = (Categoria) h.getUserObject();
		   			// Categoria.equals matches the parent object taken from padres with the one
		   			// stored in the tree.
		   			if(h1.equals(padre)){
		   				// Compruebo que la categoria no pueda tener valores y subcategorias a la vez
		   			    if(padre.tieneValores())
		   			    	JOptionPane.showMessageDialog(this,message.getString("subcatsYvalores"),message.getString("error"), JOptionPane.ERROR_MESSAGE);		   			    				    	
		   			    else
		   			    	try{
		   			    		nueva.guardar();
				   				modeloArbol.insertNodeInto(cat, h, 0);
				   				encontrado=true;
		   			    	}
		   			    	catch(ConstraintViolationException e){
		   			    		JOptionPane.showMessageDialog(this,message.getString("subcatExiste"),message.getString("Error"), JOptionPane.ERROR_MESSAGE);
		   			    	}
		   			}
		   		}
		   	 }
			jTextField1.setText("");
   			padres.setSelectedIndex(0);
   			// Rebuilding from the database replaces the nodes inserted above and refreshes padres
   			// and catsValores.
   			rellenarClasificacion();
		}	   	 
	}
	// Rellena el árbol de categorías y los combos de padres y de categorías con valores
	static void rellenarClasificacion(){
		// padres ends with 'ninguno', primaries that have neither subcategories nor values, and
		// subcategories without values; catsValores gets every subcategory and every primary
		// without subcategories.
		padres.removeAllItems();
		padres.addItem(message.getString("ninguno"));
		catsValores.removeAllItems();
		catsValores.addItem("...");
   		// Empties the root node and rebuilds it through the tree's own model.
   		categoriaBase.removeAllChildren();
   		modeloArbol.reload();
   		Categoria aux = new Categoria();
   		// For each primary of the review, its subcategories and their values, or else its own
   		// values, are added beneath it.
   		List<Object> l = aux.listarPrimarias(Principal.revision);
   		for(int i=0;i<l.size();i++){
   			Categoria padre = (Categoria)l.get(i);
   			DefaultMutableTreeNode cat = new DefaultMutableTreeNode(padre);
   			// Every node is inserted at index 0, so siblings appear in the reverse of the query
   			// order: primaries [A, B] show B above A.
   			modeloArbol.insertNodeInto(cat, categoriaBase, 0);
   			List<Object> hijos = padre.obtenerHijos();
   			// Si tiene hijos
   			if(hijos.size()>0){
   				for(int j=0; j<hijos.size();j++){
   					Categoria hijo = (Categoria) hijos.get(j);
   					DefaultMutableTreeNode hij = new DefaultMutableTreeNode(hijo);
   					modeloArbol.insertNodeInto(hij, cat, 0);
   					List<Object> valores =  hijo.obtenerValores();
   					// Tiene valores
   					if(valores.size()>0){
   						for(int k=0;k<valores.size();k++){
   							Valor v = (Valor)valores.get(k);
   							DefaultMutableTreeNode h = new DefaultMutableTreeNode(v);
   							modeloArbol.insertNodeInto(h, hij, 0);
   						}
   					}
   					// Aparece como opción para insertar hijos del hijo
   					else
   						padres.addItem(hijo);
   					catsValores.addItem(hijo);
   				}
   			}   			
   			else{ // Tiene valores
   				// A primary without subcategories can hold values directly, so it is offered in
   				// catsValores.
   				catsValores.addItem(padre);
   				List<Object> valores =  padre.obtenerValores();
		   		if(valores.size()>0){
		   			for(int k=0;k<valores.size();k++){
		   				Valor v = (Valor)valores.get(k);
		   				DefaultMutableTreeNode h = new DefaultMutableTreeNode(v);
		   				modeloArbol.insertNodeInto(h, cat, 0);
		   			}
		   		}
		   		else 
		   			padres.addItem(padre);
   			}   			
   		}
   	}

	/**
	 * Creates a value under the category chosen in catsValores. After a successful save the node
	 * is placed under the matching primary or, one level down, under the matching subcategory; a
	 * duplicate raises ConstraintViolationException and shows an error. In both cases the name
	 * field is cleared and the tree rebuilt.
	 */
	private void guardarValorActionPerformed(ActionEvent evt) {
		if(nombreValor.getText().equals(""))
			JOptionPane.showMessageDialog(this,message.getString("nombreValor"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		else if(catsValores.getSelectedItem().equals("...")){
	   			JOptionPane.showMessageDialog(this,message.getString("categoriaValor"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
		else{
			Categoria padre = (Categoria) catsValores.getSelectedItem();
			// The value keeps a reference to its category for saving.
			Valor v = new Valor(nombreValor.getText(), padre);
			// Intento insertarlo
			try{
				v.guardar();
				// Si se ha insertado bien, lo añado al árbol
				DefaultMutableTreeNode val = new DefaultMutableTreeNode(v);
				boolean encontrado = false;
		   		// Searches primaries first, then their direct children; both loops stop as soon as
		   		// encontrado is set.
		   		for(int i=0;i<categoriaBase.getChildCount() && !encontrado;i++){
		   			DefaultMutableTreeNode h = (DefaultMutableTreeNode) categoriaBase.getChildAt(i);
		   			Categoria h1 = (Categoria) h.getUserObject();
		   			if(h1.equals(padre)){
			   			modeloArbol.insertNodeInto(val, h, 0);
			   			encontrado=true;
		   			}
		   			// Compruebo de nuevo y así puedo añadir valores a las hijas
		   			else{
		   				for(int j=0;j<h.getChildCount() && !encontrado;j++){
		   					DefaultMutableTreeNode sub = (DefaultMutableTreeNode) h.getChildAt(j);
			   				// Children holding Valor objects are skipped by the instanceof check.
			   				if(sub.getUserObject() instanceof Categoria){	
			   					Categoria sub1 = (Categoria) sub.getUserObject();
			   					if(sub1.equals(padre)){
					   				modeloArbol.insertNodeInto(val, sub, 0);
					   				encontrado=true;
				   				}
			   				}
		   				}
		   			}
		   		}
			}
			// Si el valor existe, se muestra un mensaje de error
			catch(ConstraintViolationException e){
				JOptionPane.showMessageDialog(this,message.getString("valorExiste"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
			}
			nombreValor.setText("");
			rellenarClasificacion();
		}
	}

	/**
	 * Reacts to any change of tipos, programmatic ones included. When a row is selected, it
	 * reloads that document by title and shows the fields the chosen type uses, filled with the
	 * stored values. It goes through borrarCampos, which also unticks both exclusion boxes, and it
	 * does not enable guardar.
	 */
	private void tiposActionPerformed(ActionEvent evt) {
		borrarCampos();
		if(documentos.getSelectedRow()>-1 && documentos.getSelectedRow()<documentos.getRowCount()){
			String tit = (String) modeloTabla.getValueAt(documentos.getSelectedRow(), 0);
			Documento doc=new Documento();
			doc=doc.obtenerPorTitulo(tit);
			String t = (String) tipos.getSelectedItem();
			if(t.equals(message.getString("generico"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel11.setVisible(true);booktitle.setVisible(true);
				booktitle.setText(doc.getBooktitle());
				
				jLabel5.setVisible(true);journal.setVisible(true);
				journal.setText(doc.getJournal());
				
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel7.setVisible(true);volumen.setVisible(true);
				if(doc.getVolumen()!=null && doc.getVolumen()!=-1)
					volumen.setText(doc.getVolumen()+"");
				
				jLabel13.setVisible(true);numero.setVisible(true);
				if(doc.getNumero()!=null && doc.getNumero()!=-1)
					numero.setText(doc.getNumero()+"");
				
				jLabel27.setVisible(true);workshop.setVisible(true);
				workshop.setText(doc.getWorkshop());
				
				jLabel10.setVisible(true);
				if(doc.getChapter()!=null && doc.getChapter()!=-1)
					capitulo.setText(doc.getChapter()+"");
				capitulo.setVisible(true);
			}
			
			if(t.equals(message.getString("libro"))||t.equals(message.getString("informe"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}
			
			if(t.equals(message.getString("capitulo"))){
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel11.setVisible(true);booktitle.setVisible(true);
				booktitle.setText(doc.getBooktitle());
				
				jLabel10.setVisible(true);
				if(doc.getChapter()!=null && doc.getChapter()!=-1)
					capitulo.setText(doc.getChapter()+"");
				capitulo.setVisible(true);
			}
			
			if(t.equals(message.getString("conferencia"))){
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}
			
			if(t.equalsIgnoreCase("workshop")){
				jLabel24.setVisible(true);conferencia.setVisible(true);
				conferencia.setText(doc.getConferencia());
				
				jLabel25.setVisible(true);edicion.setVisible(true);
				if(doc.getEdicion()!=null && doc.getEdicion()!=-1)
					edicion.setText(doc.getEdicion()+"");
				
				jLabel23.setVisible(true);lugar.setVisible(true);
				lugar.setText(doc.getLugar());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
				
				jLabel27.setVisible(true);workshop.setVisible(true);
				workshop.setText(doc.getWorkshop());
			}
			
			if(t.equals(message.getString("revista2"))){
				jLabel5.setVisible(true);journal.setVisible(true);
				journal.setText(doc.getJournal());
				
				jLabel7.setVisible(true);volumen.setVisible(true);
				if(doc.getVolumen()!=null && doc.getVolumen()!=-1)
					volumen.setText(doc.getVolumen()+"");
				
				jLabel13.setVisible(true);numero.setVisible(true);
				if(doc.getNumero()!=null && doc.getNumero()!=-1)
					numero.setText(doc.getNumero()+"");
				
				jLabel9.setVisible(true);publisher.setVisible(true);
				publisher.setText(doc.getPublisher());
				
				jLabel8.setVisible(true);paginas.setVisible(true);
				paginas.setText(doc.getPages());
			}			
		}
	}

	/**
	 * Saves whether the chosen criterion is met for the selected document. The stored link is
	 * loaded with buscarPorCalDoc, given the yes/no answer, marked as revised and updated. The
	 * table row changed is the criterion's combo index, which matches because both were filled in
	 * the same loop. Afterwards the first criterion is selected, and the combos and button stay
	 * disabled until the next document click.
	 */
	private void guardarCalidadActionPerformed(ActionEvent evt) {
		if(comboCalidades.getSelectedItem().equals("...") && cumplimiento.getSelectedItem().equals("..."))
			JOptionPane.showMessageDialog(this,message.getString("seleccionarCriterio"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		else{
			Documento doc = new Documento();
			doc=doc.obtenerPorId(Integer.parseInt(id.getText()));
			Boolean valor=false;
			// Any choice other than the localized yes counts as not met.
			if(cumplimiento.getSelectedItem().equals(message.getString("si")))
				valor=true;
			Criteriocalidad calidad =(Criteriocalidad) comboCalidades.getSelectedItem();
			Calidaddocumento cd = new Calidaddocumento();
			cd.buscarPorCalDoc(calidad, doc);
			cd.setCalidad(calidad);cd.setDocumento(doc);cd.setValor(valor);cd.setRevisado(true);
			cd.actualizar();
			DefaultTableModel modelo = (DefaultTableModel)jTable1.getModel();
			if(cd.getValor())
				modelo.setValueAt(message.getString("si"), comboCalidades.getSelectedIndex(),2);
			else
				modelo.setValueAt(message.getString("no"), comboCalidades.getSelectedIndex(),2);
			if(cd.getRevisado())
				modelo.setValueAt(message.getString("si"), comboCalidades.getSelectedIndex(),1);
			else
				modelo.setValueAt(message.getString("no"), comboCalidades.getSelectedIndex(),1);
			// Reestablezco todos los combos, etc de nuevo para insertar otro criterio
			comboCalidades.setSelectedIndex(0);
			comboCalidades.setEnabled(false);
			cumplimiento.setSelectedIndex(0);
			cumplimiento.setEnabled(false);
			guardarCalidad.setEnabled(false);
		}
	}
	
	/**
	 * Choosing a criterion enables the yes/no combo, and choosing an answer there enables the save
	 * button.
	 */
	private void comboCalidadesActionPerformed(ActionEvent evt) {
		if(comboCalidades.getSelectedItem()!="...")
			cumplimiento.setEnabled(true);
	}
	
	private void cumplimientoActionPerformed(ActionEvent evt) {
		if(cumplimiento.getSelectedItem()!="...")
			guardarCalidad.setEnabled(true);
	}
	
	/**
	 * Remembers the selected node's object for deletion and shows the delete button; the root
	 * label and a cleared selection (null) are ignored.
	 */
	private void categoriasValueChanged(TreeSelectionEvent evt) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)categorias.getLastSelectedPathComponent();
		if(node!=null && node!=categoriaBase){
			seleccionArbol = node.getUserObject();
			eliminarArbol.setVisible(true);
		}
	}
	
	/**
	 * Deletes the chosen value or category after confirmation, with different wording for primary
	 * and subcategories. Only Yes (0) deletes.
	 */
	private void eliminarArbolActionPerformed(ActionEvent evt){
		String cadena = message.getString("deseaEliminar");
		// 0 marks a value and 1 a category; the confirmation text is built to match.
		int tipo = 0; // es valor
		Valor v =null;
		Categoria c=null;
		if(seleccionArbol!=null){
			if(seleccionArbol instanceof Valor){
				v = (Valor) seleccionArbol;
				cadena += message.getString("elValor")+v+"?";
			}
			if(seleccionArbol instanceof Categoria){
				c = (Categoria) seleccionArbol;
				if(c.getPadre()==null)
					cadena+=message.getString("laCategoria")+c+message.getString("yTodo");
				else
					cadena+=message.getString("laSubcategoria")+c+message.getString("ySusValores");
				tipo = 1; // es categoria
			}
			int res = JOptionPane.showConfirmDialog(null,cadena,message.getString("atencion"),JOptionPane.YES_NO_OPTION);
			if(res==JOptionPane.YES_OPTION){
				if(tipo==0)
					v.borrar();
				else c.borrar();
				// Una categoría principal sale también del combo y de la tabla de clasificación
				if(c!=null && c.getPadre()==null){
					// The category's combo index i points to table row i-1: with '...', A, B,
					// deleting B removes item 2 and row 1.
					int i = ((DefaultComboBoxModel)categoria.getModel()).getIndexOf(c);
					categoria.removeItemAt(i);
					((ModeloTablaClasificacion)jTable2.getModel()).borrarClasificacion(i-1);
				}
			}
			// The button is hidden whatever the answer, and the tree is rebuilt from the database.
			eliminarArbol.setVisible(false);
			rellenarClasificacion();
		}
	}

	/**
	 * Relabels every widget with the given bundle, which shadows the static message until the last
	 * line stores it. Combo entries are replaced one by one at fixed indexes, so the positions
	 * that filtrar, guardarCategoriaActionPerformed and the quality code depend on stay the same.
	 */
	public void cambiarIdioma(ResourceBundle message){
		pesSuperior.setTitleAt(0, message.getString("documentos"));
			pestanias.setTitleAt(0, message.getString("metadatos"));
				jLabel1.setText(message.getString("titulo"));
				jLabel2.setText(message.getString("autores"));
				jLabel3.setText(message.getString("resumen"));
				jLabel4.setText(message.getString("palabrasClave"));
				keywords.setToolTipText(message.getString("palabra"));
				jLabel5.setText(message.getString("revista"));
				jLabel6.setText(message.getString("año"));
				jLabel7.setText(message.getString("volumen"));
				jLabel8.setText(message.getString("paginas"));
				jLabel9.setText(message.getString("editorial"));
				jLabel10.setText(message.getString("capitulo2"));
				jLabel11.setText(message.getString("tituloLibro"));
				jLabel12.setText(message.getString("comentarios")+":");
				excluidoPrimera.setText(message.getString("excluidoRevision"));
				excluidoSegunda.setText(message.getString("excluidoRevision2"));
				guardar.setText(message.getString("guardarCambios"));
				jLabel13.setText(message.getString("numero"));
				autores.setToolTipText("Apellido, Nombre ; Apellido, Nombre...");
				jLabel23.setText(message.getString("lugarPublicacion"));
				jLabel24.setText(message.getString("nombreConferencia"));
				jLabel25.setText(message.getString("numeroEdicion"));
				jLabel26.setText(message.getString("tipo"));
				atencion.setToolTipText(message.getString("comprobarDatos"));
			pestanias.setTitleAt(1, message.getString("clasificacion"));
				guardarClasificacion.setText(message.getString("guardar"));
				jLabel30.setText(message.getString("categoria2"));
				jLabel31.setText(message.getString("subcategoria2"));
				jLabel32.setText(message.getString("valor2"));
			pestanias.setTitleAt(2, message.getString("calidad"));
				guardarCalidad.setText(message.getString("guardar"));
				jLabel28.setText(message.getString("criterioCalidad2"));
				jLabel29.setText(message.getString("seCumple"));
		// CAMBIO AQUI EL PRIMER ELEMENTO "NINGUNO" PARA QUE APAREZCA EN EL IDIOMA SELECCIONADO
		DefaultComboBoxModel modelo = (DefaultComboBoxModel) padres.getModel(); 
		// Replacing element 0 keeps 'no parent' at index 0, now in the new language.
		modelo.removeElementAt(0);
		modelo.insertElementAt(message.getString("ninguno"),0);
		padres.setSelectedIndex(0);
		// Igualmente hago con este combo
		modelo = (DefaultComboBoxModel) preguntaCat.getModel(); 
		modelo.removeElementAt(0);
		modelo.insertElementAt(message.getString("ninguno"),0);
		preguntaCat.setSelectedIndex(0);
		jLabel14.setText(message.getString("documentos2"));
		jLabel15.setText(message.getString("filtrar"));
		jLabel33.setText(message.getString("terminosRelevantes"));
		pesSuperior.setTitleAt(1, message.getString("clasificacion"));
			jLabel18.setText(message.getString("insertarCategorias"));
				guardarCategoria.setText(message.getString("guardar"));
				jLabel17.setText(message.getString("categoriaDepende"));
				jLabel16.setText(message.getString("categoria2"));
				jLabel22.setText(message.getString("preguntaRelacion"));
			jLabel19.setText(message.getString("insertarValores"));
			jLabel20.setText(message.getString("categoria2"));
			jLabel21.setText(message.getString("valor2"));
			guardarValor.setText(message.getString("guardar"));
			eliminarArbol.setText(message.getString("borrar"));
			abrirDoc.setText(message.getString("abrir"));
			documentos.getColumnModel().getColumn(0).setHeaderValue(message.getString("titulo2"));
			documentos.getColumnModel().getColumn(1).setHeaderValue(message.getString("autor"));
			documentos.getColumnModel().getColumn(2).setHeaderValue(message.getString("palabrasClave2"));
			documentos.getColumnModel().getColumn(3).setHeaderValue(message.getString("ruta"));
			jTable2.getColumnModel().getColumn(0).setHeaderValue(message.getString("categoria"));
			jTable2.getColumnModel().getColumn(1).setHeaderValue(message.getString("subcategoria"));
			jTable2.getColumnModel().getColumn(2).setHeaderValue(message.getString("valor"));
			jTable1.getColumnModel().getColumn(0).setHeaderValue(message.getString("criterioCalidad"));
			jTable1.getColumnModel().getColumn(1).setHeaderValue(message.getString("revisado"));
			jTable1.getColumnModel().getColumn(2).setHeaderValue(message.getString("valor"));
			// Igualmente cambio estos items del combo
			modelo = (DefaultComboBoxModel) filtros.getModel(); 
			// Each remove at k followed by an insert at k leaves the other entries where they
			// were, so index k keeps its meaning in filtrar and filtrar2.
			modelo.removeElementAt(0);
			modelo.insertElementAt(message.getString("todos"),0);
			modelo.removeElementAt(1);
			modelo.insertElementAt(message.getString("filtrarAutor"),1);
			modelo.removeElementAt(2);
			modelo.insertElementAt(message.getString("filtrarPalabrasClave"),2);
			modelo.removeElementAt(3);
			modelo.insertElementAt(message.getString("filtrarAños"),3);
			modelo.removeElementAt(4);
			modelo.insertElementAt(message.getString("estudiosPrimarios"),4);
			modelo.removeElementAt(5);
			modelo.insertElementAt(message.getString("excluidoRevision"),5);
			modelo.removeElementAt(6);
			modelo.insertElementAt(message.getString("excluidoRevision2"),6);
			modelo.removeElementAt(7);
			modelo.insertElementAt(message.getString("porBuscador"),7);
			modelo.removeElementAt(8);
			modelo.insertElementAt(message.getString("porTipo"), 8);
			modelo.removeElementAt(9);
			modelo.insertElementAt(message.getString("filtroAvanzado"), 9);
			// Selecting index 0 goes through the combo's listener, so filtrosActionPerformed runs:
			// it may ask to save and then shows every document.
			filtros.setSelectedIndex(0);
			// Refills tipos in the new language, restoring the same position.
			rellenarTipos();
			categoriaBase.setUserObject(message.getString("categorias"));
			// The answer combo's selection is saved by index and restored after items 1 and 2 are
			// swapped for their translations.
			int indice = cumplimiento.getSelectedIndex();
			modelo = (DefaultComboBoxModel)cumplimiento.getModel(); 
			modelo.removeElementAt(1);
			modelo.insertElementAt(message.getString("si"), 1);
			modelo.removeElementAt(2);
			modelo.insertElementAt(message.getString("no"), 2);
			cumplimiento.setSelectedIndex(indice);
			// Stored last, so the handlers that compare type names with message match the names
			// rellenarTipos has just put into tipos.
			VistaDocumentos.message=message;
	}
	
	/**
	 * Opens the selected document's file; a result of 0 from abrir is reported as document not
	 * found.
	 */
	private void abrirDocActionPerformed(ActionEvent evt) {
		String tit = (String) modeloTabla.getValueAt(documentos.getSelectedRow(), 0);
		Documento doc=new Documento();
		doc=doc.obtenerPorTitulo(tit);
		int res = doc.abrir();
		if(res==0) // En caso de error
			JOptionPane.showMessageDialog(this,message.getString("DocNoEncontrado"),message.getString("error"),JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Deletes the selected document after a Yes, removes its row, blanks the form and reloads the
	 * review by title so that Principal.revision no longer holds the deleted document. No and
	 * Cancel do nothing.
	 */
	private void borrarDocActionPerformed(ActionEvent evt) {
		int res = JOptionPane.showConfirmDialog(frame,message.getString("seguroDeBorrar"),message.getString("atencion"),JOptionPane.YES_NO_CANCEL_OPTION);	
		if(res==JOptionPane.YES_OPTION){
			String tit = (String) modeloTabla.getValueAt(documentos.getSelectedRow(), 0);
			Documento doc = new Documento();
			doc = doc.obtenerPorTitulo(tit);
			doc.borrar();
			modeloTabla.borrarDocumento(documentos.getSelectedRow());
			titulo.setText("");
			autores.setText("");
			keywords.setText("");
			resumen.setText("");
			publisher.setText("");
			// Index -1 clears the type and runs tiposActionPerformed through the listener.
			tipos.setSelectedIndex(-1);
			lugar.setText("");
			paginas.setText("");
			booktitle.setText("");
			conferencia.setText("");
			edicion.setText("");
			journal.setText("");
			volumen.setText("");
			workshop.setText("");
			capitulo.setText("");
			numero.setText("");
			excluidoPrimera.setSelected(false);excluidoSegunda.setSelected(false);
			// Vuelvo a cargar la revisión actualizada
			Revision r = new Revision();
			// The first review returned with this title replaces Principal.revision, which
			// filtrar's option 0 reads.
			List<Object> revis = r.obtenerPorTitulo(Principal.revision.getTitulo());
			r = (Revision) revis.get(0);
			Principal.revision=r;
	   	}
	}
}
