/*
 * Swing panel that shows and edits the review held in Principal.revision across six tabs: general
 * data and participants, research questions, sources with search strings and their per-source
 * adaptations, strategy texts, quality criteria, and inclusion/exclusion criteria. The constructor
 * builds every widget in initGUI, enables the locked controls only when a review is loaded, and
 * then copies that review and its related domain objects into the fields and table models through
 * rellenarDatos. The add, delete, modify and answer handlers touch the review's in-memory
 * collection, the domain object's own guardar, eliminar or actualizar call, and the table model,
 * each in its own order. Typing in a text field or changing a date only enables one of the two
 * save buttons, and the texts reach the review when guardarCambios or guardarCambios2 runs.
 * Several widgets are static, so static code reaches those of the most recently constructed panel.
 */
package uclm.SLRTOOL.presentacion;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.hibernate.exception.ConstraintViolationException;

import uclm.SLRTOOL.dominio.Adaptacioncadenas;
import uclm.SLRTOOL.dominio.Cadenasbusqueda;
import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Criterioexclusion;
import uclm.SLRTOOL.dominio.Criterioinclusion;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Participante;
import uclm.SLRTOOL.dominio.Preguntas;

/**
 * Every container in this panel has a null layout, so each child's position and size come only
 * from its setBounds call.
 */
public class VistaRevision extends javax.swing.JPanel {

	private JLabel jLabel1;
	/**
	 * Static, like the date choosers, the planning, justification and background editors and
	 * Guardar, so that static guardarCambios can read them; constructing another VistaRevision
	 * replaces them with that panel's widgets.
	 */
	private static JTextField titulo;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel12;
	private JEditorPane estrategiaDivulgacion;
	private JLabel jLabel11;
	private JEditorPane estrategiaSintesis;
	private JLabel jLabel10;
	private JEditorPane estrategiaExtraccion;
	private JLabel jLabel9;
	private JEditorPane estrategiaSeleccion;
	private JLabel jLabel8;
	private static JEditorPane planificacion;
	private JLabel jLabel7;
	private static JEditorPane justificacion;
	private JButton agregarInclusion;
	private JTable cExclusion;
	private JScrollPane jScrollPane11;
	private JScrollPane jScrollPane10;
	private JTable cInclusion;
	private JLabel jLabel15;
	private JLabel jLabel14;
	private JPanel criterios;
	private JScrollPane jScrollPane9;
	private JScrollPane jScrollPane8;
	private JScrollPane jScrollPane7;
	private JScrollPane jScrollPane6;
	private JScrollPane jScrollPane5;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane2;
	private JLabel jLabel13;
	private JEditorPane resolucionConflictos;
	private JPanel estrategias;
	private JPanel jPanel1;
	private JTabbedPane pestanias;
	private JButton Guardar2;
	private static JButton Guardar;
	private static JEditorPane antecedentes;
	private JButton modificarExclusion;
	private JButton modificarInclusion;
	private JButton borrarCriterio;
	private JButton agregarCriterio;
	private JTable cCalidad;
	private JScrollPane jScrollPane17;
	private JPanel calidad;
	private JButton modificarCadenaBusqueda;
	/**
	 * Adaptation table with four columns: source name, original search string, adapted string and
	 * search date. borrarAdaptaciones matches rows on column 0 for a source and on column 1 for a
	 * search string.
	 */
	static JTable cadenasBusqueda;
	private JButton borrarCadena;
	private JButton agregarCadena;
	private JLabel jLabel17;
	private JScrollPane jScrollPane16;
	private JTable palabrasClave;
	private JLabel jLabel16;
	private JScrollPane jScrollPane15;
	private JButton borrarFuente;
	private JButton agregarFuente;
	/**
	 * Public and static, so it refers to the table of the last panel built; its single column
	 * holds the source names that borrarFuente uses to find the Fuente again.
	 */
	public static JTable fuentes;
	private JLabel jLabel6;
	private JScrollPane jScrollPane12;
	private JButton contestarRQ;
	private JButton eliminarRQ;
	private JButton agregarRQ;
	private JTable rQuestions;
	private JScrollPane jScrollPane1;
	private JPanel rq;
	private JPanel cadenas;
	private JButton borrarSeleccionar;
	private JButton nuevoSeleccionar;
	private JButton borrarBuscar;
	private JButton nuevoBuscar;
	private JTable personasSeleccion;
	private JScrollPane jScrollPane14;
	private JLabel jLabel22;
	private JTable personasBusqueda;
	private JScrollPane jScrollPane13;
	private JButton eliminarExclusion;
	private JButton agregarExclusion;
	private JButton eliminarInclusion;
	private JButton elegirFechaFin;
	private JButton elegirFechaInicio;
	private JLabel jLabel2;
	private static JDateChooser fechaInicio;
	private static JDateChooser fechaFin;
	/**
	 * Kept as fields, unlike the other table models, so the criterion handlers add and remove rows
	 * without casting; each row holds one criterion text, the same text later used to look the
	 * criterion up.
	 */
	private DefaultTableModel cInclusionModel;
	private DefaultTableModel cExclusionModel;
	/**
	 * Static and shared by every panel: set from Principal.message when the class loads, set again
	 * in each constructor and replaced by cambiarIdioma, so later dialogs and guardarCambios use
	 * the last bundle assigned.
	 */
	public static ResourceBundle message=Principal.message;
	
	/**
	 * Order matters here: the look and feel is set before initGUI so the new components are
	 * created under Nimbus, the locked controls are enabled only once a review exists, and
	 * rellenarDatos runs last because it fills the table models that initGUI creates.
	 */
	public VistaRevision() {
		message=Principal.message;
		try {
			
			// A failure to load Nimbus only prints the stack trace; the panel is still built with
			// the current look and feel.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");

		} catch (Exception e) {
			e.printStackTrace();
		}
		initGUI();
		// Without a loaded review the tab bar cannot be switched, and the date choosers and both
		// add-participant buttons stay disabled as initGUI left them.
		if(Principal.revision!=null){
			pestanias.setEnabled(true);
			fechaInicio.setEnabled(true);
			fechaFin.setEnabled(true);
			nuevoBuscar.setEnabled(true);
			nuevoSeleccionar.setEnabled(true);
		}
		rellenarDatos();
	}
	
