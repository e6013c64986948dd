/*
 * Imports a single document from a PDF plus a reference file. The reference file's extension
 * selects the EndNote, BibTeX or RIS processor from Factory. The two browse buttons fill doc and
 * ref. aceptarActionPerformed checks the source and both files, saves the reference file under the
 * revision title, and reads its metadata. It then attaches the PDF path and the source, and fills
 * a missing abstract from the PDF before storing. All of this runs on the event thread, so the
 * window stays blocked until storage ends.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Factory;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.IProccessor;

public class ImportarReferenciaPanel extends javax.swing.JPanel {
	private JLabel jLabel1;
	private JTextField documento;
	private JLabel jLabel2;
	private JFileChooser chooser;
	private JButton aceptar;
	private JButton buscarReferencia;
	private JButton buscarDoc;
	private JTextField referencia;
	/**
	 * PDF chosen with buscarDoc; null until a file is picked.
	 */
	private File doc;
	/**
	 * Reference file chosen with buscarReferencia; its extension decides which processor is used.
	 */
	private File ref;
	private JLabel jLabel3;
	private JComboBox fuentes;
	private JFileChooser chooser2;
	private ImportarDocs frame;
    public static ResourceBundle message= Principal.message;

	public ImportarReferenciaPanel(JFrame ventana) {
		message=Principal.message;
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) { e.printStackTrace(); }
		this.initGUI();
		// The window must be an ImportarDocs; any other JFrame makes this cast throw
		// ClassCastException.
		frame=(ImportarDocs)ventana;
		// Runs after initGUI because the fuentes combo is created there through getFuentes.
		cargarCombo();
	}

	private void initGUI() {
		try {
			this.setPreferredSize(new java.awt.Dimension(449, 252));
			this.setLayout(null);
			{
				jLabel1 = new JLabel();
				this.add(jLabel1);
				jLabel1.setText("PDF:");
				jLabel1.setBounds(30, 32, 36, 17);
			}
			{
				documento = new JTextField();
				this.add(documento);
				documento.setBounds(30, 60, 220, 24);
				// Disabled so the path can only come from the chooser.
				documento.setEnabled(false);
			}
			{
				jLabel2 = new JLabel();
				this.add(jLabel2);
				jLabel2.setText("EndNote/BibTeX/Ris:");
				jLabel2.setBounds(30, 96, 191, 17);
			}
			{
				referencia = new JTextField();
				this.add(referencia);
				referencia.setBounds(30, 130, 220, 24);
				referencia.setEnabled(false);
			}
			{
				buscarDoc = new JButton();
				this.add(buscarDoc);
				buscarDoc.setText(message.getString("buscar"));
				buscarDoc.setBounds(282, 60, 97, 24);
				buscarDoc.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buscarDocActionPerformed(evt);
					}
				});
			}
			{
				buscarReferencia = new JButton();
				this.add(buscarReferencia);
				buscarReferencia.setText(message.getString("buscar"));
				buscarReferencia.setBounds(282, 130, 97, 24);
				buscarReferencia.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buscarReferenciaActionPerformed(evt);
					}
				});
			}
			{
				aceptar = new JButton();
				this.add(aceptar);
				this.add(getJLabel3());
				// First call to getFuentes, which creates the combo that cargarCombo later fills.
				this.add(getFuentes());
				aceptar.setText(message.getString("aceptar"));
				aceptar.setBounds(282, 202, 96, 24);
				aceptar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						aceptarActionPerformed(evt);
					}
				});
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	private JFileChooser getChooser() {
		if(chooser == null) {
			chooser= new JFileChooser();
			FileFilter filter=new PdfFileFilter();
			chooser.setFileFilter(filter);
		}
		return chooser;
	}
	
	private JFileChooser getChooser2() {
		if(chooser2 == null) {
			chooser2= new JFileChooser();
			FileFilter filter=new ReferenceFileFilter();
			chooser2.setFileFilter(filter);
		}
		return chooser2;
	}

	/**
	 * Only files can be chosen, filtered to PDF. On cancel getSelectedFile is null, and the caught
	 * NullPointerException leaves the field unchanged while doc becomes null.
	 */
	private void buscarDocActionPerformed(ActionEvent evt) {
		chooser=new JFileChooser(new File(System.getProperty("user.home")));
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter filter = new PdfFileFilter();
		chooser.setFileFilter(filter);
		chooser.showOpenDialog(this);
		doc=chooser.getSelectedFile();
		try{
			documento.setText(doc.getPath());
		}catch(NullPointerException e){
		}
	}

	private void buscarReferenciaActionPerformed(ActionEvent evt) {
		// A new chooser opens in the home folder on each click, with ReferenceFileFilter as its
		// filter.
		chooser2=new JFileChooser(new File(System.getProperty("user.home")));
		chooser2.setMultiSelectionEnabled(true);
		chooser2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter filter = new ReferenceFileFilter();
		chooser2.setFileFilter(filter);
		chooser2.showOpenDialog(this);
		// A cancelled dialog gives null, which clears ref while the text field keeps its old path.
		ref=chooser2.getSelectedFile();
		if(ref!=null)
			referencia.setText(ref.getPath());
	}

	private void aceptarActionPerformed(ActionEvent evt) {
		// '...' is the placeholder item and means no source has been chosen.
		if(fuentes.getSelectedItem().equals("...")){
			JOptionPane.showMessageDialog(frame, message.getString("debeSeleccionarFuente"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}else if(ref==null || doc==null){
			// When both files are missing, the reference message is shown because ref is tested
			// first.
			JOptionPane.showMessageDialog(frame, message.getString(ref==null ? "debeSeleccionarReferencia" : "debeSeleccionarRuta"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}else{
			
			Documento docu=null;
			IProccessor procesador=null;
			//Almacenar el documento en el proyecto.
			if(ref.getName().toLowerCase().endsWith(".enw")){
				procesador=Factory.getInstance("uclm.SLRTOOL.dominio.EndNoteProccessor");
				procesador.guardarDocumento(ref, Principal.revision.getTitulo(), ".enw");
			}else{
				if(ref.getName().toLowerCase().endsWith(".bib")){
					procesador=Factory.getInstance("uclm.SLRTOOL.dominio.BibTeXProccessor");
					procesador.guardarDocumento(ref, Principal.revision.getTitulo(), ".bib");
				}else{
					procesador =Factory.getInstance("uclm.SLRTOOL.dominio.RisProccessor");
					// The extension passed always matches the branch taken, so every fall-through
					// name is saved with .ris.
					procesador.guardarDocumento(ref, Principal.revision.getTitulo(), ".ris");
				}
			}
			Fuente fuente= new Fuente();
			// Finds the Fuente whose name matches the selected item in the current revision.
			fuente.buscarPorFuente((String)fuentes.getSelectedItem(),Principal.revision);
			if(procesador!=null){
				// Metadata come from the reference file, not the PDF; the PDF only supplies the
				// path and, when needed, the abstract.
				docu=procesador.extraerMetadatos(ref);
				docu.setRuta(doc.getAbsolutePath());
				docu.setFuente(fuente);
				// An abstract that is null or empty is replaced by text that
				// IProccessor.extraerAbstract takes from the PDF.
				if(docu.getResumen()==null||docu.getResumen().equals(""))
					docu.setResumen(IProccessor.extraerAbstract(doc));
			}
			// Almacenar gets the metadata and the PDF file and returns the stored document.
			docu=procesador.Almacenar(docu, doc);
			if(docu.getId().equals(null))
				docu.cruzarConCalidades(Principal.revision);
					
			// Runs on the event thread after storage, so the window closes only once the import
			// has finished.
			VistaDocumentos.atencion.setVisible(true);
			frame.dispose();
		}
		
	}

	private JLabel getJLabel3() {
		if(jLabel3 == null){
			jLabel3 = new JLabel();
			jLabel3.setText(message.getString("fuente"));
			jLabel3.setBounds(30, 173, 56, 17);
		}
		return jLabel3;
	}
	
	private JComboBox getFuentes() {
		if(fuentes == null) {
			ComboBoxModel fuentesModel = 
					new DefaultComboBoxModel(
							new String[] { "..." });
			fuentes = new JComboBox();
			fuentes.setModel(fuentesModel);
			fuentes.setBounds(30, 196, 220, 26);
		}
		return fuentes;
	}
	/**
	 * Appends the name of each source in the current revision after the '...' placeholder; the
	 * fuentes combo must already exist.
	 */
	private void cargarCombo() {
		Fuente aux=new Fuente();
		List<Object> lista=aux.listarTodas(Principal.revision);
		for(int i=0;i<lista.size();i++)
			fuentes.addItem(((Fuente)lista.get(i)).getNombre());
	}

}
