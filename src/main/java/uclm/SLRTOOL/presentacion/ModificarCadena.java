/*
 * Opens a window for editing the search string and search date of one Adaptacioncadenas that sits
 * at a given row of VistaRevision.cadenasBusqueda. The constructor receives the row and the
 * object, and initGUI lays out the editor, date chooser and buttons at fixed pixel positions.
 * Accept writes both values into the object, calls actualizar(), copies the result into columns 2
 * and 3 of that row and closes the window. Cancel closes it without touching anything.
 */
package uclm.SLRTOOL.presentacion;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import uclm.SLRTOOL.dominio.Adaptacioncadenas;

public class ModificarCadena extends JFrame {
	private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton cancelarModificacion;
    private JButton aceptarModificacion;
    /**
     * Each window reads its own chooser on accept.
     */
    private JDateChooser fechaBusqueda;
    private JTextField fecha;
    private JLabel jLabel2;
    private JEditorPane cadenaB;
    private Adaptacioncadenas adaptacion;
    private int fila;
    private boolean realizar;
    /**
     * This field is set from Principal.message when the class loads and again in each constructor,
     * so a window picks up whatever bundle Principal holds when it is created.
     */
    public static ResourceBundle message = Principal.message;

    {
        //Set Look & Feel
        try {
            // The instance initializer runs before the constructor body, so Nimbus is installed
            // before initGUI builds any component; if that fails, the error is only printed and
            // the current look and feel stays.
            UIManager.setLookAndFeel(
            		"javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public ModificarCadena(int f, Adaptacioncadenas cad) {
        super();
        message=Principal.message;
        // initGUI runs before adaptacion and fila are assigned, which works because they are read
        // only when accept is clicked.
        initGUI();
        adaptacion = cad;
        fila = f;
        realizar = true;
    }
    
    private void initGUI() {
        try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // With no layout manager, each component gets its place and size only from its
            // setBounds call.
            getContentPane().setLayout(null);
            this.setTitle(message.getString("modificar") + message.getString("cadena"));            	
            setIconImage(new ImageIcon(getClass().getClassLoader().getResource(
					"uclm/SLRTOOL/presentacion/lupa2.gif")).getImage());
            jLabel1 = new JLabel();
            getContentPane().add(jLabel1);
            jLabel1.setText(message.getString("cadena"));
            jLabel1.setBounds(24, 18, 80, 17);
            {
                jScrollPane1 = new JScrollPane();
                getContentPane().add(jScrollPane1);
                jScrollPane1.setBounds(24, 47, 336, 99);
                {
                    cadenaB = new JEditorPane();
                    jScrollPane1.setViewportView(cadenaB);
                    cadenaB.setPreferredSize(new Dimension(325, 75));
                }
            }
            {
            	jLabel2 = new JLabel();
                getContentPane().add(jLabel2);
                jLabel2.setText(message.getString("fechaBusqueda"));
                jLabel2.setBounds(29, 158, 120, 17);
            }
            {
            	fechaBusqueda = new JDateChooser();
            	// JFrame.add forwards to the content pane, so the chooser ends up alongside the
            	// other components.
            	add(fechaBusqueda);
                // The chooser shows and parses day/month/four-digit year.
                fechaBusqueda.setDateFormatString("dd/MM/yyyy");
                fechaBusqueda.setBounds(29, 181, 211, 24);
                fechaBusqueda.addPropertyChangeListener(new PropertyChangeListener() { 
                    public void propertyChange(PropertyChangeEvent evt) { 
                        fechaModificacionPropertyChange(evt);
                    }
                });
            }
            {
                aceptarModificacion = new JButton();
                getContentPane().add(aceptarModificacion);
                aceptarModificacion.setText(message.getString("aceptar"));
                aceptarModificacion.setBounds(175, 245, 80, 24);
                aceptarModificacion.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        aceptarModificacionActionPerformed(evt);
                    }
                });
            }
            {
                cancelarModificacion = new JButton();
                getContentPane().add(cancelarModificacion);
                cancelarModificacion.setText(message.getString("cancelar"));
                cancelarModificacion.setBounds(266, 245, 94, 24);
                cancelarModificacion.addActionListener(new ActionListener() {
                    public void actionPerformed (ActionEvent evt) {
                        cancelarModificacionActionPerformed(evt);
                    }
                });
            }
            pack();
            // The fixed 400x322 size replaces whatever pack() chose, since a null layout gives
            // pack nothing to size from.
            this.setSize(400, 322);
        } catch (Exception e) {
            // An exception at any step skips the remaining components and is only printed.
            e.printStackTrace();
        }
    }

    protected void fechaModificacionPropertyChange(PropertyChangeEvent evt) {
	}

	private void aceptarModificacionActionPerformed(ActionEvent evt) {
    	// realizar starts true and only cancel clears it.
    	if (realizar){
    		adaptacion.setCadena(cadenaB.getText());
    		adaptacion.setFechaBusqueda(fechaBusqueda.getDate());
    		adaptacion.actualizar();
        	// This cast needs the shared table's model to be a DefaultTableModel, or it throws
        	// ClassCastException.
        	DefaultTableModel modelo = (DefaultTableModel) 
        			VistaRevision.cadenasBusqueda.getModel();
        	// The values are read back from adaptacion after actualizar(), so the table shows what
        	// the object holds; fila must be a valid row of that model.
        	modelo.setValueAt(adaptacion.getCadena(), fila, 2);
        	modelo.setValueAt(adaptacion.getFechaBusqueda(), fila, 3);
        	dispose();
        }
    }
    
    private void cancelarModificacionActionPerformed(ActionEvent evt) {
    	// Clearing realizar makes any accept handled after cancel do nothing.
    	realizar = false;
    	dispose();
    }
}
