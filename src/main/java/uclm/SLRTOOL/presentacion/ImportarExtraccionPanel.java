/*
 * Lets the user choose a PDF file or a whole folder plus a source, then imports each PDF in a
 * background SwingWorker. Metadata are extracted by a processor obtained from Factory, tagged with
 * the chosen Fuente and a generic Tipodocumento, and stored. The source combo is filled from
 * Principal.revision while the panel is built, and the file chosen with buscar is kept in
 * documento between the browse and accept actions. aceptarActionPerformed requires a real source
 * and a path before cargarDocs runs.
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
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Factory;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.IProccessor;
import uclm.SLRTOOL.dominio.Tipodocumento;

public class ImportarExtraccionPanel extends javax.swing.JPanel {
	/**
	 * Owning window, cast from the JFrame passed to the constructor; it is disposed once the
	 * import completes.
	 */
	private ImportarDocs frame;
	private JLabel jLabel2;
	private JComboBox fuentes;
	private JFileChooser chooser;
	private JButton aceptar;
	private JButton buscar;
	private JTextField ruta;
	private JLabel jLabel1;
	/**
	 * Last file or folder picked with buscar; null until a file is picked, and reset to null when
	 * a later browse is cancelled, while ruta keeps its old text.
	 */
	private File documento;
    /**
     * Shared with Principal and reassigned in the constructor, so labels use the bundle current
     * when the panel is built rather than the one seen when the class loaded.
     */
    public static ResourceBundle message= Principal.message;

	public ImportarExtraccionPanel(JFrame ventana) {
		message=Principal.message;
		try {
			// Affects components created after this call; a failure only prints the stack trace
			// and the current look and feel stays.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) { e.printStackTrace(); }
		// initGUI must run before cargarCombo, which adds items to the combo that initGUI creates
		// through getFuentes.
		initGUI();
		frame=(ImportarDocs)ventana;
		cargarCombo();
	}

	private void cargarCombo() {
		Fuente aux=new Fuente();
		// Each entry is cast to Fuente, and only its name goes into the combo after the '...'
		// placeholder, so cargarDocs has to look the source up again by name.
		List<Object> lista=aux.listarTodas(Principal.revision);
		for(int i=0;i<lista.size();i++)
			fuentes.addItem(((Fuente)lista.get(i)).getNombre());
	}

	private void initGUI() {
		try {
			this.setPreferredSize(new java.awt.Dimension(400, 228));
			// Absolute layout: each component is placed with setBounds.
			this.setLayout(null);
			{
				jLabel1 = new JLabel();
				this.add(jLabel1);
				jLabel1.setText(message.getString("documento_s"));
				jLabel1.setBounds(32, 35, 119, 17);
			}
			{
				ruta = new JTextField();
				this.add(ruta);
				ruta.setBounds(32, 58, 223, 24);
				// Disabled so the path can only come from the file chooser.
				ruta.setEnabled(false);
			}
			{
				buscar = new JButton();
				this.add(buscar);
				buscar.setText(message.getString("buscar"));
				buscar.setBounds(267, 58, 102, 24);
				buscar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buscarActionPerformed(evt);
					}
				});
			}
			{
				aceptar = new JButton();
				this.add(aceptar);
				// getFuentes creates the combo on its first call, so this is where the fuentes
				// field gets its value.
				this.add(getFuentes());
				aceptar.setText(message.getString("aceptar"));
				aceptar.setBounds(267, 172, 102, 24);
				aceptar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						aceptarActionPerformed(evt);
					}
				});
			}
			this.add(getJLabel2());
			this.add(getFuentes());
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	private JFileChooser getChooser() {
		if(chooser == null) {
			chooser= new JFileChooser();
		}
		return chooser;
	}

	private void buscarActionPerformed(ActionEvent evt) {
		// A new chooser is built on every click, starting in the user's home folder.
		chooser=new JFileChooser(new File(System.getProperty("user.home")));
		chooser.setMultiSelectionEnabled(true);
		// Folders are accepted so a whole directory can be imported; cargarDocs then takes only
		// its direct entries.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		FileFilter filter= new PdfFileFilter();
		chooser.setFileFilter(filter);
		chooser.showOpenDialog(this);
		documento=chooser.getSelectedFile();
		if(documento!=null)
			ruta.setText(documento.getPath());
	}

	private void aceptarActionPerformed(ActionEvent evt) {
		// The placeholder '...' is the combo's first item and means no source has been chosen yet.
		if(fuentes.getSelectedItem().equals("...")){
			JOptionPane.showMessageDialog(frame, message.getString("debeSeleccionarFuente"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}else if(documento==null){
			JOptionPane.showMessageDialog(frame, message.getString("debeSeleccionarRuta"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}else{
			// The dialog stays open while the import runs and is disposed by the worker once
			// cargarDocs returns or throws.
			Dialogo dialogo = new Dialogo(message);
            dialogo.setVisible(true);
            dialogo.pack();
            
            //Thread 
            SwingWorker worker = new SwingWorker() {
            	
               
               // Called from done, so the dialog is disposed on the event thread.
               public void finished() {
                  dialogo.dispose();
               }
               @Override
               protected Object doInBackground() throws Exception {
                  // Runs off the event thread so the dialog stays responsive during extraction.
                  cargarDocs();
                  return null;
               }
               @Override
               protected void done() {
                  // Runs on the event thread when cargarDocs returns or throws; an exception is
                  // shown to the user.
                  finished();
                  // get rethrows any exception from doInBackground wrapped in an
                  // ExecutionException, which is how an import failure reaches this catch.
                  try {
                     get();
                  } catch (Exception e) {
                     e.printStackTrace();
                     JOptionPane.showMessageDialog(frame, message.getString("errorImportar"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
                  }
               }
            };
            worker.execute();
		}
	}
	
	private void cargarDocs() {
			// The processor is chosen by fully qualified class name through Factory, and it does
			// both the extraction and the storage.
			IProccessor procesador=Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor");
			File[] archivos;
				// A folder yields its direct entries: a folder holding a.pdf and sub/ gives two
				// entries, and sub/ is dropped by the isFile test below. A single file becomes a
				// one-element array.
				if(documento.isDirectory())
					archivos=documento.listFiles();
				else{
					archivos= new File[1];
					archivos[0]=documento;
				}
				
			Fuente fuente= new Fuente();
			// Loads the Fuente whose name matches the combo selection in the current revision;
			// every document in this run shares that instance.
			fuente.buscarPorFuente((String)fuentes.getSelectedItem(),Principal.revision);
			
			Tipodocumento tipo=new Tipodocumento();
			// The type is looked up by the localized 'generico' string, so the result depends on
			// the active bundle.
			tipo.obtenerPorTipo(message.getString("generico"));
			System.out.println(archivos.length);
			for(int i=0;i<archivos.length;i++){
				FileFilter filtro=new PdfFileFilter();
				// The filter also accepts folders (so the chooser can browse them); sub-folders are skipped.
				if(archivos[i].isFile() && filtro.accept(archivos[i])){
					Documento doc=procesador.extraerMetadatos(archivos[i]);
					doc.setFuente(fuente);
					doc.setTipo(tipo);
					// Almacenar receives both the metadata and the file, and returns the stored
					// document, which replaces doc.
					doc=procesador.Almacenar(doc, archivos[i]);
					if(doc.getId().equals(null))
						doc.cruzarConCalidades(Principal.revision);
				}
			}
			// This runs inside doInBackground, so it executes off the event thread before done
			// closes the dialog.
			VistaDocumentos.atencion.setVisible(true);
			frame.dispose();
	}

	/**
	 * Builds the source label on the first call; later calls return the same label.
	 */
	private JLabel getJLabel2() {
		if(jLabel2 == null){
			jLabel2 = new JLabel();
			jLabel2.setText(message.getString("fuente"));
			jLabel2.setBounds(32, 103, 52, 17);
		}
		return jLabel2;
	}
	
	/**
	 * Builds the combo on the first call, with '...' as its only item; later calls return the same
	 * instance.
	 */
	private JComboBox getFuentes() {
		if(fuentes == null) {
			ComboBoxModel fuentesModel = 
					new DefaultComboBoxModel(
							new String[] { "..." });
			fuentes = new JComboBox();
			fuentes.setModel(fuentesModel);
			fuentes.setBounds(32, 132, 218, 24);
		}
		return fuentes;
	}

}
