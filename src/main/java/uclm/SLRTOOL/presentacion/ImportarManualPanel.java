/*
 * Provides a form panel for entering a document's bibliographic data by hand and attaching a PDF
 * to it. The constructor builds every widget with absolute positions. It then fills the type combo
 * from Tipodocumento and the source combo from the sources of Principal.revision, so initGUI has
 * to run first because both loaders write into combos it creates. Choosing a type hides every
 * type-specific field and shows again only those that type uses. The save button reads the form
 * into a Documento, copies the fields that match the selected type, hands it with the chosen PDF
 * to a processor obtained from Factory, and then closes the owning frame.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.Dimension;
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Factory;
import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.IProccessor;
import uclm.SLRTOOL.dominio.Tipodocumento;

public class ImportarManualPanel extends javax.swing.JPanel {
	private JLabel jLabel1;
	private JTextField ruta;
	private JButton seleccionPDF;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JTextField anio;
	private JTextField capitulo;
	private JLabel jLabel20;
	private JTextField lugar;
	private JLabel jLabel19;
	private JTextField edicion;
	private JLabel jLabel18;
	private JTextField conferencia;
	private JLabel jLabel17;
	private JComboBox tipos;
	private JLabel jLabel16;
	private JComboBox fuentes;
	private JLabel jLabel15;
	private JTextField comentarios;
	private JLabel jLabel14;
	private JButton Guardar;
	private JTextField workshop;
	private JLabel jLabel13;
	private JTextField bookTitle;
	private JLabel jLabel12;
	private JTextField publisher;
	private JLabel jLabel11;
	private JTextField pages;
	private JTextField number;
	private JTextField volumen;
	private JLabel jLabel10;
	private JLabel jLabel9;
	private JLabel jLabel8;
	private JLabel jLabel7;
	private JTextField journal;
	private JLabel jLabel6;
	private JTextField keyewords;
	private JTextField resumen;
	private JTextField autores;
	private JLabel jLabel3;
	private JTextField titulo;
	private JLabel jLabel2;
	/**
	 * Replaced by seleccionPDFActionPerformed on every click and read back by
	 * GuardarActionPerformed to get the file to store; it stays null until the PDF dialog has been
	 * opened once or getChooser has run.
	 */
	private JFileChooser chooser;
	/**
	 * Owning window, used as the parent of the error dialogs and disposed after a successful save;
	 * the constructor casts its argument to ImportarDocs, so any other JFrame fails there with a
	 * ClassCastException.
	 */
	private ImportarDocs frame;
	/**
	 * PDF picked in the last dialog; GuardarActionPerformed overwrites it from the chooser before
	 * using it.
	 */
	private File archivo;
	
	/**
	 * Static and shared by every instance, and read by the getters for label and button texts; the
	 * constructor reassigns it, so a panel built after Principal.message changes uses the current
	 * bundle.
	 */
	public static ResourceBundle message=Principal.message;

	public ImportarManualPanel(JFrame f) {
		super();
		message=Principal.message;
		try {
			// The look and feel is set before initGUI so the components created there pick up
			// Nimbus; UIManager is global, so this affects the whole application from here on.
			javax.swing.UIManager.setLookAndFeel(
					"javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		
		try {
		    UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		} catch (InstantiationException e) {
		    e.printStackTrace();
		} catch (IllegalAccessException e) {
		    e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
		    e.printStackTrace();
		}
		// initGUI must come before cargarCombo and cargarTipos, which add items to the fuentes and
		// tipos combos that only exist once initGUI has created them.
		initGUI();
		frame=(ImportarDocs)f;
		cargarCombo();
		cargarTipos();
	}
	
	/**
	 * Fills the type combo with one entry per Tipodocumento, in the order listarTodos returns
	 * them.
	 */
	private void cargarTipos() {
		Tipodocumento aux=new Tipodocumento();
		List<Object> l;
		l=aux.listarTodos();
		for(int i=0;i<l.size();i++){
			// Any idioma whose text contains "es", for example "es_ES", gets the Spanish type
			// names, and every other language gets the English ones; GuardarActionPerformed later
			// compares the selected text against the bundle, so the names here must match the
			// bundle's texts.
			if(Principal.idioma.toString().contains("es"))
				tipos.addItem(((Tipodocumento)l.get(i)).getTipo());
			else
				tipos.addItem(((Tipodocumento)l.get(i)).getTipoEn());
		}
		// Preselects the localized generic type; selection changes on this combo go through the
		// listener added in getTipos, which runs tiposActionPerformed and sets the first field
		// visibility.
		tipos.setSelectedItem(message.getString("generico"));	
	}

	/**
	 * Appends the source names of the current revision after the "..." placeholder from
	 * getFuentes, so the placeholder stays the first and selected entry until the user picks a
	 * source.
	 */
	private void cargarCombo() {
		Fuente aux=new Fuente();
		List<Object> l;
		l=aux.listarTodas(Principal.revision);
		for(int i=0;i<l.size();i++){
			fuentes.addItem(((Fuente)l.get(i)).getNombre());
		}
	}

	/**
	* Initializes the GUI.
	*/
	private void initGUI() {
		try {
			{
				// With a null layout every widget is placed by the setBounds call in its getter;
				// the size fits the lowest, rightmost widget, the save button at x 583 + 104 = 687
				// and y 574 + 24 = 598.
				setPreferredSize(new Dimension(731, 635));
				this.setLayout(null);
				{
					jLabel1 = new JLabel();
					this.add(jLabel1);
					jLabel1.setText("PDF: ");
					jLabel1.setBounds(20, 27, 134, 17);
				}
				{
					ruta = new JTextField();
					this.add(ruta);
					ruta.setBounds(121, 27, 196, 24);
					// Disabled so the path can only come from the file dialog.
					ruta.setEnabled(false);
					
				}
				{
					seleccionPDF = new JButton();
					this.add(seleccionPDF);
					// Each getter creates its widget on first call, so adding them here is what
					// builds the form; with a null layout the order of adding does not affect
					// placement.
					this.add(getJLabel2());
					this.add(getTitulo());
					this.add(getJLabel3());
					this.add(getAutores());
					this.add(getJLabel4());
					this.add(getResumen());
					this.add(getJLabel5());
					this.add(getKeyewords());
					this.add(getJLabel6());
					this.add(getJournal());
					this.add(getJLabel7());
					this.add(getJLabel8());
					this.add(getJLabel9());
					this.add(getJLabel10());
					this.add(getAnio());
					this.add(getVolumen());
					this.add(getNumber());
					this.add(getPages());
					this.add(getJLabel11());
					this.add(getPublisher());
					this.add(getJLabel12());
					this.add(getBookTitle());
					this.add(getJLabel13());
					this.add(getWorkshop());
					this.add(getGuardar());
					this.add(getJLabel14());
					this.add(getComentarios());
					this.add(getJLabel15());
					this.add(getFuentes());
					this.add(getJLabel16());
					this.add(getTipos());
					this.add(getJLabel17());
					this.add(getConferencia());
					this.add(getJLabel18());
					this.add(getEdicion());
					this.add(getJLabel19());
					this.add(getLugar());
					this.add(getJLabel20());
					this.add(getCapitulo());
					seleccionPDF.setText(message.getString("buscar"));
					seleccionPDF.setBounds(330, 27, 116, 24);
					seleccionPDF.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							seleccionPDFActionPerformed(evt);
						}
					});
				}
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	

	
	/**
	 * Lazily builds a chooser limited by PdfFileFilter and keeps it in the chooser field for later
	 * calls.
	 */
	private JFileChooser getChooser() {
		if(chooser == null) {		
			chooser = new JFileChooser();			
			FileFilter filter= new PdfFileFilter();		
			chooser.setFileFilter(filter);
		}
		return chooser;
	}
	
	/**
	 * Like the other label and field getters below, this creates the widget once and returns the
	 * same instance afterwards; the left column puts labels at x 20 and fields near x 120, and the
	 * right column puts labels at x 372 and fields between x 479 and 538.
	 */
	private JLabel getJLabel2() {
		if(jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(message.getString("titulo"));
			jLabel2.setBounds(20, 114, 66, 17);
		}
		return jLabel2;
	}
	
	private JTextField getTitulo() {
		if(titulo == null) {
			titulo = new JTextField();
			titulo.setBounds(120, 112, 197, 24);
		}
		return titulo;
	}
	
	private JLabel getJLabel3() {
		if(jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText(message.getString("autores"));
			jLabel3.setBounds(20, 154, 61, 17);
		}
		return jLabel3;
	}
	
	private JTextField getAutores() {
		if(autores == null) {
			autores = new JTextField();
			autores.setBounds(120, 154, 197, 63);
			// Tooltip text comes from the bundle key apellidoNombre.
			autores.setToolTipText(message.getString("apellidoNombre"));
			autores.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					autoresActionPerformed(evt);
				}
			});
		}
		return autores;
	}
	
	private JLabel getJLabel4() {
		if(jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText(message.getString("resumen"));
			jLabel4.setBounds(20, 235, 66, 17);
		}
		return jLabel4;
	}
	
	private JTextField getResumen() {
		if(resumen == null) {
			resumen = new JTextField();
			resumen.setBounds(120, 235, 197, 93);
		}
		return resumen;
	}
	
	private JLabel getJLabel5() {
		if(jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText(message.getString("palabrasClave"));
			jLabel5.setBounds(20, 347, 95, 17);
		}
		return jLabel5;
	}
	
	private JTextField getKeyewords() {
		if(keyewords == null) {
			keyewords = new JTextField();
			keyewords.setBounds(120, 347, 197, 26);
			keyewords.setToolTipText(message.getString("palabra"));
		}
		return keyewords;
	}
	
	private JLabel getJLabel6() {
		if(jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText(message.getString("revista"));
			jLabel6.setBounds(20, 391, 66, 17);
		}
		return jLabel6;
	}
	
	private JTextField getJournal() {
		if(journal == null) {
			journal = new JTextField();
			journal.setBounds(119, 391, 198, 28);
		}
		return journal;
	}
	
	private JLabel getJLabel7() {
		if(jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText(message.getString("año"));
			jLabel7.setBounds(20, 431, 40, 17);
		}
		return jLabel7;
	}
	
	private JLabel getJLabel8() {
		if(jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setText(message.getString("volumen"));
			jLabel8.setBounds(20, 469, 66, 17);
		}
		return jLabel8;
	}
	
	private JLabel getJLabel9() {
		if(jLabel9 == null) {
			jLabel9 = new JLabel();
			jLabel9.setText(message.getString("numero"));
			jLabel9.setBounds(20, 507, 61, 17);
		}
		return jLabel9;
	}
	
	private JLabel getJLabel10() {
		if(jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setText(message.getString("paginas"));
			jLabel10.setBounds(20, 539, 51, 17);
		}
		return jLabel10;
	}
	
	private JTextField getAnio() {
		if(anio == null) {
			anio = new JTextField();
			anio.setBounds(119, 431, 198, 26);
		}
		return anio;
	}
	
	private JTextField getVolumen() {
		if(volumen == null) {
			volumen = new JTextField();
			volumen.setBounds(119, 469, 198, 26);
		}
		return volumen;
	}
	
	private JTextField getNumber() {
		if(number == null) {
			number = new JTextField();
			number.setBounds(120, 507, 197, 24);
		}
		return number;
	}
	
	private JTextField getPages() {
		if(pages == null) {
			pages = new JTextField();
			pages.setBounds(120, 543, 197, 24);
			// Tooltip shows the expected page range shape.
			pages.setToolTipText("xxx - xxx");
		}
		return pages;
	}
	
	private JLabel getJLabel11() {
		if(jLabel11 == null) {
			jLabel11 = new JLabel();
			jLabel11.setText(message.getString("editorial"));
			jLabel11.setBounds(20, 578, 61, 17);
		}
		return jLabel11;
	}
	
	private JTextField getPublisher() {
		if(publisher == null) {
			publisher = new JTextField();
			publisher.setBounds(120, 578, 197, 24);
		}
		return publisher;
	}
	
	private JLabel getJLabel12() {
		if(jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setText(message.getString("tituloLibro"));
			jLabel12.setBounds(372, 117, 95, 17);
		}
		return jLabel12;
	}
	
	private JTextField getBookTitle() {
		if(bookTitle == null) {
			bookTitle = new JTextField();
			bookTitle.setBounds(479, 114, 208, 24);
		}
		return bookTitle;
	}
	
	private JLabel getJLabel13() {
		if(jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText(message.getString("nombreWorkshop"));
			jLabel13.setBounds(372, 260, 132, 17);
		}
		return jLabel13;
	}
	
	private JTextField getWorkshop() {
		if(workshop == null) {
			workshop = new JTextField();
			workshop.setBounds(522, 260, 165, 24);
		}
		return workshop;
	}
	
	private JButton getGuardar() {
		if(Guardar == null) {
			Guardar = new JButton();
			Guardar.setText(message.getString("guardar"));
			Guardar.setBounds(583, 574, 104, 24);
			Guardar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					GuardarActionPerformed(evt);
				}
			});
		}
		return Guardar;
	}
	
	
	
	private void seleccionPDFActionPerformed(ActionEvent evt) {
		// Evento de clic en el boton seleccionar PDF
		// Abrir Dialogo para buscar el archivo PDF
		
		chooser= new JFileChooser(new File(System.getProperty("user.home")));
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter filter= new PdfFileFilter();		
		chooser.setFileFilter(filter);
		chooser.showOpenDialog(this);
		archivo = chooser.getSelectedFile();	
		
		// Cancelling leaves archivo null and the path field keeps whatever it showed before.
		if(archivo!= null){
			this.ruta.setText(archivo.getPath());		
		}
		
	}
	
	/**
	 * Builds a Documento from the form and hands it, together with the selected PDF, to the
	 * processor for storage. The frame is closed once it is stored; after either of the caught
	 * errors it stays open with the data entered.
	 */
	private void GuardarActionPerformed(ActionEvent evt) {// Guardar documento
		// "..." is the placeholder entry from getFuentes, meaning that no source has been chosen
		// yet.
		if((fuentes.getSelectedItem()).equals("...")){
			JOptionPane.showMessageDialog(frame,message.getString("debeSeleccionarFuente"), message.getString("error"), JOptionPane.ERROR_MESSAGE);
		}
		else{
		    try{
			// null stands for an empty year field.
			Integer year=null;
			if(!((this.anio.getText()).equals(""))){
				// For example "2019" becomes 2019, while "20a9" throws NumberFormatException and
				// ends in the vnaEnteros message without anything being saved.
				year=Integer.parseInt(this.anio.getText());
			}		
			Fuente f=new Fuente();
			// Fills f from the selected source name within the current revision.
			f.buscarPorFuente((String)this.fuentes.getSelectedItem(), Principal.revision);//Obtengo la fuente
			Tipodocumento ti=new Tipodocumento();
			ti.obtenerPorTipo((String)this.tipos.getSelectedItem());//Obtengo el Tipodocumento con el tipo seleccionado
			// The type text is compared below against localized bundle strings, so it only matches
			// when cargarTipos used the same language as the bundle.
			String tipo=(String)this.tipos.getSelectedItem();
			Documento doc=new Documento(this.ruta.getText(),ti,this.titulo.getText(),this.autores.getText(),this.resumen.getText(),
					this.keyewords.getText(),this.comentarios.getText() , year,f);
			// Each type block copies only the fields that tiposActionPerformed shows for that
			// type; text left in hidden fields is ignored unless the block for the selected type
			// reads it.
			if (tipo.equals(message.getString("libro")) || tipo.equals(message.getString("informe"))) {
				doc.setPublisher(this.publisher.getText());
				doc.setLugar(this.lugar.getText());
				doc.setPages(this.pages.getText());
			}
			if (tipo.equals(message.getString("capitulo"))){
				if(!((this.capitulo.getText()).equals(""))){
					doc.setChapter(Integer.parseInt(this.capitulo.getText()));
				}
				doc.setBooktitle(this.bookTitle.getText());
				doc.setPublisher(this.publisher.getText());
				doc.setLugar(this.lugar.getText());
				doc.setPages(this.pages.getText());
			}
			if (tipo.equals(message.getString("conferencia"))){
				doc.setConferencia(this.conferencia.getText());
				if(!((this.edicion.getText()).equals(""))){
					doc.setEdicion(Integer.parseInt(this.edicion.getText()));
				}
				doc.setPages(this.pages.getText());
				doc.setLugar(this.lugar.getText());
			}
			// Workshop is matched against a literal, ignoring case, not against a bundle key, the
			// same way as in tiposActionPerformed.
			if (tipo.equalsIgnoreCase("workshop")){
				doc.setConferencia(this.conferencia.getText());
				if(!((this.edicion.getText()).equals(""))){
					doc.setEdicion(Integer.parseInt(this.edicion.getText()));
				}
				doc.setPages(this.pages.getText());
				doc.setLugar(this.lugar.getText());
				doc.setWorkshop(this.workshop.getText());
			}if (tipo.equals(message.getString("revista2"))){
				doc.setJournal(this.journal.getText());
				if(!((this.volumen.getText()).equals(""))){
					doc.setVolumen(Integer.parseInt(this.volumen.getText()));
				}
				if(!((this.number.getText()).equals(""))){
					doc.setNumero(Integer.parseInt(this.number.getText()));
				}
				doc.setPublisher(this.publisher.getText());
				doc.setPages(this.pages.getText());
			}
			// The generic type copies every optional field, matching tiposActionPerformed, which
			// shows all of them for this type.
			if (tipo.equals(message.getString("generico"))){
				doc.setJournal(this.journal.getText());
				if(!((this.volumen.getText()).equals(""))){
					doc.setVolumen(Integer.parseInt(this.volumen.getText()));
				}
				if(!((this.number.getText()).equals(""))){
					doc.setNumero(Integer.parseInt(this.number.getText()));
				}
				doc.setPublisher(this.publisher.getText());
				doc.setPages(this.pages.getText());
				doc.setLugar(this.lugar.getText());
				doc.setBooktitle(this.bookTitle.getText());
				doc.setConferencia(this.conferencia.getText());
				if(!((this.edicion.getText()).equals(""))){
					doc.setEdicion(Integer.parseInt(this.edicion.getText()));
				}
				if(!((this.number.getText()).equals(""))){
					doc.setNumero(Integer.parseInt(this.number.getText()));
				}
				doc.setWorkshop(this.workshop.getText());
				if(!((this.capitulo.getText()).equals(""))){
					doc.setChapter(Integer.parseInt(this.capitulo.getText()));
				}
			}
		    // The processor class is looked up by its fully qualified name through Factory.
		    IProccessor p = Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor");
		    	// Sin PDF seleccionado (chooser null o cancelado) se avisa al usuario
		    	archivo = chooser.getSelectedFile();
		    	if(archivo==null)
		    		throw new NullPointerException();
		    	// The abstract is taken from the PDF only when the user left the summary field
		    	// empty.
		    	if((doc.getResumen()).equals("")){
		    		doc.setResumen(IProccessor.extraerAbstract(archivo));
		    	}
		    	// The frame is disposed only after Almacenar returns, so a failure here leaves the
		    	// form open.
		    	p.Almacenar(doc,archivo);
		    	this.frame.dispose();
			    		    				
			}catch (NumberFormatException e){
				// Non-numeric text in year, volume, number, edition or chapter.
				JOptionPane.showMessageDialog(this.frame,message.getString("vnaEnteros"), message.getString("atencion"), JOptionPane.ERROR_MESSAGE);			
			}catch(NullPointerException ex){
				// Any NullPointerException raised inside the try block arrives here and shows the
				// same message asking for a path.
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this.frame,message.getString("debeSeleccionarRuta"), message.getString("atencion"), JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}
	
	/**
	 * The colon is added here, unlike the other labels, whose bundle texts are used as they are.
	 */
	private JLabel getJLabel14() {
		if(jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setText(message.getString("comentarios")+":");
			jLabel14.setBounds(372, 339, 87, 17);
		}
		return jLabel14;
	}
	
	private JTextField getComentarios() {
		if(comentarios == null) {
			comentarios = new JTextField();
			comentarios.setBounds(471, 332, 216, 61);
		}
		return comentarios;
	}
	
	/**
	 * Pressing Enter in the authors field sets the same apellidoNombre tooltip again.
	 */
	private void autoresActionPerformed(ActionEvent evt) {
		autores.setToolTipText(message.getString("apellidoNombre"));
	}
	
	private JLabel getJLabel15() {
		if(jLabel15 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText(message.getString("fuente"));
			jLabel15.setBounds(390, 406, 87, 17);
		}
		return jLabel15;
	}
	
	
	/**
	 * The model starts with only the "..." placeholder; cargarCombo appends the real source names
	 * after it.
	 */
	private JComboBox getFuentes() {
		if(fuentes == null) {
			ComboBoxModel fuentesModel = 
					new DefaultComboBoxModel(
							new String[] { "..." });
			fuentes = new JComboBox();
			fuentes.setModel(fuentesModel);
			fuentes.setBounds(483, 405, 204, 26);
		}
		return fuentes;
	}
	
	private JLabel getJLabel16() {
		if(jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setText(message.getString("tipo"));
			jLabel16.setBounds(20, 67, 40, 17);
		}
		return jLabel16;
	}
	
	/**
	 * Starts empty and is filled by cargarTipos; its listener keeps the visible fields in step
	 * with the selected type.
	 */
	private JComboBox getTipos() {
		if(tipos == null) {
			ComboBoxModel tiposModel = 
					new DefaultComboBoxModel(
							new String[] {  });
			tipos = new JComboBox();
			tipos.setModel(tiposModel);
			tipos.setBounds(120, 67, 197, 26);
			tipos.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					tiposActionPerformed(evt);
				}
			});
		}
		return tipos;
	}
	
	private JLabel getJLabel17() {
		if(jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setText(message.getString("nombreConferencia"));
			jLabel17.setBounds(372, 186, 166, 17);
		}
		return jLabel17;
	}
	
	private JTextField getConferencia() {
		if(conferencia == null) {
			conferencia = new JTextField();
			conferencia.setBounds(538, 184, 149, 21);
		}
		return conferencia;
	}
	
	private JLabel getJLabel18() {
		if(jLabel18 == null) {
			jLabel18 = new JLabel();
			jLabel18.setText(message.getString("numeroEdicion"));
			jLabel18.setBounds(372, 220, 114, 17);
		}
		return jLabel18;
	}
	
	private JTextField getEdicion() {
		if(edicion == null) {
			edicion = new JTextField();
			edicion.setBounds(522, 220, 165, 21);
		}
		return edicion;
	}
	
	/**
	 * Hides every type-specific widget first and then shows the group for the selected type, so
	 * switching types never leaves fields of the previous one visible; title, authors, summary,
	 * keywords, comments and source are never hidden. For example, selecting the chapter type
	 * shows publisher, place, pages, chapter number, book title and year.
	 */
	private void tiposActionPerformed(ActionEvent evt) {
		borrarCampos();
		String t=(String) tipos.getSelectedItem();
		// The tests are separate ifs rather than else-ifs; because the type texts differ, at most
		// one block runs for each selection.
		if (t.equals(message.getString("generico"))){
			this.jLabel11.setVisible(true);
			this.publisher.setVisible(true);
			this.jLabel19.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel12.setVisible(true);
			this.bookTitle.setVisible(true);
			this.jLabel17.setVisible(true);
			this.conferencia.setVisible(true);
			this.jLabel18.setVisible(true);
			this.edicion.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
			this.jLabel6.setVisible(true);
			this.journal.setVisible(true);
			this.jLabel8.setVisible(true);
			this.volumen.setVisible(true);
			this.jLabel9.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel13.setVisible(true);
			this.workshop.setVisible(true);
			this.jLabel20.setVisible(true);
			this.capitulo.setVisible(true);
			this.number.setVisible(true);
		}
		// Book and report share one set of fields, the same ones GuardarActionPerformed copies for
		// these two types.
		if (t.equals(message.getString("libro")) || t.equals(message.getString("informe"))){
			this.jLabel11.setVisible(true);
			this.publisher.setVisible(true);
			this.jLabel19.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
		}
		if (t.equals(message.getString("capitulo"))){
			this.jLabel11.setVisible(true);
			this.publisher.setVisible(true);
			this.jLabel19.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel20.setVisible(true);
			this.capitulo.setVisible(true);
			this.jLabel12.setVisible(true);
			this.bookTitle.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
		}
		if (t.equals(message.getString("conferencia"))){
			this.jLabel17.setVisible(true);
			this.conferencia.setVisible(true);
			this.jLabel18.setVisible(true);
			this.edicion.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel19.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
		}
		if (t.equalsIgnoreCase("workshop")){
			this.jLabel17.setVisible(true);
			this.conferencia.setVisible(true);
			this.jLabel18.setVisible(true);
			this.edicion.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel19.setVisible(true);
			this.lugar.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
			this.jLabel13.setVisible(true);
			this.workshop.setVisible(true);
		}
		// The journal type uses the bundle key revista2, the same key that GuardarActionPerformed
		// checks.
		if(t.equals(message.getString("revista2"))){
			this.jLabel6.setVisible(true);
			this.journal.setVisible(true);
			this.jLabel8.setVisible(true);
			this.volumen.setVisible(true);
			this.jLabel9.setVisible(true);
			this.number.setVisible(true);
			this.jLabel10.setVisible(true);
			this.pages.setVisible(true);
			this.jLabel11.setVisible(true);
			this.publisher.setVisible(true);
			this.jLabel7.setVisible(true);
			this.anio.setVisible(true);
		}
	}

	/**
	 * Changes visibility only: the hidden fields keep their text, and GuardarActionPerformed reads
	 * that text again only if the newly selected type's block uses the field.
	 */
	private void borrarCampos() {
		this.jLabel11.setVisible(false);
		this.publisher.setVisible(false);
		this.jLabel19.setVisible(false);
		this.lugar.setVisible(false);
		this.jLabel10.setVisible(false);
		this.pages.setVisible(false);
		this.jLabel12.setVisible(false);
		this.bookTitle.setVisible(false);
		this.jLabel17.setVisible(false);
		this.conferencia.setVisible(false);
		this.jLabel18.setVisible(false);
		this.edicion.setVisible(false);
		this.jLabel7.setVisible(false);
		this.anio.setVisible(false);
		this.jLabel6.setVisible(false);
		this.journal.setVisible(false);
		this.jLabel8.setVisible(false);
		this.volumen.setVisible(false);
		this.jLabel9.setVisible(false);
		this.lugar.setVisible(false);
		this.jLabel13.setVisible(false);
		this.workshop.setVisible(false);
		this.jLabel20.setVisible(false);
		this.capitulo.setVisible(false);
		this.number.setVisible(false);
		
	}
	
	/**
	 * Hides the same labels and fields as borrarCampos and leaves their text untouched.
	 */
	private void ponerTodoNoVisible() {
		this.jLabel11.setVisible(false);
		this.publisher.setVisible(false);
		this.jLabel19.setVisible(false);
		this.lugar.setVisible(false);
		this.jLabel10.setVisible(false);
		this.pages.setVisible(false);
		this.jLabel12.setVisible(false);
		this.bookTitle.setVisible(false);
		this.jLabel17.setVisible(false);
		this.conferencia.setVisible(false);
		this.jLabel18.setVisible(false);
		this.edicion.setVisible(false);
		this.jLabel7.setVisible(false);
		this.anio.setVisible(false);
		this.jLabel6.setVisible(false);
		this.journal.setVisible(false);
		this.jLabel8.setVisible(false);
		this.volumen.setVisible(false);
		this.jLabel9.setVisible(false);
		this.lugar.setVisible(false);
		this.jLabel13.setVisible(false);
		this.workshop.setVisible(false);
		this.jLabel20.setVisible(false);
		this.capitulo.setVisible(false);
		this.jLabel9.setVisible(false);
		this.number.setVisible(false);
}

	
	/**
	 * Label and field for the place of publication sit in the right column, at y 301 and y 299.
	 */
	private JLabel getJLabel19() {
		if(jLabel19 == null) {
			jLabel19 = new JLabel();
			jLabel19.setText(message.getString("lugarPublicacion"));
			jLabel19.setBounds(372, 301, 124, 17);
		}
		return jLabel19;
	}
	
	private JTextField getLugar() {
		if(lugar == null) {
			lugar = new JTextField();
			lugar.setBounds(522, 299, 165, 21);
		}
		return lugar;
	}
	
	/**
	 * Chapter number widgets sit in the right column just below the book title, at y 151 and y
	 * 149.
	 */
	private JLabel getJLabel20() {
		if(jLabel20 == null) {
			jLabel20 = new JLabel();
			jLabel20.setText(message.getString("numeroCapitulo"));
			jLabel20.setBounds(372, 151, 132, 17);
		}
		return jLabel20;
	}
	
	private JTextField getCapitulo() {
		if(capitulo == null) {
			capitulo = new JTextField();
			capitulo.setBounds(538, 149, 149, 21);
		}
		return capitulo;
	}
	

}
