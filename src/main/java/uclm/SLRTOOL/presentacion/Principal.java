/*
 * Runs the application's main window, which holds a menu bar and swaps its content pane between a
 * logo panel and three stage panels: planning, execution and results. Menu handlers build these
 * panels, open separate windows for importing, opening, deleting and searching, and enable or
 * disable the import and search menus for each stage. Menu texts come from the static bundle
 * message, and the language handlers reload it and relabel the menus through the static
 * cambiarIdioma. The static fields frame, revision, idioma and message are shared state that other
 * classes can read. main sets the look and feel first and then builds the window on the event
 * dispatch thread.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.hibernate.exception.SQLGrammarException;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Clase que hereda de JFrame y en la que se controla la ventana principal del programa.
 * @see JFrame
 *
 */
public class Principal extends javax.swing.JFrame {
	/**
	 * Most menu components are static so that the static cambiarIdioma can reach them without an
	 * instance; each construction of Principal reassigns them.
	 */
	private javax.swing.JMenuBar menuOpciones;
	private static javax.swing.JMenu archivo;
	private static javax.swing.JMenuItem manualAyuda;
	private static javax.swing.JMenuItem NuevaRevision;
	private static javax.swing.JMenuItem impotarManual;
	private static javax.swing.JMenuItem cerrarRev;
	private static javax.swing.JMenuItem buscarAvanzada;
	private static javax.swing.JMenuItem buscarSencillo;
	private static javax.swing.JMenu buscar;
	private javax.swing.JMenuItem banderaEspanol;
	private static javax.swing.JMenu menuIdioma;
	private static javax.swing.JMenuItem menuBorrar;
	private static javax.swing.JMenuItem menuResultados;
	private static javax.swing.JMenuItem verRevision;
	private static javax.swing.JMenuItem verDocumentos;
	private javax.swing.JMenuItem filtrar;
	private static javax.swing.JMenuItem importarReferencia;
	private static javax.swing.JMenuItem importarExtraccion;
	/**
	 * Package-private and static, so other classes in the package can enable or disable this menu.
	 * Within this class only the execution view enables it.
	 */
	static javax.swing.JMenu importar;
	private static javax.swing.JMenuItem version;
	private static javax.swing.JMenuItem salir;
	private static javax.swing.JMenuItem abrir;
	private static javax.swing.JMenu ayuda;
	/**
	 * Disabled at startup; NuevaRevision enables it once a review exists.
	 */
	protected static javax.swing.JMenu ver;

	/**
	 * Set by main to the window it creates. Handlers use it as the parent of some dialogs, and
	 * cerrarRev swaps its content pane.
	 */
	protected static javax.swing.JFrame frame;
	/**
	 * Set by NuevaRevision to the review just created and saved.
	 */
	public static Revision revision;
	/** variable JRadioButtonMenuItem que representa la selección del idioma español. */ 
	public static javax.swing.JRadioButtonMenuItem menuIdiomaEspanol;
	/** variable JRadioButtonMenuItem que representa la selección del idioma inglés. */
	public static javax.swing.JRadioButtonMenuItem menuIdiomaIngles;
	/**Locale variable idioma.*/
	public static Locale idioma = Locale.getDefault();
	/**
	 * Loaded from the default locale when the class loads. The language handlers replace it, so
	 * any code that copied the reference earlier keeps the old language.
	 */
	public static ResourceBundle message = ResourceBundle.getBundle("resources.MessagesBundle", idioma);
	
