package uclm.SLRTOOL.presentacion;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import uclm.SLRTOOL.dominio.Documento;

/**
 * esta clase se encarga de mostrar un panel de busqueda avanzada, los filtros que se introducen en la cadena no son reordenados a no ser que se indique de forma explicita 
 * con parentesis
 */
public class BusquedaAvanzada extends javax.swing.JPanel {
	//atributos********************************************************************************************************
	public static ResourceBundle message =Principal.message;
	private JButton sencilla;
	private JButton cancelar;
	private JButton aceptar;
	private JTextField sin;
	private JTextField alguna;
	private JTextField frase;
	private JTextField todas;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JButton ayuda;
	private JRadioButton buscarAlguno;
	private JRadioButton buscarTodos;
	private ButtonGroup buttonGroup1;
	private JPanel jPanel1;
	private JCheckBox todo;
	private JCheckBox keywords;
	private JCheckBox resumen;
	private JCheckBox titulo;
	private JLabel jLabel3;
	private JLabel jLabel2;	
	private JLabel jLabel1;
	private VentanaBusqueda frame;
	
	//constructor******************************************************************************************************
	
	/**
	* Constructor que inicializa campos.
	* @param f es la ventana de busqueda a la que pertenece el panel
	* @see BusquedaAvanzada#initGUI()
	*/
	public BusquedaAvanzada(VentanaBusqueda f){
		 message=Principal.message;
		 // Nimbus is set globally before the components are built. If it cannot be loaded, the
		 // exception is only printed and the default look and feel stays.
		 try {
			 UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		initGUI();
		// frame is assigned after initGUI, so no listener may use it during construction. The
		// button handlers only run later.
		this.frame=f;
	}
	
	/**
	* Metodo que construye el panel.
	* @see BusquedaAvanzada#BusquedaAvanzada(VentanaBusqueda)
	*/
	private void initGUI() {
		try {
			this.setPreferredSize(new Dimension(585, 400));
			this.setLayout(null);
			{
				jLabel1 = new JLabel();
				this.add(jLabel1);
				jLabel1.setText(message.getString("todasPalabras"));
				jLabel1.setBounds(24, 22, 164, 16);
			}
			{
				jLabel2 = new JLabel();
				this.add(jLabel2);
				jLabel2.setText(message.getString("fraseExacta"));
				jLabel2.setBounds(24, 60, 156, 16);
			}
			{
				jLabel3 = new JLabel();
				this.add(jLabel3);
				jLabel3.setText(message.getString("algunasPalabras"));
				jLabel3.setBounds(24, 100, 188, 16);
			}
			{
				jLabel4 = new JLabel();
				this.add(jLabel4);
				jLabel4.setText(message.getString("sinPalabras"));
				jLabel4.setBounds(24, 140, 146, 16);
			}
			{
				todas = new JTextField();
				this.add(todas);
				todas.setBounds(194, 22, 334, 28);
			}
			{
				frase = new JTextField();
				this.add(frase);
				frase.setBounds(194, 60, 334, 30);
			}
			{
				alguna = new JTextField();
				this.add(alguna);
				alguna.setBounds(194, 100, 334, 28);
			}
			{
				sin = new JTextField();
				this.add(sin);
				sin.setBounds(194, 140, 334, 28);
			}
			{
				aceptar = new JButton();
				this.add(aceptar);
				aceptar.setText(message.getString("aceptar"));
				aceptar.setBounds(346, 354, 88, 24);
				aceptar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						aceptarActionPerformed(evt);
					}
				});
			}
			{
				cancelar = new JButton();
				this.add(cancelar);
				cancelar.setText(message.getString("cancelar"));
				cancelar.setBounds(445, 354, 83, 24);
				cancelar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						cancelarActionPerformed(evt);
					}
				});
			}
			{
				sencilla = new JButton();
				this.add(sencilla);
				sencilla.setText("<< "+message.getString("atras"));
				sencilla.setBounds(24, 354, 115, 24);
				sencilla.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						sencillaActionPerformed(evt);
					}
				});
			}
			{
				jPanel1 = new JPanel();
				this.add(jPanel1);
				jPanel1.setBounds(29, 189, 499, 151);
				jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				jPanel1.setLayout(null);
				{
					titulo = new JCheckBox();
					jPanel1.add(titulo);
					titulo.setText(message.getString("titulo2"));
					titulo.setBounds(9, 12, 79, 21);
				}
				{
					keywords = new JCheckBox();
					jPanel1.add(keywords);
					keywords.setText(message.getString("palabrasClave2"));
					keywords.setBounds(118, 40, 115, 21);
				}
				{
					resumen = new JCheckBox();
					jPanel1.add(resumen);
					resumen.setText(message.getString("resumen2"));
					resumen.setBounds(9, 40, 92, 21);
				}
				{
					todo = new JCheckBox();
					jPanel1.add(todo);
					todo.setText(message.getString("textoCompleto"));
					todo.setBounds(118, 12, 115, 21);
					// Full text is selected and "any field" is selected by default, so a search
					// with no changes to these options still has a field to search in.
					todo.setSelected(true);
				}
				{
					jLabel5 = new JLabel();
					jPanel1.add(jLabel5);
					jLabel5.setText(message.getString("buscarEn")+":");
					jLabel5.setBounds(9, 87, 78, 17);
				}
				{
					buttonGroup1=new ButtonGroup();
				}
				{
					buscarTodos = new JRadioButton();
					jPanel1.add(buscarTodos);
					buscarTodos.setText(message.getString("todosLosCampos"));
					buscarTodos.setBounds(79, 85, 344, 21);
					buttonGroup1.add(buscarTodos);
				}
				{
					buscarAlguno = new JRadioButton();
					jPanel1.add(buscarAlguno);
					buscarAlguno.setText(message.getString("algunCampo"));
					buscarAlguno.setBounds(79, 109, 309, 21);
					buttonGroup1.add(buscarAlguno);
					buscarAlguno.setSelected(true);
				}
			}
			{
				ayuda = new JButton();
				this.add(ayuda);
				ayuda.setText(message.getString("ayuda"));
				ayuda.setBounds(150, 354, 89, 24);
				ayuda.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						ayudaActionPerformed(evt);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//metodos **********************************************************************************************************************

	/**
	 * Cambia el panel de la ventana por el panel de busqueda sencilla 
	 * @param evt es la accion del usuario sobre el panel
	 * @see BusquedaAvanzada#initGUI()
	 */
	private void sencillaActionPerformed(ActionEvent evt) {
		
		// Replacing the content pane and calling pack resizes the window to the new panel's
		// preferred size.
		frame.setContentPane(new BusquedaSencilla(frame));
		frame.pack();
		
	}
	
	/**
	 * Realiza la busqueda a traves del indice con la cadena formada a partir de los filtros del panel, el orden de las palabaras en el panel es detectada
	 * por la cadena generada
	 * @param evt es la accion del usuario sobre el panel
	 * @see BusquedaAvanzada#mostrarError(String)
	 */
	@SuppressWarnings("unchecked")
	private void aceptarActionPerformed(ActionEvent evt) {
		String ands=todas.getText();
		String ors=alguna.getText();
		String nots=sin.getText();
		String literal=frase.getText();
		
		
		// A field holding only spaces is not equal to "", so it gets past this check and is split
		// into empty terms.
		if(ands.equals("") && ors.equals("") && nots.equals("") && literal.equals("")){
			JOptionPane.showMessageDialog(frame,message.getString("rellenarCampos"),message.getString("error"),JOptionPane.ERROR_MESSAGE);
		}else{
			// The whole query is wrapped in one outer pair of parentheses, and each non-empty
			// field adds its group joined to the previous ones with AND. Example: todas "a b" and
			// sin "c" give "((a AND b) AND NOT(c))".
			String res="(";
			if(!ands.equals("")){
				// Splitting on a single space means two spaces in a row yield an empty term, so "a
				// b" becomes "(a AND  AND b)".
				String[] ands2=ands.split(" ");
				res+="("+ands2[0];
				for(int i=1;i<ands2.length;i++){
					res+=" AND "+ands2[i];
				}
				res+=")";
			}
			if(!ors.equals("")){
				String[] ors2=ors.split(" ");
				res+=(res.length()>1?" AND ":"")+"("+ors2[0];
				for(int i=1;i<ors2.length;i++){
					res+=" OR "+ors2[i];
				}
				res+=")";
			}
			if(!nots.equals("")){
				String[] nots2=nots.split(" ");
				// The excluded words are not grouped, since a group made only of NOT matches
				// nothing; "c d" becomes "NOT(c) AND NOT(d)".
				res+=(res.length()>1?" AND ":"")+"NOT("+nots2[0]+")";
				for(int i=1;i<nots2.length;i++){
					res+=" AND NOT("+nots2[i]+")";
				}
			}
			if(!literal.equals("")){
				// The exact phrase is wrapped in double quotes as typed. A quote inside the field
				// therefore ends the phrase early in the generated string.
				res+=(res.length()>1?" AND ":"")+"(\""+literal+"\")";
			}
			res+=")";
			
			//realizamos la busqueda
			Documento aux= new Documento();
			// buscar returns either a String describing a parse error or a List of document ids.
			// Any other return value is silently ignored.
			Object resultado=aux.buscar(res, titulo.isSelected(), resumen.isSelected(), keywords.isSelected(), todo.isSelected(), buscarAlguno.isSelected());
			if(resultado instanceof java.lang.String){
				//se ha producido algún error al hacer la búsqueda
				mostrarError((String)resultado);
			}else if (resultado instanceof java.util.List<?>){
				//se produce una búsqueda correcta y se muestran los resultados
				List<Integer> ids=(List<Integer>)resultado;
				
				//obtenerlos por su id
				aux= new Documento(); 
				// listarTodos is called for the current revision before any lookup by id. The
				// table is then cleared, so only this search's hits are shown.
				aux.listarTodos(Principal.revision.getId());
				VistaDocumentos.modeloTabla.borrarContenido();
				if(ids!=null){
					for(int i=0;i<ids.size();i++){
					// aux is replaced by the document it returns, and that document is then used
					// for the next lookup. Unlike the simple search panel, an exception here is
					// not caught and stops filling the table partway.
					aux=aux.obtenerPorId(ids.get(i));		
					VistaDocumentos.modeloTabla.añadirDocumento(aux);
					}
				}
			}
			
		}
	}
	
	/**
	 * Muestra por pantalla un error con el analizador de la cadena de busqueda
	 * @param error es la excepcion que ha producido el error
	 * @see BusquedaAvanzada#aceptarActionPerformed(ActionEvent)
	 */
    private void mostrarError(String error) {
    	
		if(!error.equals("")){
			// Both a syntax error and a lexical error (e.g. an unclosed quote) read "at line N,
			// column M."; the text is cut from there. The last character of the text is dropped.
			error=error.substring(error.indexOf(" at line"), error.length()-1);
			int l=error.indexOf("line");
			int c=error.indexOf("column");
			
			// The 5 and 7 skip "line " and "column " so the slices start at the numbers. The line
			// slice stops one character before the next space, which drops a trailing comma.
			String err1=error.substring(l+5);
			String err2=error.substring(c+7);
			int endIndexl=err1.indexOf(" ");
			int endIndexc=err2.indexOf(".");
			JOptionPane.showMessageDialog(frame,message.getString("cadenaMala")+
					error.substring(l+5, l+5+endIndexl-1) +message.getString("yColumna")+ error.substring(c+7,c+7+endIndexc),message.getString("error"),JOptionPane.ERROR_MESSAGE);
		}
	}
    
    /**
	 *se cierra el frame de busqueda avanzada
	 * @param evt es la accion del usuario sobre el frame
	 * @see BusquedaAvanzada#initGUI()
	 */
	private void cancelarActionPerformed(ActionEvent evt) {
		frame.dispose();
	}
	
	/**
	 * abre el archivo de ayuda en un buscador
	 * @param evt es la accion del usuario sobre el panel de busqueda avanzada
	 * @see BusquedaAvanzada#initGUI()
	 * @see Principal#abrirAyuda()
	 */
	private void ayudaActionPerformed(ActionEvent evt) {
		Principal.abrirAyuda();
		
	}

}
