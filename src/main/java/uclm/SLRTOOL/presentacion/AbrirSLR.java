/*
 * Shows a window listing every stored review by title and, depending on the mode passed to the
 * constructor, either opens the chosen review in the main frame or deletes it. The constructor
 * builds the widgets, fills the combo box from Revision.buscarTodas and then records the mode. On
 * Aceptar the selected title is looked up again: mode 1 installs the review as Principal.revision,
 * while any other value deletes it, first clearing the main frame when the deleted review is the
 * one currently open. Shared state lives in Principal's static fields.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.hibernate.exception.SQLGrammarException;

import uclm.SLRTOOL.dominio.Revision;
import uclm.SLRTOOL.dominio.Tipodocumento;

public class AbrirSLR extends javax.swing.JFrame {
	private JLabel jLabel1;
	private JComboBox revisiones;
	private JButton Aceptar;
	private JButton Cancelar;
	/**
	 * Mode chosen by the caller: 1 opens the selected review and 2 sets the delete title, while
	 * the Aceptar handler deletes for any value other than 1.
	 */
	private int tipo;
    public static ResourceBundle message;
	
	public AbrirSLR(int tipo) {
		super();
		try{
        	UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e ){
          e.printStackTrace();
        }
        // message must be copied from Principal before initGUI, because every label and button
        // text is read from it there.
        message=Principal.message;   
		initGUI();
		// rellenarCombo runs before tipo is assigned and does not read it.
		rellenarCombo();
		this.tipo=tipo;
		if(tipo==1) 
			this.setTitle(message.getString("abrirSLR"));
		if(tipo==2) 
			this.setTitle(message.getString("borrarSLR"));
		
	}
	
	/**
	 * Returns 0 when at least one review exists and -1 when there are none. Titles are appended
	 * after the "..." placeholder, so two reviews give a combo box with three entries. When the
	 * list is empty the user is told and the window is disposed, but the constructor still carries
	 * on afterwards.
	 */
	private int rellenarCombo() {
		Revision r=new Revision();
		List<Object> rev=r.buscarTodas();
		int res=-1;
		if(!rev.isEmpty()) {
			res=0;
			for(int i=0;i<rev.size();i++) {
				this.revisiones.addItem( ((Revision)rev.get(i)).getTitulo());
			}
		}
		else {
			JOptionPane.showMessageDialog(this, message.getString("noHayRevisiones"), message.getString("atencion"), JOptionPane.INFORMATION_MESSAGE);
        	this.dispose();
		}
		return res;
	}
	
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			getContentPane().setLayout(null);
			{
				this.setIconImage(new ImageIcon(getClass().getClassLoader().getResource( "uclm/SLRTOOL/presentacion/lupa2.gif" ) ).getImage());
			}
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1);
				jLabel1.setText(message.getString("seleccioneSLR"));
				jLabel1.setBounds(35, 26, 131, 17);
			}
			{
				// The "..." entry is the placeholder that AceptarActionPerformed treats as no
				// selection.
				ComboBoxModel revisionesModel = 
					new DefaultComboBoxModel(
							new String[] { "..."});
				revisiones = new JComboBox();
				getContentPane().add(revisiones);
				revisiones.setModel(revisionesModel);
				revisiones.setBounds(35, 55, 263, 24);
			}
			{
				Aceptar = new JButton();
				getContentPane().add(Aceptar);
				Aceptar.setText(message.getString("aceptar"));
				Aceptar.setBounds(41, 203, 97, 24);
				Aceptar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						AceptarActionPerformed(evt);
					}
				});
			}
			{
				Cancelar = new JButton();
				getContentPane().add(Cancelar);
				Cancelar.setText(message.getString("cancelar"));
				Cancelar.setBounds(172, 203, 106, 24);
				Cancelar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						CancelarActionPerformed(evt);
					}
				});
			}

			pack();
			// Calling setSize after pack replaces the packed size with a fixed 346 by 300 frame,
			// which the absolute bounds above assume.
			this.setSize(346, 300);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	private void AceptarActionPerformed(ActionEvent evt) {
		// Selecting the placeholder only shows a warning and keeps the window open.
		if(((String)this.revisiones.getSelectedItem()).equals("...")) {
			JOptionPane.showMessageDialog(this, message.getString("debeSeleccionarRevision"), message.getString("atencion"), JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			Revision r=new Revision();
			try{
				List<Object> revis=r.obtenerPorTitulo((String)this.revisiones.getSelectedItem());
				// The review is found by title and the first match is used, so two reviews with
				// the same title resolve to whichever the query returns first.
				r=(Revision)revis.get(0);
				if (this.tipo==1){
					Principal.revision=r;
					Principal.ver.setEnabled(true);
					VistaRevision vr=new VistaRevision();
					Principal.frame.setTitle("SLR-Tool ("+message.getString("planificacion_protocolo")+")" );
					Principal.frame.setContentPane(vr);
					Principal.frame.pack();
				}
				else {
					//	Si la revisión que se va a borrar es la que hay abierta
						if(Principal.revision!=null && Principal.revision.equals(r)) {
							// The open review is cleared and the main frame reset before deletion,
							// so the view no longer shows it; the view and import menu items are
							// disabled because nothing is open.
							Principal.revision=null;
							VistaRevision vr=new VistaRevision();
							Principal.frame.setTitle(message.getString("planificacion"));
							Principal.frame.setContentPane(vr);
							Principal.frame.pack();
							Principal.ver.setEnabled(false);
							Principal.importar.setEnabled(false);
						}
					// Deletion happens only after the main frame has been reset.
					r.borrar();
				}
				// The window closes only once the open or delete path finishes; a
				// SQLGrammarException keeps it open and shows a database error instead.
				this.dispose();
			}catch(SQLGrammarException e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, message.getString("errorbbdd"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	private void rellenarTipos() {
		Tipodocumento t=new Tipodocumento();
		List<Object> l=t.listarTodos();
		for(int i=0;i<l.size();i++) {
			VistaDocumentos.tipos.addItem(((Tipodocumento)l.get(i)).getTipo());
		}
	}
	private void CancelarActionPerformed(ActionEvent evt) {
		this.dispose();
	}
}