	/**
	 * Método main desde donde se llama al constructor y se crea la ventana.
	 *
	 * @param args the arguments
	 */
	public static void main(final String[] args) {
		// If Nimbus cannot be set, the trace is printed and the default look and feel stays in
		// effect.
		try {
			UIManager.
			setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The frame is created and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame = new Principal();
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.setVisible(true);
				// Replaces the empty content pane with the logo panel, so the window opens on the
				// logo rather than on a stage.
				frame.setContentPane(new Logotipo());
			}
		});
	}
	/**Constructor de la clase.*/
	public Principal() {
		super();
		// initGUI must run before the language check below, because it creates the radio items
		// being selected.
		initGUI();
		// Matches against the locale string, so "es_ES" selects Spanish. Any other locale, such as
		// "en_US" or "fr_FR", selects English.
		if(idioma.toString().contains("es")){
			menuIdiomaEspanol.setSelected(true);
		}else{
			menuIdiomaIngles.setSelected(true);
		}
	}
	/**
	 * Método principal donde se pinta la ventana y donde se añaden al menú todas las opciones disponibles.
	 * 
	 */
	private void initGUI() {
		// The whole build sits in one try, so an exception while loading icons or bundle keys
		// stops the remaining menus from being built and only prints the trace.
		try {
			this.setDefaultCloseOperation(
					JFrame.DISPOSE_ON_CLOSE);
			this.setTitle("SLR-Tool");
			// Uses a null layout, which means any child added later needs explicit bounds. Stage
			// panels replace this pane anyway.
			getContentPane().setLayout(null);
			this.setIconImage(
					new ImageIcon(getClass().
							getClassLoader().
							getResource("uclm/SLRTOOL/presentacion/lupa2.gif")).
							getImage());
			{
				menuOpciones = new javax.swing.JMenuBar();
				// The BoxLayout needs the menu bar as its target, so the bar is created first and
				// the layout set afterwards.
				BoxLayout menuOpcionesLayout = new BoxLayout(menuOpciones,
						javax.swing.BoxLayout.X_AXIS);
				this.setJMenuBar(menuOpciones);
				menuOpciones.setLayout(menuOpcionesLayout);
				// The preferred width feeds pack below, although setSize overrides the final size.
				menuOpciones.setPreferredSize(new java.awt.Dimension(1233, 23));
				{
					archivo = new javax.swing.JMenu();
					menuOpciones.add(archivo);
					archivo.setText(message.getString("archivo"));
					{
						NuevaRevision = new javax.swing.JMenuItem();
						archivo.add(NuevaRevision);
						NuevaRevision.setText(message.getString("nueva"));
						NuevaRevision.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										NuevaRevisionActionPerformed(evt);
									}
								});
					}
					{
						abrir = new javax.swing.JMenuItem();
						archivo.add(abrir);
						abrir.setText(message.getString("abrir"));
						abrir.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										abrirActionPerformed(evt);
									}
								});
					}
					{
						menuBorrar = new javax.swing.JMenuItem();
						archivo.add(menuBorrar);
						menuBorrar.setText(message.getString("borrar"));
						menuBorrar.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										menuBorrarActionPerformed(evt);
									}
								});
					}
					{
						cerrarRev = new javax.swing.JMenuItem();
						archivo.add(cerrarRev);
						cerrarRev.setText(message.getString("cerrar"));
						cerrarRev.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										cerrarRevActionPerformed(evt);
									}
								});
					}
					{
						salir = new javax.swing.JMenuItem();
						archivo.add(salir);
						salir.setText(message.getString("salir"));
						salir.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										salirActionPerformed(evt);
									}
								});
					}

				}
				{
					ver = new javax.swing.JMenu();
					menuOpciones.add(ver);
					ver.setText(message.getString("etapas"));
					// Stage views need a review, so this menu starts disabled.
					ver.setEnabled(false);
					{
						verRevision = new javax.swing.JMenuItem();
						ver.add(verRevision);
						verRevision.setText(message.getString("planificacion_protocolo"));
						verRevision.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										verRevisionActionPerformed(evt);
									}
								});
					}
					{
						verDocumentos = new javax.swing.JMenuItem();
						ver.add(verDocumentos);
						verDocumentos.setText(message.getString("ejecucion"));
						verDocumentos.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										verDocumentosActionPerformed(evt);
									}
								});
					}
					{
						menuResultados = new javax.swing.JMenuItem();
						ver.add(menuResultados);
						menuResultados.setText(message.getString("mostrarResultados"));
						menuResultados.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										menuResultadosActionPerformed(evt);
									}
								});
					}
				}
				{
					importar = new javax.swing.JMenu();
					menuOpciones.add(importar);
					// Importing is only available in the execution stage; verDocumentos enables
					// this menu and the other stage views disable it again.
					importar.setEnabled(false);
					importar.setText(message.getString("incluirDocumentos"));
					{
						impotarManual = new javax.swing.JMenuItem();
						importar.add(impotarManual);
						impotarManual.setText(message.getString("manualmente"));
						impotarManual.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										impotarManualActionPerformed(evt);
									}
								});
					}
					{
						importarReferencia = new javax.swing.JMenuItem();
						importar.add(importarReferencia);
						importarReferencia.setText(message.getString("desdeEBR"));
						importarReferencia.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										importarReferenciaActionPerformed(evt);
									}
								});
					}
					{
						importarExtraccion = new javax.swing.JMenuItem();
						importar.add(importarExtraccion);
						importarExtraccion.setText(message.getString("automaticamentePDF"));
						importarExtraccion.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										importarExtraccionActionPerformed(evt);
									}
								});
					}

				}
				{
					buscar = new javax.swing.JMenu();
					menuOpciones.add(buscar);
					buscar.setText(message.getString("buscar2"));
					{
						buscarSencillo = new javax.swing.JMenuItem();
						buscar.add(buscarSencillo);
						buscarSencillo.setText(message.getString("busquedaSencilla"));
						buscarSencillo.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										buscarSencilloActionPerformed(evt);
									}
								});
					}
					{
						buscarAvanzada = new javax.swing.JMenuItem();
						buscar.add(buscarAvanzada);
						buscarAvanzada.setText(message.getString("busquedaAvanzada"));
						buscarAvanzada.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										buscarAvanzadaActionPerformed(evt);
									}
								});
					}

					// Search follows the same rule as importing: it is enabled only by the
					// execution view.
					buscar.setEnabled(false);
				}
				{
					ayuda = new javax.swing.JMenu();
					menuOpciones.add(ayuda);
					ayuda.setText(message.getString("ayuda"));
					{
						version = new javax.swing.JMenuItem();
						ayuda.add(version);
						version.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										versionActionPerformed(evt);
									}
								});
						// Setting the text after adding the listener has no effect on behaviour;
						// cambiarIdioma later rewrites it.
						version.setText(message.getString("acercaSLR"));
					}
					{
						manualAyuda = new javax.swing.JMenuItem();
						ayuda.add(manualAyuda);
						manualAyuda.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										manualAyudaActionPerformed(evt);
									}
								});
						manualAyuda.setText(message.getString("manualAyuda"));
					}

				}
				{
					menuIdioma = new javax.swing.JMenu();
					menuOpciones.add(menuIdioma);
					menuIdioma.setText(message.getString("idioma"));
					{
						// The two radio items are not in a ButtonGroup, so the language handlers
						// keep them mutually exclusive by hand.
						menuIdiomaEspanol = new javax.swing.JRadioButtonMenuItem();
						menuIdioma.add(menuIdiomaEspanol);
						menuIdiomaEspanol.
						setIcon(new ImageIcon(getClass().
								getClassLoader().
								getResource("uclm/SLRTOOL/presentacion/espanol.jpeg")));
						menuIdiomaEspanol.setText(message.getString("español"));
						menuIdiomaEspanol.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										menuIdiomaEspanolActionPerformed(evt);
									}
								});
					}
					{
						menuIdiomaIngles = new javax.swing.JRadioButtonMenuItem();
						menuIdioma.add(menuIdiomaIngles);
						menuIdiomaIngles.setText(message.getString("ingles"));
						menuIdiomaIngles.setIcon(
								new ImageIcon(getClass().
										getClassLoader().
										getResource("uclm/SLRTOOL/presentacion/ingles.jpeg")));
						menuIdiomaIngles.addActionListener(
								new java.awt.event.ActionListener() {
									public void actionPerformed(
											java.awt.event.ActionEvent evt) {
										menuIdiomaInglesActionPerformed(evt);
									}
								});
					}
				}

			}
			// pack computes preferred sizes, and then setSize forces a fixed 1241 by 749 window.
			pack();
			this.setSize(1241, 749);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Método invocado cuando se presiona el botón de crear una nueva revisión.
	 *
	 * @param evt the evt
	 */
	private void NuevaRevisionActionPerformed(java.awt.event.ActionEvent evt) {
		// showInputDialog returns null when the user cancels, and that case does nothing. An empty
		// name shows the noRevision error instead.
		String nombre = JOptionPane.showInputDialog(frame,
				message.getString("introduzcaSLR"),
				message.getString("nuevaSLR"), JOptionPane.QUESTION_MESSAGE);
		if (nombre != null) {
			if (!nombre.equals("")) {
				// Each review gets a folder named after it under a fixed root, and an existing
				// folder is what marks the name as a duplicate.
				File directorio = new File("C:/SLRTool/" + nombre);
				if (!directorio.exists()) {
					// The review is saved before the folder is created, so a SQLGrammarException
					// from guardar leaves no folder behind. mkdir only creates the last level, so
					// the root folder must already exist.
					Revision r = new Revision(nombre);
					try {
						r.guardar();
						directorio.mkdir();
						// Every new review gets one default source, named from the bundle's
						// literaturaGris text and linked to r, with 0 as its third argument.
						Fuente f=new Fuente(message.getString("literaturaGris"),r,0);
						f.guardar();
						// revision is only updated after both saves succeed, so a database error
						// leaves the previous review in place.
						revision = r;
						// Enables the stages menu now that a review exists.
						ver.setEnabled(true);
						VistaRevision vr = new VistaRevision();
						this.setContentPane(vr);
						pack();
						// The cast requires the fuentes table of VistaRevision to use a
						// DefaultTableModel. Adding the row shows the default source without
						// reloading from storage.
						DefaultTableModel modelo=(DefaultTableModel)vr.fuentes.getModel();
						Object[] fila={f.getNombre()};
						modelo.addRow(fila);

					} catch (SQLGrammarException e) {
						JOptionPane.showMessageDialog(this,
								message.getString("errorbbdd"),
								message.getString("error"), JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(frame,
							message.getString("existeSLR"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(frame,
						message.getString("noRevision"),
						message.getString("error"), JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	/**
	 * Método invocado cuando se pulsa el botón de Importar a través de PDF.
	 *
	 * @param evt the evt
	 */
	private void importarExtraccionActionPerformed(java.awt.event.ActionEvent evt) {
		// The argument picks the import mode; this file passes 1 for PDF extraction, 2 for
		// reference files and 3 for manual entry.
		ImportarDocs d = new ImportarDocs(1);
		d.setVisible(true);
	}
	/**
	 * Método invocado cuando se pulsa el botón de Importar desde EndNote, BibTeX o RIS.
	 *
	 * @param evt the evt
	 */
	private void importarReferenciaActionPerformed(ActionEvent evt) {
		ImportarDocs d = new ImportarDocs(2);
		d.setVisible(true);
	}

	/**
	 * Método invocado cuando se pulsa el botón de Importar manualmente.
	 *
	 * @param evt the evt
	 */
	private void impotarManualActionPerformed(ActionEvent evt) {
		ImportarDocs d = new ImportarDocs(3);
		d.setVisible(true);
	}

	/**
	 * Método invocado cuando se pulsa el botón de Abrir una revisión.
	 *
	 * @param evt the evt
	 */
	private void abrirActionPerformed(ActionEvent evt) {
		AbrirSLR nuevo = null;
		try {
			// Mode 1 opens an existing review, and menuBorrar uses mode 2 for deletion. Only the
			// database grammar error is caught here.
			nuevo = new AbrirSLR(1);
			nuevo.show();

		} catch (SQLGrammarException e) {
			JOptionPane.showMessageDialog(this, message.getString("errorbbdd"),
					message.getString("error"), JOptionPane.ERROR_MESSAGE);

		}

	}

	/**
	 * Método invocado cuando se pulsa el botón de mostrar los documentos que estan en la subetapa de Ejecución.
	 *
	 * @param evt the evt
	 */
	private void verDocumentosActionPerformed(ActionEvent evt) {
		// Entering the execution stage is the only place where importing and searching are
		// enabled.
		VistaDocumentos vd = new VistaDocumentos();
		importar.setEnabled(true);
		buscar.setEnabled(true);
		this.setTitle(message.getString("SLREjecucion"));
		this.setContentPane(vd);
		pack();
	}

	/**
	 * Método invocado cuando se pulsa el botón de mostrar la información de la fase de Planficación.
	 *
	 * @param evt the evt
	 */
	private void verRevisionActionPerformed(ActionEvent evt) {
		try{
			// VistaDocumentos.guardar is static and enabled when there are pending changes. Any
			// answer other than NO saves them, including closing the dialog, which returns
			// CLOSED_OPTION.
			if(VistaDocumentos.guardar.isEnabled()){
				int res=JOptionPane.showConfirmDialog(frame,
						message.getString("deseaGuardar"),message.getString("atencion"),JOptionPane.YES_NO_OPTION);
				if(res!=JOptionPane.NO_OPTION){
					VistaDocumentos.guardarCambios();
				}
			}
		}catch(NullPointerException e){}
		// Leaving the execution stage disables importing and searching again.
		importar.setEnabled(false);
		buscar.setEnabled(false);
		VistaRevision vr = new VistaRevision();
		// The title is set on frame while the pane is set on this. In the normal startup path both
		// are the same window.
		frame.setTitle("SLR-Tool (" + message.getString("planificacion_protocolo") + ")");
		this.setContentPane(vr);
		pack();
	}

	/**
	 * Método invocado cuando se pulsa el botón de Salir del programa.
	 *
	 * @param evt the evt
	 */
	private void salirActionPerformed(ActionEvent evt) {
		// With DISPOSE_ON_CLOSE, the program ends once no other displayable windows or non-daemon
		// threads remain.
		dispose();

	}

	/**
	 * Método invocado cuando se pulsa el botón de Mostrar los resultados del análisis de los documentos.
	 *
	 * @param evt the evt
	 */
	private void menuResultadosActionPerformed(ActionEvent evt) {
		// Search and import menus are disabled in the results stage as in planning, and no
		// unsaved-changes check is made here.
		VistaResultados vr = new VistaResultados();
		importar.setEnabled(false);
		buscar.setEnabled(false);
		this.setTitle(message.getString("menuRes"));
		this.setContentPane(vr);
		pack();
	}

	/**
	 * Método que recoge el idioma que el usuario ha seleccionado y cambia los textos a dicho idioma.
	 *
	 */
	public static void cambiarIdioma(){
		// Reads whatever message holds now, so the handlers reassign message before calling this.
		// It relies on initGUI having created every item; otherwise these calls throw
		// NullPointerException.
		archivo.setText(message.getString("archivo"));
		NuevaRevision.setText(message.getString("nueva"));
		abrir.setText(message.getString("abrir"));
		menuBorrar.setText(message.getString("borrar"));
		cerrarRev.setText(message.getString("cerrar"));
		salir.setText(message.getString("salir"));
		ver.setText(message.getString("etapas"));
		verRevision.setText(message.getString("planificacion_protocolo"));
		verDocumentos.setText(message.getString("ejecucion"));
		menuResultados.setText(message.getString("mostrarResultados"));
		importar.setText(message.getString("incluirDocumentos"));
		impotarManual.setText(message.getString("manualmente"));
		importarExtraccion.setText(message.getString("automaticamentePDF"));
		importarReferencia.setText(message.getString("desdeEBR"));
		ayuda.setText(message.getString("ayuda"));
		version.setText(message.getString("acercaSLR"));
		manualAyuda.setText(message.getString("manualAyuda"));
		menuIdioma.setText(message.getString("idioma"));
		menuIdiomaIngles.setText(message.getString("ingles"));
		menuIdiomaEspanol.setText(message.getString("español"));
		buscar.setText(message.getString("buscar2"));
		buscarSencillo.setText(message.getString("busquedaSencilla"));
		buscarAvanzada.setText(message.getString("busquedaAvanzada"));
	}

	/**
	 * Método invocado cuando se pulsa el botón de Eliminar SLR.
	 *
	 * @param evt the evt
	 */
	private void menuBorrarActionPerformed(ActionEvent evt) {
		// Mode 2 opens the same selection window as abrir, but for deleting a review.
		AbrirSLR nuevo = new AbrirSLR(2);
		nuevo.show();
	}

	/**
	 * Método invocado cuando se pulsa el botón del idioma español.
	 *
	 * @param evt the evt
	 */
	private void menuIdiomaEspanolActionPerformed(ActionEvent evt) {
		// Swing toggles the item before this runs. For example, clicking Spanish while it is
		// unselected selects it and loads es_ES. Clicking it while it is already selected
		// unselects it, so the else branch switches to English and selects the English item.
		if(menuIdiomaEspanol.isSelected()){
			menuIdiomaIngles.setSelected(false);
			idioma= new Locale("es","ES");
			message = ResourceBundle.getBundle("resources.MessagesBundle", idioma);
		}else{
			menuIdiomaIngles.setSelected(true);
			idioma= new Locale("en");
			message = ResourceBundle.getBundle("resources.MessagesBundle", idioma);
		}
		cambiarIdioma();
		try{
			// The casts find out which stage panel is showing so that it can relabel itself. If
			// the logo is showing, all three casts fail and the last catch only repeats the menu
			// relabelling.
			VistaRevision vr=(VistaRevision)this.getContentPane();
			vr.cambiarIdioma(message);
			vr.repaint();
		}catch(ClassCastException e){
			try{
				VistaResultados vr=(VistaResultados)this.getContentPane();
				vr.cambiarIdioma(message);
				vr.repaint();
			}catch(ClassCastException ex){
				try{
					VistaDocumentos vd=(VistaDocumentos)this.getContentPane();
					vd.cambiarIdioma(message);
					vd.repaint();
				}catch(ClassCastException exc){
					cambiarIdioma();
				}
			}
		}
		repaint();

		// pack resizes the window to the preferred sizes, replacing the fixed size set in initGUI.
		pack();

	}

	/**
	 * Método invocado cuando se pulsa el botón del idioma inglés.
	 *
	 * @param evt the evt
	 */
	private void menuIdiomaInglesActionPerformed(ActionEvent evt) {
		// This mirrors the Spanish handler: clicking an already selected English item switches
		// back to es_ES.
		if(menuIdiomaIngles.isSelected()){
			menuIdiomaEspanol.setSelected(false);
			idioma= new Locale("en");
			message = ResourceBundle.getBundle("resources.MessagesBundle", idioma);
		}else{
			menuIdiomaEspanol.setSelected(true);
			idioma= new Locale("es","ES");
			message = ResourceBundle.getBundle("resources.MessagesBundle", idioma);
		}
		// Menu texts are updated before the current panel, using the bundle just loaded.
		cambiarIdioma();
		try{
			VistaRevision vr=(VistaRevision)this.getContentPane();
			vr.cambiarIdioma(message);
			vr.repaint();
		}catch(ClassCastException e){
			try{
				VistaResultados vr=(VistaResultados)this.getContentPane();
				vr.cambiarIdioma(message);
				vr.repaint();
			}catch(ClassCastException ex){
				try{
					VistaDocumentos vd=(VistaDocumentos)this.getContentPane();
					vd.cambiarIdioma(message);
					vd.repaint();
				}catch(ClassCastException exc){
					cambiarIdioma();
				}
			}
		}
		repaint();

		pack();
	}

	/**
	 * Método invocado cuando se pulsa el botón de una Búsqueda Sencilla.
	 *
	 * @param evt the evt
	 */
	private void buscarSencilloActionPerformed(ActionEvent evt) {
		// 1 asks VentanaBusqueda for simple search; any other value, such as the 2 used below,
		// gives advanced search.
		VentanaBusqueda vb=new VentanaBusqueda(1);
		vb.show();

	}

	/**
	 * Método invocado cuando se pulsa el botón de una Búsqueda Avanzada.
	 *
	 * @param evt the evt
	 */
	private void buscarAvanzadaActionPerformed(ActionEvent evt) {
		VentanaBusqueda vb=new VentanaBusqueda(2);
		vb.show();

	}

	/**
	 * Método invocado cuando se pulsa el botón de la Ayuda.
	 *
	 * @param evt the evt
	 */
	private void manualAyudaActionPerformed(ActionEvent evt) {
		abrirAyuda();
	}

	/**
	 * Método que llama a abrir el manual de ayuda.
	 *
	 */
	protected static void abrirAyuda(){
		Documento doc=new Documento();
		// The manual's file name depends on the same "es" substring test as the constructor; any
		// other locale gets the English manual. The path is relative, so it resolves against the
		// working directory.
		if(idioma.toString().contains("es")){
			doc.setRuta("manualUsuarioEs.pdf");
		}else{
			doc.setRuta("manualUsuarioEn.pdf");
		}
		int res=doc.abrir();
		// A result of 0 from abrir is treated as failure, and an error message is shown.
		if(res==0){
			JOptionPane.showMessageDialog(null, message.getString("errorAyuda"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Método invocado cuando se pulsa el botón de la Versión del programa.
	 *
	 * @param evt the evt
	 */
	private void versionActionPerformed(ActionEvent evt) {
		// Version receives the current bundle, so it opens in the language selected at that
		// moment.
		Version v=new Version(message);
		v.show();
	}
	/**
	 * Método invocado cuando se pulsa el botón de cerrar la revisión actual.
	 *
	 * @param evt the evt
	 */
	private void cerrarRevActionPerformed(ActionEvent evt) {
		// Only YES closes the review; NO, CANCEL and closing the dialog leave everything as it is.
		int res = JOptionPane.showConfirmDialog(this,
				message.getString("seguroCerrar"),
				message.getString("atencion"), JOptionPane.YES_NO_CANCEL_OPTION);

		if (res == JOptionPane.YES_OPTION) {
			// Closing only restores the logo panel. The revision field and the enabled state of
			// the menus keep their values.
			frame.setContentPane(new Logotipo());
			frame.pack();
		}


	}


}
