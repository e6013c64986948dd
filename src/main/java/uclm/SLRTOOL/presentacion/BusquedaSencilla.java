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
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import uclm.SLRTOOL.dominio.Documento;

    /**
     * esta clase se encarga de mostrar un panel de busqueda sencilla
     */

public class BusquedaSencilla extends JPanel {
	
	//atributos********************************************************************************************************
	public static ResourceBundle message =Principal.message;
    private JLabel jLabel2;
    private JRadioButton BuscarAlguno;
    private JButton ayuda;
    private JRadioButton buscarTodos;
    private JPanel jPanel1;
    private JButton avanzada;
    private JButton cancelar;
    private JButton aceptar;
    private JCheckBox todo;
    private JCheckBox keywords;
    private ButtonGroup buttonGroup1;
    private JCheckBox resumen;
    private JCheckBox titulo;
    private JEditorPane cadenaBusqueda;
    private JLabel jLabel1;
    private VentanaBusqueda frame;
   
    //constructor******************************************************************************************************
    
  
    /**
     * Constructor que inicializa el panel sencillo
     * @param f es la ventana en se encuentra el panel sencillo
     * @see BusquedaSencilla#initGUI()
     */
    
	public BusquedaSencilla(VentanaBusqueda f) {
		 message=Principal.message;
		 try {
			 UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		initGUI();
		this.frame=f;
	}
	
	      /**
	        * Metodo que construye el panel sencillo
	        * @see BusquedaSencilla#BusquedaSencilla(VentanaBusqueda)
	      */
	private void initGUI() {
		try {
			this.setPreferredSize(new Dimension(572, 381));
			this.setLayout(null);
			{
				jLabel1 = new JLabel();
				this.add(jLabel1);
				jLabel1.setText(message.getString("cadena")+":");
				jLabel1.setBounds(19, 30, 70, 16);
			}
			{
				cadenaBusqueda = new JEditorPane();
				this.add(cadenaBusqueda);
				cadenaBusqueda.setBounds(77, 31, 289, 104);
			}
			{
				aceptar = new JButton();
				this.add(aceptar);
				aceptar.setText(message.getString("aceptar"));
				aceptar.setBounds(358, 334, 86, 27);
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
				cancelar.setBounds(455, 334, 86, 27);
				cancelar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						cancelarActionPerformed(evt);
					}
				});
			}
			{
				avanzada = new JButton();
				this.add(avanzada);
				avanzada.setText(message.getString("busquedaAvanzada")+" >>");
				avanzada.setBounds(391, 31, 161, 28);
				avanzada.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						avanzadaActionPerformed(evt);
					}
				});
			}
			{
				jPanel1 = new JPanel();
				this.add(jPanel1);
				jPanel1.setBounds(31, 157, 510, 150);
				jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				jPanel1.setLayout(null);
				{
					titulo = new JCheckBox();
					jPanel1.add(titulo);
					titulo.setText(message.getString("titulo2"));
					titulo.setBounds(29, 12, 123, 21);
				}
				{
					resumen = new JCheckBox();
					jPanel1.add(resumen);
					resumen.setText(message.getString("resumen2"));
					resumen.setBounds(163, 43, 113, 18);
				}
				{
					keywords = new JCheckBox();
					jPanel1.add(keywords);
					keywords.setText(message.getString("palabrasClave2"));
					keywords.setBounds(29, 43, 123, 18);
				}
				{
					todo = new JCheckBox();
					jPanel1.add(todo);
					todo.setText(message.getString("textoCompleto"));
					todo.setSelected(true);
					todo.setBounds(163, 13, 123, 18);
				}
				{
					jLabel2 = new JLabel();
					jPanel1.add(jLabel2);
					jLabel2.setText(message.getString("buscarEn"));
					jLabel2.setBounds(9, 89, 81, 17);
					{
						buttonGroup1=new ButtonGroup();
					}
					{
						buscarTodos = new JRadioButton();
						buscarTodos.setText(message.getString("todosLosCampos")+" (AND)");
						buscarTodos.setBounds(87, 93, 381, 21);
						jPanel1.add(buscarTodos);
						buttonGroup1.add(buscarTodos);
					}
					{
						BuscarAlguno = new JRadioButton();
						BuscarAlguno.setText(message.getString("algunCampo")+" (OR)");
						BuscarAlguno.setBounds(87, 112, 381, 21);
						BuscarAlguno.setSelected(true);
						jPanel1.add(BuscarAlguno);
						buttonGroup1.add(BuscarAlguno);
					}
				}
			}
			{
				ayuda = new JButton();
				this.add(ayuda);
				ayuda.setText(message.getString("ayuda"));
				ayuda.setBounds(31, 326, 77, 28);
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
	 *se cierra el frame de busqueda sencilla
	 * @param evt es la accion del usuario sobre el frame
	 * @see BusquedaSencilla#initGUI()
	 */
	private void cancelarActionPerformed(ActionEvent evt) {
		frame.dispose();
	}
	
	/**
	 * Realiza la busqueda a traves del indice de la cadena de busqueda con opciones basicas
	 * @param evt es la accion del usuario sobre el panel
	 * @see BusquedaSencilla#mostrarError(String)
	 */
	@SuppressWarnings("unchecked")
	private void aceptarActionPerformed(ActionEvent evt) {
		
		//si el campo de busqueda está vacio 
		if(cadenaBusqueda.getText().equals("")){
			JOptionPane.showMessageDialog(frame,message.getString("introducirCadena"),message.getString("error"),JOptionPane.ERROR_MESSAGE);
		}else{
			//se realiza la búsqueda
			Documento aux= new Documento();
			String linea=cadenaBusqueda.getText();
			// The last flag is true when "any field (OR)" is chosen and false for "all fields
			// (AND)".
			Object resultado=aux.buscar(linea, titulo.isSelected(), resumen.isSelected(), keywords.isSelected(), todo.isSelected(), BuscarAlguno.isSelected());
			if(resultado instanceof java.lang.String){
				//se ha producido algún error al hacer la búsqueda
				mostrarError((String)resultado);
			}else if (resultado instanceof java.util.List<?>){
				//se produce una búsqueda correcta y se muestran los resultados
				List<Integer> ids=(List<Integer>)resultado;
				
				//obtenerlos por su id
				aux= new Documento(); 
				aux.listarTodos(Principal.revision.getId());
				VistaDocumentos.modeloTabla.borrarContenido();
				if(ids!=null){
					for(int i=0;i<ids.size();i++){
						// A failure while loading or adding one id is swallowed, so that document
						// is skipped and the loop goes on with the next id.
						try{
							aux=aux.obtenerPorId(ids.get(i));		
							VistaDocumentos.modeloTabla.añadirDocumento(aux);
						}catch(Exception e){
						}
					}
				}
			}
		}
	}
	
    /**
	 * Muestra por pantalla un error con el analizador de la cadena de busqueda
	 * @param error es la excepcion que ha producido el error
	 * @see BusquedaSencilla#aceptarActionPerformed(ActionEvent)
	 */
	private void mostrarError(String error) {
		if(!error.equals("")){
			// A syntax error and a lexical error (e.g. an unclosed quote) both read "at line N,
			// column M.", as in the advanced panel.
			error=error.substring(error.indexOf(" at line"), error.length()-1);
			int l=error.indexOf("line");
			int c=error.indexOf("column");
			String err1=error.substring(l+5);
			String err2=error.substring(c+7);
			int endIndexl=err1.indexOf(" ");
			int endIndexc=err2.indexOf(".");
			JOptionPane.showMessageDialog(frame,message.getString("cadenaMala")+
					error.substring(l+5, l+5+endIndexl-1) +message.getString("yColumna")+ error.substring(c+7,c+7+endIndexc),message.getString("error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Cambia el panel de sencillo por la búsqueda avanzada y llama al panel de VentanaBusqueda para la nueva configuracion del panel
	 * @param evt es la acción del usuario sobre el panel sencillo
	 * @see BusquedaSencilla#initGUI()
	 */
	private void avanzadaActionPerformed(ActionEvent evt) {
		
		// The advanced panel is built again each time, so the fields it showed before are empty.
		frame.setContentPane(new BusquedaAvanzada(frame));
		frame.pack();
		
	}
	/**
	 * abre el archivo de ayuda en un buscador
	 * @param evt es la accion del usuario sobre el panel de busqueda sencilla
	 * @see Principal#abrirAyuda()
	 * @see BusquedaSencilla#initGUI()
	 */
	private void ayudaActionPerformed(ActionEvent evt) {
		Principal.abrirAyuda();
	}

}