	/**
	 * Copies the loaded review into the editors and appends rows to every table. It never clears a
	 * model, so it relies on the empty models that initGUI has just created; with no review it
	 * does nothing. Participants come from three Participante queries by review id, adaptations
	 * from Adaptacioncadenas.listarTodas, and everything else from the review's own collections.
	 */
	protected void rellenarDatos() {
		if(Principal.revision!=null){
			this.titulo.setText(Principal.revision.getTitulo());
			if(Principal.revision.getFechaInicio()!=null)
				this.fechaInicio.setDate(Principal.revision.getFechaInicio());
			if(Principal.revision.getFechaFin()!=null)
				this.fechaFin.setDate(Principal.revision.getFechaFin());
			this.antecedentes.setText(Principal.revision.getAntecedentes());
			this.justificacion.setText(Principal.revision.getJustificacion());
			this.estrategiaSeleccion.setText(Principal.revision.getEstrategiasSeleccion());
			this.estrategiaExtraccion.setText(Principal.revision.getEstrategiaExtraccion());
			this.estrategiaSintesis.setText(Principal.revision.getEstrategiaSintensis());
			this.estrategiaDivulgacion.setText(Principal.revision.getEstrategiaDivulgacion());
			this.resolucionConflictos.setText(Principal.revision.getResolucionConflictos());
			this.planificacion.setText(Principal.revision.getPlanificacion());
			// This blank Participante only runs the three list queries; each returned element is
			// cast to Participante to read its name.
			Participante p=new Participante();
			List<Object> partBusqueda=p.listarBusqueda(Principal.revision.getId());
			List<Object> partSeleccion=p.listarSeleccion(Principal.revision.getId());
			List<Object> partAmbos=p.listarAmbos(Principal.revision.getId());
			DefaultTableModel modeloBus=(DefaultTableModel)personasBusqueda.getModel();
			DefaultTableModel modeloSelec=(DefaultTableModel)personasSeleccion.getModel();
			// One array is reused for every row: DefaultTableModel.addRow copies the array into a
			// new row vector, so overwriting dato afterwards leaves rows already added unchanged.
			// The same holds for fila, filaDoble and filaCuatro below.
			Object dato[]=new Object[1];
			for(int i=0;i<partBusqueda.size();i++){
				dato[0]=((Participante)partBusqueda.get(i)).getNombre();
				modeloBus.addRow(dato);
			}
			for(int i=0;i<partSeleccion.size();i++){
				dato[0]=((Participante)partSeleccion.get(i)).getNombre();
				modeloSelec.addRow(dato);
			}
			// Participants with both roles appear in both tables
			for(int i=0;i<partAmbos.size();i++){
				dato[0]=((Participante)partAmbos.get(i)).getNombre();
				modeloBus.addRow(dato);
				modeloSelec.addRow(dato);
			}
			// The two criterion collections are shown through toString, while the other
			// collections use a named getter; the cell text is what the delete and modify
			// criterion handlers later pass to bucarPorCriterio.
			Object[] ci=Principal.revision.getCriterioinclusions().toArray();
			String fila[]=new String[1];
			for(int i=0;i<ci.length;i++){
				fila[0]=ci[i].toString();
				cInclusionModel.addRow(fila);
			}
			Object[] ce=Principal.revision.getCriterioexclusions().toArray();
			for(int i=0;i<ce.length;i++){
				fila[0]=ce[i].toString();
				cExclusionModel.addRow(fila);
			}
			//Preguntas de investigación
			String filaDoble[]=new String[2];
			// Each question row holds the question in column 0 and its answer in column 1; the
			// answer handler writes new answers back into column 1 of the same row.
			Object rq[]=Principal.revision.getPreguntases().toArray();
			for(int i=0;i<rq.length;i++){
				filaDoble[0]=((Preguntas)rq[i]).getPregunta();
				filaDoble[1]=((Preguntas)rq[i]).getRespuesta();
				DefaultTableModel modelo=(DefaultTableModel)this.rQuestions.getModel();
				modelo.addRow(filaDoble);
			}
			Object[]calidad=Principal.revision.getCriteriocalidads().toArray();
			for(int i=0;i<calidad.length;i++){
				fila[0]=((Criteriocalidad)calidad[i]).getDescripcion();
				DefaultTableModel modelo=(DefaultTableModel)this.cCalidad.getModel();
				modelo.addRow(fila);
			}
			Object[]fuents=Principal.revision.getFuentes().toArray();
			for(int i=0;i<fuents.length;i++){
				fila[0]=((Fuente)fuents[i]).getNombre();
				DefaultTableModel modelo=(DefaultTableModel)this.fuentes.getModel();
				modelo.addRow(fila);
			}
			// Only the search string texts go into palabrasClave; how each pairs with a source is
			// shown in cadenasBusqueda below.
			Object[]cads=Principal.revision.getCadenasbusquedas().toArray();
			for(int i=0;i<cads.length;i++){
				fila[0]=((Cadenasbusqueda)cads[i]).getCadena();
				DefaultTableModel modelo=(DefaultTableModel)this.palabrasClave.getModel();
				modelo.addRow(fila);
			}
			// aux first runs the listarTodas query and is then reassigned to each result in turn;
			// each row is filled from the Fuente and the Cadenasbusqueda that adaptation
			// references.
			Adaptacioncadenas aux=new Adaptacioncadenas();
			String filaCuatro[]=new String[4];
			List<Object> adap=aux.listarTodas(Principal.revision);
			for(int i=0;i<adap.size();i++){
				aux=((Adaptacioncadenas)adap.get(i));
				filaCuatro[0]=aux.getFuente().getNombre();
				filaCuatro[1]=aux.getCadenasbusqueda().getCadena();
				filaCuatro[2]=aux.getCadena();
				// A missing search date leaves the cell null; otherwise the Date's own toString
				// text is shown, not the dd/MM/yyyy pattern used by the date choosers.
				filaCuatro[3]=aux.getFechaBusqueda()==null?null:aux.getFechaBusqueda().toString();
				DefaultTableModel modelo=(DefaultTableModel)this.cadenasBusqueda.getModel();
				modelo.addRow(filaCuatro);
			}
		}
		
	}
	
	/**
	 * Builds six tabs in a fixed order that cambiarIdioma relies on when it retitles them by index
	 * 0 to 5: general data, research questions, search strategy, strategy texts, quality criteria,
	 * and inclusion/exclusion criteria. Any exception during construction is printed and leaves
	 * the panel partly built.
	 */
	private void initGUI() {
		try {
			{
				this.setPreferredSize(new Dimension(1241, 749));
				this.setLayout(null);
				pestanias = new JTabbedPane();
				add(pestanias);
				// The tab bar starts disabled; the constructor enables it only when
				// Principal.revision is set.
				pestanias.setEnabled(false);
				pestanias.setBounds(0, 0, 1241, 749);
				{
					jPanel1 = new JPanel();
					jPanel1.setEnabled(false);
					pestanias.addTab(message.getString("datosGenerales"), null, jPanel1, null);
					jPanel1.setPreferredSize(new Dimension(667, 688));
					jPanel1.setLayout(null);
					{
						titulo = new JTextField();
						jPanel1.add(titulo);
						titulo.setBounds(140, 15, 208, 24);
						// Any typed character enables Guardar; in this class Guardar is disabled
						// again only inside guardarCambios, just before a save that passed both
						// checks.
						titulo.addKeyListener(new KeyAdapter() {
							public void keyTyped(KeyEvent evt) {
								tituloKeyTyped(evt);
							}
						});
					}
					{
						jLabel1 = new JLabel();
						jPanel1.add(jLabel1);
						jLabel1.setText(message.getString("nombreRev"));
						jLabel1.setBounds(12, 18, 135, 17);
					}
					{
						fechaInicio = new JDateChooser();
						jPanel1.add(fechaInicio);
						fechaInicio.setEnabled(false);
						// Dates are displayed and entered as day, month and four-digit year.
						fechaInicio.setDateFormatString("dd/MM/yyyy");
						fechaInicio.setBounds(137, 60, 211, 24);
						// The listener is registered without a property name, so every property
						// change event of the chooser reaches the handler, not only a date picked
						// by the user.
						fechaInicio.addPropertyChangeListener(new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent evt) {
								fechaInicioPropertyChange(evt);
							}
						});
					}
					{
						jLabel2 = new JLabel();
						jPanel1.add(jLabel2);
						jLabel2.setText(message.getString("fechaIni"));
						jLabel2.setBounds(12, 60, 107, 17);
					}
					{
						fechaFin = new JDateChooser();
						jPanel1.add(fechaFin);
						fechaFin.setEnabled(false);
						fechaFin.setDateFormatString("dd/MM/yyyy");
						fechaFin.setBounds(138, 102, 210, 24);
						fechaFin.addPropertyChangeListener(new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent evt) {
								fechaFinPropertyChange(evt);
							}
						});
					}
					{
						jLabel3 = new JLabel();
						jPanel1.add(jLabel3);
						jLabel3.setText(message.getString("fechaFin"));
						jLabel3.setBounds(12, 102, 126, 17);
					}
					{
						jLabel4 = new JLabel();
						jPanel1.add(jLabel4);
						jLabel4.setText(message.getString("antecedentes"));
						jLabel4.setBounds(12, 153, 85, 17);
					}
					{
						jLabel5 = new JLabel();
						jPanel1.add(jLabel5);
						jLabel5.setText(message.getString("justificacion"));
						jLabel5.setBounds(12, 302, 109, 17);
					}
					{
						jLabel7 = new JLabel();
						jPanel1.add(jLabel7);
						jLabel7.setText(message.getString("planificacion")+":");
						jLabel7.setBounds(12, 451, 96, 17);
					}
					{
						jLabel12 = new JLabel();
						jPanel1.add(jLabel12);
						jLabel12.setText(message.getString("perBusqueda"));
						jLabel12.setBounds(401, 18, 203, 17);
					}
					{
						// Guardar saves only this tab's title, dates, background, justification
						// and planning; the strategy texts on another tab have their own button,
						// Guardar2.
						Guardar = new JButton();
						jPanel1.add(Guardar);
						Guardar.setText(message.getString("guardar"));
						Guardar.setEnabled(false);
						Guardar.setBounds(1076, 615, 93, 24);
						Guardar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
									GuardarActionPerformed(evt);
								
							}
						});
					}
					{
						jScrollPane7 = new JScrollPane();
						jPanel1.add(jScrollPane7);
						jScrollPane7.setBounds(12, 176, 928, 120);
						{
							// Inside a scroll pane the viewport lays out its view, so the panel
							// position of this editor comes from the scroll pane's bounds, not
							// from its own setBounds.
							antecedentes = new JEditorPane();
							jScrollPane7.setViewportView(antecedentes);
							antecedentes.setBounds(12, 182, 915, 115);
							antecedentes.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									antecedentesKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane8 = new JScrollPane();
						jPanel1.add(jScrollPane8);
						jScrollPane8.setBounds(12, 325, 928, 120);
						{
							justificacion = new JEditorPane();
							jScrollPane8.setViewportView(justificacion);
							justificacion.setBounds(12, 330, 920, 121);
							justificacion.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									justificacionKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane9 = new JScrollPane();
						jPanel1.add(jScrollPane9);
						jScrollPane9.setBounds(12, 486, 928, 122);
						{
							planificacion = new JEditorPane();
							jScrollPane9.setViewportView(planificacion);
							planificacion.setBounds(12, 480, 915, 141);
							planificacion.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									planificacionKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane13 = new JScrollPane();
						jPanel1.add(jScrollPane13);
						jScrollPane13.setBounds(401, 47, 277, 79);
						{
							// Single-column table of participant names; rellenarDatos fills it
							// from listarBusqueda and listarAmbos.
							TableModel personasBusquedaModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] { message.getString("nombre") });
							personasBusqueda = new JTable();
							jScrollPane13.setViewportView(personasBusqueda);
							personasBusqueda.setModel(personasBusquedaModel);
							// Single selection keeps getSelectedRow pointing at the one
							// participant that borrarBuscarActionPerformed deletes.
							personasBusqueda.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							// A click anywhere in the table enables the delete button; a completed
							// delete disables it again.
							personasBusqueda.addMouseListener(new MouseAdapter() {
								public void mouseClicked(MouseEvent evt) {
									personasBusquedaMouseClicked(evt);
								}
							});
						}
					}
					{
						jLabel22 = new JLabel();
						jPanel1.add(jLabel22);
						jLabel22.setText(message.getString("perSeleccion"));
						jLabel22.setBounds(809, 18, 267, 17);
					}
					{
						jScrollPane14 = new JScrollPane();
						jPanel1.add(jScrollPane14);
						jScrollPane14.setBounds(809, 45, 277, 75);
						{
							TableModel personasSeleccionModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] { message.getString("nombre") });
							personasSeleccion = new JTable();
							jScrollPane14.setViewportView(personasSeleccion);
							personasSeleccion.setModel(personasSeleccionModel);
							personasSeleccion
									.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							personasSeleccion.addMouseListener(new MouseAdapter() {
								public void mouseClicked(MouseEvent evt) {
									personasSeleccionMouseClicked(evt);
								}
							});
						}
					}
					{
						// Starts disabled and is enabled by the constructor only when a review is
						// loaded, since its handler builds a Participante with Principal.revision.
						nuevoBuscar = new JButton();
						jPanel1.add(nuevoBuscar);
						nuevoBuscar.setEnabled(false);
						nuevoBuscar.setText(message.getString("agregar"));
						nuevoBuscar.setBounds(425, 132, 84, 24);
						nuevoBuscar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								nuevoBuscarActionPerformed(evt);
							}
						});
					}
					{
						borrarBuscar = new JButton();
						jPanel1.add(borrarBuscar);
						borrarBuscar.setText(message.getString("borrar"));
						borrarBuscar.setEnabled(false);
						borrarBuscar.setBounds(541, 132, 84, 24);
						borrarBuscar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								borrarBuscarActionPerformed(evt);
							}
						});
					}
					{
						nuevoSeleccionar = new JButton();
						jPanel1.add(nuevoSeleccionar);
						nuevoSeleccionar.setEnabled(false);
						nuevoSeleccionar.setText(message.getString("agregar"));
						nuevoSeleccionar.setBounds(840, 126, 84, 24);
						nuevoSeleccionar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								nuevoSeleccionarActionPerformed(evt);
							}
						});
					}
					{
						borrarSeleccionar = new JButton();
						jPanel1.add(borrarSeleccionar);
						borrarSeleccionar.setText(message.getString("borrar"));
						borrarSeleccionar.setBounds(963, 126, 84, 24);
						borrarSeleccionar.setEnabled(false);
						borrarSeleccionar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								borrarSeleccionarActionPerformed(evt);
							}
						});
					}
				}
				{
					rq = new JPanel();
					pestanias.addTab(message.getString("pregInvestigacion"), null, rq, null);
					rq.setLayout(null);
					{
						jScrollPane1 = new JScrollPane();
						rq.add(jScrollPane1);
						jScrollPane1.setBounds(64, 66, 998, 267);
						{
							TableModel rQuestionsModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] {message.getString("pregInvestigacion"), message.getString("respuesta") });
							// Two columns, question then answer; the question text in column 0 is
							// the key that buscarPorPregunta uses in the delete and answer
							// handlers.
							rQuestions = new JTable();
							jScrollPane1.setViewportView(rQuestions);
							rQuestions.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							rQuestions.setModel(rQuestionsModel);
						}
					}
					{
						agregarRQ = new JButton();
						rq.add(agregarRQ);
						agregarRQ.setText(message.getString("agregar")+message.getString("pregunta"));
						agregarRQ.setBounds(287, 354, 169, 24);
						agregarRQ.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								agregarRQActionPerformed(evt);
							}
						});
					}
					{
						eliminarRQ = new JButton();
						rq.add(eliminarRQ);
						eliminarRQ.setText(message.getString("borrar")+message.getString("pregunta"));
						eliminarRQ.setBounds(671, 354, 169, 24);
						eliminarRQ.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								eliminarRQActionPerformed(evt);
							}
						});
					}
					{
						contestarRQ = new JButton();
						rq.add(contestarRQ);
						contestarRQ.setText(message.getString("contestar")+message.getString("pregunta"));
						contestarRQ.setBounds(479, 354, 169, 24);
						contestarRQ.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								contestarRQActionPerformed(evt);
							}
						});
					}
				}
				{
					cadenas = new JPanel();
					pestanias.addTab(message.getString("estraBusqueda"), null, cadenas, null);
					cadenas.setLayout(null);
					{
						jScrollPane12 = new JScrollPane();
						cadenas.add(jScrollPane12);
						jScrollPane12.setBounds(42, 57, 404, 172);
						{
							TableModel fuentesModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] { message.getString("fuente2")});
							// One column of source names; the name in the selected row is how
							// borrarFuente finds the stored Fuente.
							fuentes = new JTable();
							jScrollPane12.setViewportView(fuentes);
							fuentes.setModel(fuentesModel);
							fuentes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
						}
					}
					{
						jLabel6 = new JLabel();
						cadenas.add(jLabel6);
						jLabel6.setText(message.getString("fuente"));
						jLabel6.setBounds(42, 34, 76, 17);
					}
					{
						agregarFuente = new JButton();
						cadenas.add(agregarFuente);
						agregarFuente.setText(message.getString("agregar")+" "+message.getString("fuente2"));
						agregarFuente.setBounds(42, 235, 111, 24);
						agregarFuente.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								agregarFuenteActionPerformed(evt);
							}
						});
					}
					{
						borrarFuente = new JButton();
						cadenas.add(borrarFuente);
						borrarFuente.setText(message.getString("borrar")+" "+message.getString("fuente2"));
						borrarFuente.setBounds(164, 235, 111, 24);
						borrarFuente.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								borrarFuenteActionPerformed(evt);
							}
						});
					}
					{
						jScrollPane15 = new JScrollPane();
						cadenas.add(jScrollPane15);
						jScrollPane15.setBounds(498, 57, 658, 172);
						{
							TableModel palabrasClaveModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] {message.getString("cadenasOr") });
							palabrasClave = new JTable();
							jScrollPane15.setViewportView(palabrasClave);
							palabrasClave.setModel(palabrasClaveModel);
							palabrasClave.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
						}
					}
					{
						jLabel16 = new JLabel();
						cadenas.add(jLabel16);
						jLabel16.setText(message.getString("cadenasOr")+":");
						jLabel16.setBounds(498, 34, 157, 17);
					}
					{
						jScrollPane16 = new JScrollPane();
						cadenas.add(jScrollPane16);
						jScrollPane16.setBounds(42, 349, 1114, 254);
						{
							// This column order is shared by rellenarDatos, both add handlers and
							// borrarAdaptaciones: 0 source, 1 original string, 2 adapted text, 3
							// search date.
							TableModel cadenasBusquedaModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] { message.getString("fuente2"),message.getString("cadenasOr"),message.getString("adaptacion"), message.getString("fechaBus")});
							cadenasBusqueda = new JTable();
							jScrollPane16.setViewportView(cadenasBusqueda);
							cadenasBusqueda.setModel(cadenasBusquedaModel);
							cadenasBusqueda.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
						}
					}
					{
						jLabel17 = new JLabel();
						cadenas.add(jLabel17);
						jLabel17.setText(message.getString("adaptacion"));
						jLabel17.setBounds(42, 326, 285, 17);
					}
					{
						agregarCadena = new JButton();
						cadenas.add(agregarCadena);
						agregarCadena.setText(message.getString("agregar")+message.getString("cadena"));
						agregarCadena.setBounds(510, 235, 140, 24);
						agregarCadena.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								agregarCadenaActionPerformed(evt);
							}
						});
					}
					{
						borrarCadena = new JButton();
						cadenas.add(borrarCadena);
						borrarCadena.setText(message.getString("borrar")+message.getString("cadena"));
						borrarCadena.setBounds(673, 235, 144, 24);
						borrarCadena.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								borrarCadenaActionPerformed(evt);
							}
						});
					}
					{
						// Opens the edit dialog for the selected adaptation row rather than
						// editing the cell in place.
						modificarCadenaBusqueda = new JButton();
						cadenas.add(modificarCadenaBusqueda);
						modificarCadenaBusqueda.setText(message.getString("modificar")+message.getString("cadena"));
						modificarCadenaBusqueda.setBounds(42, 623, 146, 24);
						modificarCadenaBusqueda.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								modificarCadenaBusquedaActionPerformed(evt);
							}
						});
					}
				}
				{
					estrategias = new JPanel();
					pestanias.addTab(message.getString("comentarios"), null, estrategias, null);
					estrategias.setLayout(null);
					estrategias.setPreferredSize(new Dimension(515, 537));
					{
						
						jLabel8 = new JLabel();
						estrategias.add(jLabel8);
						jLabel8.setText(message.getString("estraSeleccion"));
						jLabel8.setBounds(563, 21, 368, 17);
					}
					{
						jLabel9 = new JLabel();
						estrategias.add(jLabel9);
						jLabel9.setText(message.getString("estraExtraccion"));
						jLabel9.setBounds(563, 212, 341, 17);
					}
					{
						jLabel10 = new JLabel();
						estrategias.add(jLabel10);
						jLabel10.setText(message.getString("estraSintesis"));
						jLabel10.setBounds(18, 217, 344, 17);
					}
					{
						jLabel11 = new JLabel();
						estrategias.add(jLabel11);
						jLabel11.setText(message.getString("estraDivulgacion"));
						jLabel11.setBounds(18, 413, 344, 17);
					}
					{
						// Starts disabled; typing in any of the five editors on this tab enables
						// it, and guardarCambios2 disables it again.
						Guardar2 = new JButton();
						estrategias.add(Guardar2);
						Guardar2.setText(message.getString("guardar"));
						Guardar2.setEnabled(false);
						Guardar2.setBounds(1091, 595, 90, 24);
						Guardar2.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
									Guardar2ActionPerformed(evt);
							}
						});
					}
					{
						jLabel13 = new JLabel();
						estrategias.add(jLabel13);
						jLabel13.setText(message.getString("conflicto"));
						jLabel13.setBounds(18, 21, 151, 17);
					}
					{
						jScrollPane2 = new JScrollPane();
						estrategias.add(jScrollPane2);
						jScrollPane2.setBounds(563, 44, 580, 162);
						{
							estrategiaSeleccion = new JEditorPane();
							jScrollPane2.setViewportView(estrategiaSeleccion);
							estrategiaSeleccion.setBounds(18, 253, 472, 138);
							estrategiaSeleccion.setPreferredSize(new java.awt.Dimension(586, 147));
							estrategiaSeleccion.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									estrategiaSeleccionKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane3 = new JScrollPane();
						estrategias.add(jScrollPane3);
						jScrollPane3.setBounds(563, 241, 580, 149);
						{
							estrategiaExtraccion = new JEditorPane();
							jScrollPane3.setViewportView(estrategiaExtraccion);
							estrategiaExtraccion.setBounds(18, 440, 472, 164);
							estrategiaExtraccion.setPreferredSize(new java.awt.Dimension(505, 138));
							estrategiaExtraccion.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									estrategiaExtraccionKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane4 = new JScrollPane();
						estrategias.add(jScrollPane4);
						jScrollPane4.setBounds(18, 44, 518, 161);
						{
							resolucionConflictos = new JEditorPane();
							jScrollPane4.setViewportView(resolucionConflictos);
							resolucionConflictos.setBounds(169, 38, 577, 157);
							resolucionConflictos.setPreferredSize(new java.awt.Dimension(348, 143));
							resolucionConflictos.setSize(518, 161);
							resolucionConflictos.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									resolucionConflictosKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane5 = new JScrollPane();
						estrategias.add(jScrollPane5);
						jScrollPane5.setBounds(18, 240, 527, 150);
						{
							estrategiaSintesis = new JEditorPane();
							jScrollPane5.setViewportView(estrategiaSintesis);
							estrategiaSintesis.setBounds(563, 253, 575, 138);
							estrategiaSintesis.setSize(515, 132);
							estrategiaSintesis.setPreferredSize(new java.awt.Dimension(504, 129));
							estrategiaSintesis.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									estrategiaSintesisKeyTyped(evt);
								}
							});
						}
					}
					{
						jScrollPane6 = new JScrollPane();
						estrategias.add(jScrollPane6);
						jScrollPane6.setBounds(18, 442, 518, 164);
						{
							estrategiaDivulgacion = new JEditorPane();
							jScrollPane6.setViewportView(estrategiaDivulgacion);
							estrategiaDivulgacion.setBounds(559, 440, 580, 164);
							estrategiaDivulgacion.setPreferredSize(new java.awt.Dimension(490, 146));
							estrategiaDivulgacion.setSize(515, 146);
							estrategiaDivulgacion.addKeyListener(new KeyAdapter() {
								public void keyTyped(KeyEvent evt) {
									estrategiaDivulgacionKeyTyped(evt);
								}
							});
						}
					}
				}
				{
					calidad = new JPanel();
					pestanias.addTab(message.getString("criterioCalidad"), null, calidad, null);
					calidad.setLayout(null);
					{
						jScrollPane17 = new JScrollPane();
						calidad.add(jScrollPane17);
						jScrollPane17.setBounds(79, 67, 681, 274);
						{
							TableModel cCalidadModel = 
								new DefaultTableModel(
										new String[][] {  },
									new String[] { message.getString("criterioCalidad") });
							cCalidad = new JTable();
							jScrollPane17.setViewportView(cCalidad);
							cCalidad.setModel(cCalidadModel);
							cCalidad.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
						}
					}
				}
				{
					criterios = new JPanel();
					// The title joins three bundle strings; cambiarIdioma rebuilds the same text
					// for tab index 5.
					pestanias.addTab(message.getString("criteriosD")+message.getString("inclusion")+"/"+message.getString("exclusion"), null, criterios, null);
					criterios.setLayout(null);
					{
						jLabel14 = new JLabel();
						criterios.add(jLabel14);
						jLabel14.setText(message.getString("criteriosD")+message.getString("inclusion")+":");
						jLabel14.setBounds(26, 29, 159, 17);
					}
					{
						jLabel15 = new JLabel();
						criterios.add(jLabel15);
						jLabel15.setText(message.getString("criteriosD")+message.getString("exclusion")+":");
						jLabel15.setBounds(563, 29, 179, 17);
					}
					{
						jScrollPane10 = new JScrollPane();
						criterios.add(jScrollPane10);
						jScrollPane10.setBounds(26, 69, 501, 448);
						{
							// The model goes into the field before the table is created, so
							// rellenarDatos and the criterion handlers can reach it directly.
							cInclusionModel = 
								new DefaultTableModel(
									new String[][] {  },
									new String[] { message.getString("criteriosD")+message.getString("inclusion") });
							cInclusion = new JTable();
							jScrollPane10.setViewportView(cInclusion);
							cInclusion.setModel(cInclusionModel);
							cInclusion.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							cInclusion.setBounds(26, 65, 190, 113);
						}
					}
					{
						jScrollPane11 = new JScrollPane();
						criterios.add(jScrollPane11);
						jScrollPane11.setBounds(563, 69, 498, 448);
						{
							cExclusionModel = 
								new DefaultTableModel(
									new String[][] {  },
									new String[] { message.getString("criteriosD")+message.getString("exclusion") });
							cExclusion = new JTable();
							jScrollPane11.setViewportView(cExclusion);
							cExclusion.setModel(cExclusionModel);
							cExclusion.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							cExclusion.getTableHeader().setBounds(0, 0, 495, 104);
						}
					}
					{
						agregarInclusion = new JButton();
						criterios.add(agregarInclusion);
						agregarInclusion.setText(message.getString("agregar"));
						agregarInclusion.setBounds(46, 532, 104, 24);
						agregarInclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								agregarInclusionActionPerformed(evt);
							}
						});
					}
					{
						eliminarInclusion = new JButton();
						criterios.add(eliminarInclusion);
						eliminarInclusion.setText(message.getString("borrar"));
						eliminarInclusion.setBounds(387, 532, 104, 24);
						eliminarInclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								eliminarInclusionActionPerformed(evt);
							}
						});
					}
					{
						agregarExclusion = new JButton();
						criterios.add(agregarExclusion);
						agregarExclusion.setText(message.getString("agregar"));
						agregarExclusion.setBounds(587, 532, 96, 24);
						agregarExclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								agregarExclusionActionPerformed(evt);
							}
						});
					}
					{
						eliminarExclusion = new JButton();
						criterios.add(eliminarExclusion);
						eliminarExclusion.setText(message.getString("borrar"));
						eliminarExclusion.setBounds(929, 532, 94, 24);
						eliminarExclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								eliminarExclusionActionPerformed(evt);
							}
						});
					}
					{
						modificarInclusion = new JButton();
						criterios.add(modificarInclusion);
						modificarInclusion.setText(message.getString("modificar"));
						modificarInclusion.setBounds(216, 532, 111, 24);
						modificarInclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								modificarInclusionActionPerformed(evt);
							}
						});
					}
					{
						modificarExclusion = new JButton();
						criterios.add(modificarExclusion);
						modificarExclusion.setText(message.getString("modificar"));
						modificarExclusion.setBounds(758, 532, 96, 24);
						modificarExclusion.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								modificarExclusionActionPerformed(evt);
							}
						});
					}
				}
				{
					// These two buttons are placed on the quality tab created earlier; adding them
					// after the criteria tab leaves the tab order unchanged.
					agregarCriterio = new JButton();
					calidad.add(agregarCriterio);
					agregarCriterio.setText(message.getString("agregar")+message.getString("criterioCalidad"));
					agregarCriterio.setBounds(132, 368, 169, 24);
					agregarCriterio.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							agregarCriterioActionPerformed(evt);
						}
					});
				}
				{
					borrarCriterio = new JButton();
					calidad.add(borrarCriterio);
					borrarCriterio.setText(message.getString("borrar")+message.getString("criterioCalidad"));
					borrarCriterio.setBounds(505, 368, 173, 24);
					borrarCriterio.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							borrarCriterioActionPerformed(evt);
						}
					});
				}
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void GuardarActionPerformed(ActionEvent evt) {
			guardarCambios();
	}
	
	private void Guardar2ActionPerformed(ActionEvent evt) {
		guardarCambios2();
	}
	
	/**
	 * Copies the five strategy texts into the review and calls actualizarDatos without any check.
	 * The button is disabled first, so it stays off until the next keystroke in one of those
	 * editors.
	 */
	private void guardarCambios2() {
			Guardar2.setEnabled(false);
			Principal.revision.setEstrategiaDivulgacion(estrategiaDivulgacion.getText());
			Principal.revision.setEstrategiaExtraccion(estrategiaExtraccion.getText());
			Principal.revision.setEstrategiaSintensis(estrategiaSintesis.getText());
			Principal.revision.setEstrategiasSeleccion(estrategiaSeleccion.getText());
			Principal.revision.setResolucionConflictos(resolucionConflictos.getText());
			Principal.revision.actualizarDatos();
	}
	
	/**
	 * Reached on any property change of the start-date chooser, so it only enables Guardar;
	 * comparing the two dates is left to guardarCambios.
	 */
	private void fechaInicioPropertyChange(PropertyChangeEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void fechaFinPropertyChange(PropertyChangeEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void tituloKeyTyped(KeyEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void antecedentesKeyTyped(KeyEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void estrategiaBusquedaKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}

	private void justificacionKeyTyped(KeyEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void estrategiaSeleccionKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}
	
	private void estrategiaExtraccionKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}
	
	private void planificacionKeyTyped(KeyEvent evt) {
			Guardar.setEnabled(true);
	}
	
	private void estrategiaSintesisKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}
	
	private void resolucionConflictosKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}
	
	private void estrategiaDivulgacionKeyTyped(KeyEvent evt) {
			Guardar2.setEnabled(true);
	}
	
	/**
	 * Static, so it can run without a panel reference; it reads the static widgets of the last
	 * panel built. Saving needs the start date strictly before the end date when both are set, and
	 * a non-empty title; otherwise an error dialog appears and nothing is changed.
	 */
	public static void guardarCambios(){
		boolean correcto=true;
		// compareTo returning zero or more rejects equal dates too: start 10/03 and end 10/03 give
		// 0 and fail, while start 09/03 and end 10/03 give a negative value and pass. If either
		// date is empty, the check is skipped.
		if(fechaInicio.getDate()!=null && fechaFin.getDate()!=null && fechaInicio.getDate().compareTo(fechaFin.getDate())>=0){
			correcto=false;
		}
		if(correcto){
			// Only the exact empty string is refused; a title made of spaces passes.
			if(!titulo.getText().equals("")){
				Guardar.setEnabled(false);
				// The folder under C:/SLRTool named after the old title is renamed to the new
				// title before setTitulo runs, because getTitulo must still return the old name
				// here. Example: changing Review1 to Review2 renames C:/SLRTool/Review1 to
				// C:/SLRTool/Review2.
				new File("C:/SLRTool/"+Principal.revision.getTitulo()).renameTo(new File("C:/SLRTool/"+titulo.getText()));
				Principal.revision.setTitulo(titulo.getText());
				Principal.revision.setFechaInicio(fechaInicio.getDate());
				Principal.revision.setFechaFin(fechaFin.getDate());
				Principal.revision.setAntecedentes(antecedentes.getText());
				Principal.revision.setJustificacion(justificacion.getText());
				Principal.revision.setPlanificacion(planificacion.getText());
				// Every field is copied first, so this single actualizarDatos call stores them all
				// together.
				Principal.revision.actualizarDatos();
			}else{
				
				// The dialog has no parent component because this static method has no panel
				// instance to pass.
				JOptionPane.showMessageDialog(null, message.getString("tituloVacio"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);	
			}
		}else{
			JOptionPane.showMessageDialog(null, message.getString("menorFecha"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Cancelling returns null and adds nothing, but an empty string is accepted. The criterion is
	 * added to the review's collection and saved before its row appears, and the one-element array
	 * that received the input is reused as the table row.
	 */
	private void agregarInclusionActionPerformed(ActionEvent evt) {
		String criterios[]=new String[1];
		criterios[0]= JOptionPane.showInputDialog(this, message.getString("introducir")+message.getString("criteriosD")+message.getString("inclusion"), message.getString("nuevo")+message.getString("criteriosD")+message.getString("inclusion"), JOptionPane.QUESTION_MESSAGE);
		if(criterios[0]!=null){
			Criterioinclusion c=new Criterioinclusion(Principal.revision, criterios[0]);
			Principal.revision.getCriterioinclusions().add(c);
			c.guardar();
			cInclusionModel.addRow(criterios);
		}
	}
	
	/**
	 * Same sequence as the inclusion handler, writing to the exclusion collection and the
	 * exclusion model.
	 */
	private void agregarExclusionActionPerformed(ActionEvent evt) {
		String criterios[]=new String[1];
		criterios[0]= JOptionPane.showInputDialog(this, message.getString("introducir")+message.getString("criteriosD")+message.getString("exclusion"), message.getString("nuevo")+message.getString("criteriosD")+message.getString("exclusion"), JOptionPane.QUESTION_MESSAGE);
		if(criterios[0]!=null){
			Criterioexclusion c=new Criterioexclusion(Principal.revision, criterios[0]);
			Principal.revision.getCriterioexclusions().add(c);
			c.guardar();
			cExclusionModel.addRow(criterios);
		}
	}
		
	/**
	 * Deletes the criterion shown in the selected row: it is found by its displayed text and the
	 * review, deleted, dropped from the collection, and only then is the row removed. With no
	 * selection the -1 check skips everything.
	 */
	private void eliminarInclusionActionPerformed(ActionEvent evt){
		try{
			int fila=cInclusion.getSelectedRow();
			if(fila!=-1){
				// A blank Criterioinclusion is filled by bucarPorCriterio from the stored
				// criterion whose text matches the cell.
				Criterioinclusion ci=new Criterioinclusion();
				ci.bucarPorCriterio((String)cInclusion.getValueAt(fila, 0),Principal.revision);
				ci.eliminar();
				Principal.revision.getCriterioinclusions().remove(ci);
				cInclusionModel.removeRow(fila);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void eliminarExclusionActionPerformed(ActionEvent evt){
		try{
			int fila=cExclusion.getSelectedRow();
			if(fila!=-1){
				Criterioexclusion ce=new Criterioexclusion();
				ce.bucarPorCriterio((String)cExclusion.getValueAt(fila, 0),Principal.revision);
				ce.eliminar();
				Principal.revision.getCriterioexclusions().remove(ce);
				cExclusionModel.removeRow(fila);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Cancelling does nothing. The name is saved as a Participante of this review with code 1; if
	 * guardar throws ConstraintViolationException, no row is added and the nombrePexiste message
	 * is shown.
	 */
	private void nuevoBuscarActionPerformed(ActionEvent evt) {
		String nombre = JOptionPane.showInputDialog(this, message.getString("introducirPersona"), message.getString("nuevoBusqueda"), JOptionPane.QUESTION_MESSAGE);
		if(nombre!=null){
			Participante p=new Participante(nombre, Principal.revision, 1);
			try{
				p.guardar();
				DefaultTableModel modelo=(DefaultTableModel)personasBusqueda.getModel();
				Object n[]=new Object[1];
				n[0]=nombre;
				modelo.addRow(n);
			}catch(ConstraintViolationException e){
				JOptionPane.showMessageDialog(this, message.getString("nombrePexiste"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Looks the selected name up with buscar, using the same code 1 that
	 * nuevoBuscarActionPerformed saves with, deletes the first match and removes the row.
	 * getSelectedRow is read twice, and nothing in between changes the selection.
	 */
	private void borrarBuscarActionPerformed(ActionEvent evt) {
	DefaultTableModel modelo=(DefaultTableModel)personasBusqueda.getModel();
	Participante p=new Participante();
	p=((Participante)p.buscar((String)personasBusqueda.getValueAt(personasBusqueda.getSelectedRow(),0), Principal.revision,1).get(0));
	p.borrar();
	modelo.removeRow(personasBusqueda.getSelectedRow());
	borrarBuscar.setEnabled(false);
	}
	
	/**
	 * Same as nuevoBuscarActionPerformed, but saves with code 2 and adds the row to
	 * personasSeleccion.
	 */
	private void nuevoSeleccionarActionPerformed(ActionEvent evt) {
		String nombre = JOptionPane.showInputDialog(this, message.getString("introducirPersona"), message.getString("nuevoSeleccion"), JOptionPane.QUESTION_MESSAGE);
		if(nombre!=null){
			Participante p=new Participante( nombre, Principal.revision, 2);
			try{
				p.guardar();
				DefaultTableModel modelo=(DefaultTableModel)personasSeleccion.getModel();
				Object n[]=new Object[1];
				n[0]=nombre;
				modelo.addRow(n);
			}catch(ConstraintViolationException e){
				JOptionPane.showMessageDialog(this, message.getString("nombrePexiste"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Same as borrarBuscarActionPerformed with code 2 and the selection table; the first match
	 * returned by buscar is the one deleted.
	 */
	private void borrarSeleccionarActionPerformed(ActionEvent evt) {
		DefaultTableModel modelo=(DefaultTableModel)personasSeleccion.getModel();
		Participante p=new Participante();
		p=((Participante)p.buscar((String)personasSeleccion.getValueAt(personasSeleccion.getSelectedRow(),0), Principal.revision,2).get(0));
		p.borrar();
		modelo.removeRow(personasSeleccion.getSelectedRow());
		borrarSeleccionar.setEnabled(false);
	}
	
	private void personasBusquedaMouseClicked(MouseEvent evt) {
		borrarBuscar.setEnabled(true);
	}
	
	private void personasSeleccionMouseClicked(MouseEvent evt) {
		borrarSeleccionar.setEnabled(true);
	}
	
	/**
	 * A new question starts with an empty answer, both in the Preguntas object and in the row's
	 * second cell; cancelling adds nothing. The answer cell is filled before the null check so the
	 * array is ready to serve as the table row.
	 */
	private void agregarRQActionPerformed(ActionEvent evt) {
		String criterios[]=new String[2];
		criterios[0]= JOptionPane.showInputDialog(this, message.getString("introducirPregunta"), message.getString("nuevaPregunta"), JOptionPane.QUESTION_MESSAGE);
		criterios[1]="";
		if(criterios[0]!=null){
			Preguntas p=new Preguntas(Principal.revision, criterios[0], "");
			Principal.revision.getPreguntases().add(p);
			p.guardar();
			DefaultTableModel modelo=(DefaultTableModel)this.rQuestions.getModel();
			modelo.addRow(criterios);
		}	
	}
	
	/**
	 * There is no -1 check here: with no selection, getValueAt(-1, 0) reaches Vector.elementAt(-1)
	 * inside DefaultTableModel, which throws ArrayIndexOutOfBoundsException, and the catch shows
	 * poderEliminar instead of deleting anything.
	 */
	private void eliminarRQActionPerformed(ActionEvent evt){
		try{
			int fila=rQuestions.getSelectedRow();
			Preguntas p=new Preguntas();
			p.buscarPorPregunta((String)rQuestions.getValueAt(fila, 0),Principal.revision);
			p.eliminar();
			Principal.revision.getPreguntases().remove(p);
			DefaultTableModel modelo=(DefaultTableModel)this.rQuestions.getModel();
			modelo.removeRow(fila);
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * When an answer is given, the question is taken out of the collection and added back with
	 * it. If the dialog is cancelled, the collection is left as it was.
	 */
	private void contestarRQActionPerformed(ActionEvent evt){
		try{
			// The same no-selection path applies as in the delete handler, reported here with
			// poderModificar before any dialog for the answer opens.
			int fila=rQuestions.getSelectedRow();
			Preguntas p=new Preguntas();
			p.buscarPorPregunta((String)rQuestions.getValueAt(fila, 0),Principal.revision);
			String respuesta = JOptionPane.showInputDialog(this, message.getString("introducirRespuesta"), message.getString("contestarPregunta"), JOptionPane.QUESTION_MESSAGE);
			if(respuesta!=null){
				Principal.revision.getPreguntases().remove(p);
				p.setRespuesta(respuesta);
				p.actualizar();
				Principal.revision.getPreguntases().add(p);
				DefaultTableModel modelo=(DefaultTableModel)rQuestions.getModel();
				// The cell takes the answer read back from p, the same text that was just set and
				// stored.
				modelo.setValueAt(p.getRespuesta(), fila, 1);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderModificar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Unlike the other add handlers, this one refuses an empty name as well as a cancel. After the
	 * source is saved, one empty adaptation is made for each search string: with 3 strings, 3 rows
	 * of new source, string, empty text and no date are appended to cadenasBusqueda and 3
	 * Adaptacioncadenas are saved.
	 */
	private void agregarFuenteActionPerformed(ActionEvent evt){
		String fuente[]=new String[1];
		fuente[0]= JOptionPane.showInputDialog(this, message.getString("introducirFuente"), message.getString("nuevaFuente"), JOptionPane.QUESTION_MESSAGE);
		if(fuente[0]!=null&&!fuente[0].equals("")){
			Fuente p=new Fuente(fuente[0], Principal.revision);
			Principal.revision.getFuentes().add(p);
			p.guardar();
			DefaultTableModel modelo=(DefaultTableModel)this.fuentes.getModel();
			modelo.addRow(fuente);
			// One empty adaptation per existing search string for the new source
			Cadenasbusqueda aux = new Cadenasbusqueda();
			// The search strings are read through listarTodas for the review rather than from the
			// review's in-memory collection.
			List<Object> l = aux.listarTodas(Principal.revision);
			for (int i= 0; i < l.size(); i++) {
				Cadenasbusqueda cad = (Cadenasbusqueda) l.get(i);
				String[] cadenaAdaptada = new String[4];
				cadenaAdaptada[0] = p.getNombre();
				cadenaAdaptada[1] = cad.getCadena();
				cadenaAdaptada[2] = "";
				cadenaAdaptada[3] = null;
				DefaultTableModel modelo2 = (DefaultTableModel) cadenasBusqueda.getModel();
				modelo2.addRow(cadenaAdaptada);
				// Saved with the search string, an empty adapted text, the new source and no date,
				// matching the row just added.
				Adaptacioncadenas a = new Adaptacioncadenas(cad, "", p, null);
				a.guardar();
			}	
		}
	}
	
	/**
	 * The source row and the adaptation rows shown for this source are removed.
	 */
	private void borrarFuenteActionPerformed(ActionEvent evt){
		// The source name is read from the row and passed to borrarAdaptaciones before removeRow,
		// since afterwards that row index holds another source or none. With no selection, the row
		// -1 lookup throws and the catch shows poderEliminar.
		try{
			int fila=fuentes.getSelectedRow();
			Fuente p=new Fuente();
			p.buscarPorFuente((String)fuentes.getValueAt(fila, 0),Principal.revision);
			p.eliminar();
			Principal.revision.getFuentes().remove(p);
			DefaultTableModel modelo=(DefaultTableModel)fuentes.getModel();
			// Column 0 of cadenasBusqueda holds source names. Example: sources A and B with
			// strings x and y give four adaptation rows; deleting A removes (A, x) and (A, y) and
			// keeps B's two.
			borrarAdaptaciones(modelo.getValueAt(fila, 0), 0);
			modelo.removeRow(fila);
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Mirror of agregarFuenteActionPerformed with the roles swapped: one empty adaptation per
	 * existing source for the new string. Cancelling adds nothing, but here an empty string is
	 * accepted.
	 */
	private void agregarCadenaActionPerformed(ActionEvent evt){
		String cadena[]=new String[1];
		cadena[0]= JOptionPane.showInputDialog(this, message.getString("introducirCadOr"), message.getString("nuevaCadOr"), JOptionPane.QUESTION_MESSAGE);
		if(cadena[0]!=null){
			Cadenasbusqueda p=new Cadenasbusqueda(Principal.revision, cadena[0]);
			Principal.revision.getCadenasbusquedas().add(p);
			p.guardar();
			DefaultTableModel modelo=(DefaultTableModel)palabrasClave.getModel();
			modelo.addRow(cadena);
			// One empty adaptation per existing source for the new search string
			Fuente aux = new Fuente();
			List<Object> l = aux.listarTodas(Principal.revision);
			for (int i= 0; i < l.size(); i++) {
				Fuente f = (Fuente) l.get(i);
				String[] cadenaAdaptada = new String[4];
				cadenaAdaptada[0] = f.getNombre();
				cadenaAdaptada[1] = p.getCadena();
				cadenaAdaptada[2] = "";
				cadenaAdaptada[3] = null;
				DefaultTableModel modelo2 = (DefaultTableModel) cadenasBusqueda.getModel();
				modelo2.addRow(cadenaAdaptada);
				// Saved with the new string, an empty adapted text, the listed source and no date,
				// matching the row just added.
				Adaptacioncadenas a = new Adaptacioncadenas(p, "", f, null);
				a.guardar();
			}
		}
	}
	
	/**
	 * The keyword row and its adaptation rows in cadenasBusqueda are removed.
	 */
	private void borrarCadenaActionPerformed(ActionEvent evt){
		try{
			int fila=palabrasClave.getSelectedRow();
			Cadenasbusqueda p=new Cadenasbusqueda();
			p.buscarPorCadena((String)palabrasClave.getValueAt(fila, 0),Principal.revision);
			p.eliminar();
			Principal.revision.getCadenasbusquedas().remove(p);
			DefaultTableModel modelo=(DefaultTableModel)palabrasClave.getModel();
			// Column 1 holds the original search string, so the rows removed are this string's
			// adaptations for every source.
			borrarAdaptaciones(modelo.getValueAt(fila, 0), 1);
			modelo.removeRow(fila);
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}	
	}
	
	/**
	 * Quita de cadenasBusqueda las filas cuyo valor en la columna dada es el indicado
	 */
	private void borrarAdaptaciones(Object valor, int columna){
		// Walks from the last row to the first so that removing row i only shifts rows already
		// checked. Going forward, rows A, A, B would lose the first A at i = 0, move the second A
		// to index 0 and skip it at i = 1. valor must not be null; cells holding null never match.
		DefaultTableModel modelo=(DefaultTableModel)cadenasBusqueda.getModel();
		for(int i=modelo.getRowCount()-1;i>=0;i--)
			if(valor.equals(modelo.getValueAt(i, columna)))
				modelo.removeRow(i);
	}
	
	/**
	 * Finds the adaptation from the selected row's source name in column 0 and original string in
	 * column 1, then opens ModificarCadena with that row index and the adaptation. With no
	 * selection, the -1 check shows poderModificar.
	 */
	private void modificarCadenaBusquedaActionPerformed(ActionEvent evt){
		try{
			int fila=cadenasBusqueda.getSelectedRow();
			if(fila!=-1){
				Adaptacioncadenas p=new Adaptacioncadenas();
				Cadenasbusqueda cad=new Cadenasbusqueda();
				cad.buscarPorCadena((String)cadenasBusqueda.getValueAt(fila,1), Principal.revision);
				Fuente aux = new Fuente();
				aux.buscarPorFuente((String)cadenasBusqueda.getValueAt(fila,0),Principal.revision);
				p.buscarAdaptacion( (String)cadenasBusqueda.getValueAt(fila,0), (String)cadenasBusqueda.getValueAt(fila,1),Principal.revision);
				ModificarCadena mod= new ModificarCadena(fila,p);
				mod.show();
			}else{
				JOptionPane.showMessageDialog(this, message.getString("poderModificar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderModificar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Cancelling adds nothing. The criterion is added to the collection, saved, and shown; then
	 * cruzarConDocs runs with the saved criterion and the review, always after guardar.
	 */
	private void agregarCriterioActionPerformed(ActionEvent evt) {
		String criterios[]=new String[1];
		criterios[0]= JOptionPane.showInputDialog(this, message.getString("introducir")+message.getString("criterioCalidad"), message.getString("nuevo")+message.getString("criterioCalidad"), JOptionPane.QUESTION_MESSAGE);
		if(criterios[0]!=null){
			Criteriocalidad cc=new Criteriocalidad(Principal.revision, criterios[0]);
			Principal.revision.getCriteriocalidads().add(cc);
			cc.guardar();
			DefaultTableModel modelo=(DefaultTableModel)this.cCalidad.getModel();
			modelo.addRow(criterios);
			Calidaddocumento cd=new Calidaddocumento();
			cd.cruzarConDocs(cc, Principal.revision);
		}
		
	}
	
	private void modificarCriterioActionPerformed(ActionEvent evt) {
		JOptionPane.showInputDialog(this, message.getString("introducirCrital"), message.getString("modificarCritCal"), JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Finds the quality criterion by its cell text, deletes it, drops it from the collection and
	 * removes the row; with no selection, the row -1 lookup throws and the catch shows
	 * poderEliminar.
	 */
	private void borrarCriterioActionPerformed(ActionEvent evt) {
		try{
			int fila=cCalidad.getSelectedRow();
			Criteriocalidad cc=new Criteriocalidad();
			cc.bucarPorCriterio((String)cCalidad.getValueAt(fila, 0),Principal.revision);
			cc.eliminar();
			Principal.revision.getCriteriocalidads().remove(cc);
			DefaultTableModel modelo=(DefaultTableModel)this.cCalidad.getModel();
			modelo.removeRow(fila);
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderEliminar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
	/**
	 * Re-applies every label, button, column header and tab title from the given bundle, using the
	 * same keys and concatenations as initGUI, and then stores the bundle for later dialogs. Tab
	 * titles are set by index, so the order of addTab calls in initGUI must stay in step with
	 * indexes 0 to 5.
	 */
	public void cambiarIdioma(ResourceBundle message) {
		jLabel1.setText(message.getString("nombreRev"));
		jLabel2.setText(message.getString("fechaIni"));
		jLabel3.setText(message.getString("fechaFin"));
		jLabel4.setText(message.getString("antecedentes"));
		jLabel5.setText(message.getString("justificacion"));
		jLabel7.setText(message.getString("planificacion")+":");
		jLabel12.setText(message.getString("perBusqueda"));
		Guardar.setText(message.getString("guardar"));
		jLabel22.setText(message.getString("perSeleccion"));
		nuevoBuscar.setText(message.getString("agregar"));
		borrarBuscar.setText(message.getString("borrar"));
		nuevoSeleccionar.setText(message.getString("agregar"));
		borrarSeleccionar.setText(message.getString("borrar"));
		agregarRQ.setText(message.getString("agregar")+message.getString("pregunta"));
		eliminarRQ.setText(message.getString("borrar")+message.getString("pregunta"));
		contestarRQ.setText(message.getString("contestar")+message.getString("pregunta"));
		agregarFuente.setText(message.getString("agregar")+" "+message.getString("fuente2"));
		borrarFuente.setText(message.getString("borrar")+" "+message.getString("fuente2"));
		jLabel16.setText(message.getString("cadenasOr")+":");
		jLabel17.setText(message.getString("adaptacion"));
		agregarCadena.setText(message.getString("agregar")+message.getString("cadena"));
		borrarCadena.setText(message.getString("borrar")+message.getString("cadena"));
		modificarCadenaBusqueda.setText(message.getString("modificar")+message.getString("cadena"));
		jLabel8.setText(message.getString("estraSeleccion"));
		jLabel9.setText(message.getString("estraExtraccion"));
		jLabel10.setText(message.getString("estraSintesis"));
		jLabel11.setText(message.getString("estraDivulgacion"));
		Guardar2.setText(message.getString("guardar"));
		jLabel13.setText(message.getString("conflicto"));
		jLabel14.setText(message.getString("criteriosD")+message.getString("inclusion")+":");
		jLabel15.setText(message.getString("criteriosD")+message.getString("exclusion")+":");
		agregarInclusion.setText(message.getString("agregar"));
		eliminarInclusion.setText(message.getString("borrar"));
		agregarExclusion.setText(message.getString("agregar"));
		eliminarExclusion.setText(message.getString("borrar"));
		modificarInclusion.setText(message.getString("modificar"));
		modificarExclusion.setText(message.getString("modificar"));
		agregarCriterio.setText(message.getString("agregar")+message.getString("criterioCalidad"));
		borrarCriterio.setText(message.getString("borrar")+message.getString("criterioCalidad"));
		
		// Header text lives in each table's column model, so it is changed there; the rows in the
		// table models keep their data.
		personasBusqueda.getColumnModel().getColumn(0).setHeaderValue(message.getString("nombre"));
		personasSeleccion.getColumnModel().getColumn(0).setHeaderValue(message.getString("nombre"));
		rQuestions.getColumnModel().getColumn(0).setHeaderValue(message.getString("pregInvestigacion"));
		rQuestions.getColumnModel().getColumn(1).setHeaderValue(message.getString("respuesta"));
		fuentes.getColumnModel().getColumn(0).setHeaderValue(message.getString("fuente2"));
		palabrasClave.getColumnModel().getColumn(0).setHeaderValue(message.getString("cadenasOr"));
		cadenasBusqueda.getColumnModel().getColumn(0).setHeaderValue(message.getString("fuente2"));
		cadenasBusqueda.getColumnModel().getColumn(1).setHeaderValue(message.getString("cadenasOr"));
		cadenasBusqueda.getColumnModel().getColumn(2).setHeaderValue(message.getString("adaptacion"));
		cadenasBusqueda.getColumnModel().getColumn(3).setHeaderValue(message.getString("fechaBus"));
		cInclusion.getColumnModel().getColumn(0).setHeaderValue(message.getString("criteriosD")+message.getString("inclusion"));
		cExclusion.getColumnModel().getColumn(0).setHeaderValue(message.getString("criteriosD")+message.getString("exclusion"));
		cCalidad.getColumnModel().getColumn(0).setHeaderValue(message.getString("criterioCalidad"));
		jLabel6.setText(message.getString("fuente"));
		pestanias.setTitleAt(0, message.getString("datosGenerales"));
		pestanias.setTitleAt(1, message.getString("pregInvestigacion"));
		pestanias.setTitleAt(2, message.getString("estraBusqueda"));
		pestanias.setTitleAt(3, message.getString("comentarios"));
		pestanias.setTitleAt(4, message.getString("criterioCalidad"));
		pestanias.setTitleAt(5, message.getString("criteriosD")+message.getString("inclusion")+"/"+message.getString("exclusion"));
		// The assignment goes through this, but the field is static, so the new bundle applies to
		// every panel and to static guardarCambios.
		this.message=message;
	}
	
	/**
	 * Looks the criterion up by the selected text and removes it from the review's collection
	 * before asking for new text; on a non-null answer it sets the text, persists it with
	 * actualizar, adds it back and rewrites the cell. With no selection, the row -1 lookup ends in
	 * the catch with poderModificar.
	 */
	private void modificarInclusionActionPerformed(ActionEvent evt) {
		try{
			int fila=cInclusion.getSelectedRow();
			Criterioinclusion c=new Criterioinclusion();
			c.bucarPorCriterio((String)cInclusion.getValueAt(fila, 0), Principal.revision);
			Principal.revision.getCriterioinclusions().remove(c);
			String respuesta = JOptionPane.showInputDialog(this, message.getString("introducirCriterioInclusion"), message.getString("modificarCriterioInclusion"), JOptionPane.QUESTION_MESSAGE);
			if(respuesta!=null){
				c.setCriterio(respuesta);
				c.actualizar();
				Principal.revision.getCriterioinclusions().add(c);
				DefaultTableModel modelo=(DefaultTableModel)this.cInclusion.getModel();
				modelo.setValueAt(c.getCriterio(), fila, 0);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderModificar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Same steps as modificarInclusionActionPerformed, applied to exclusion criteria, their
	 * collection and their table.
	 */
	private void modificarExclusionActionPerformed(ActionEvent evt) {
		try{
			int fila=cExclusion.getSelectedRow();
			Criterioexclusion c=new Criterioexclusion();
			c.bucarPorCriterio((String)cExclusion.getValueAt(fila, 0), Principal.revision);
			Principal.revision.getCriterioexclusions().remove(c);
			String respuesta = JOptionPane.showInputDialog(this, message.getString("introducirCriterioExlusion"), message.getString("modificarCriterioExclusion"), JOptionPane.QUESTION_MESSAGE);
			if(respuesta!=null){
				c.setCriterio(respuesta);
				c.actualizar();
				Principal.revision.getCriterioexclusions().add(c);
				DefaultTableModel modelo=(DefaultTableModel)this.cExclusion.getModel();
				modelo.setValueAt(c.getCriterio(), fila, 0);
			}
		}catch(ArrayIndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, message.getString("poderModificar"),message.getString("atencion"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
}
