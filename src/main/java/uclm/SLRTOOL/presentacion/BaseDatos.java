/*
 * Displays a small form with a user field, a password field and an accept button that opens the
 * main Principal window. The constructor applies the Nimbus look and feel, copies the shared
 * message bundle from Principal, and then builds the absolutely positioned widgets in initGUI.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
* Clase que permite especificar las características de conexión con la BBDD.
 * Consta de una ventana con un formulario en el que se especifican los datos de acceso a la base 
 * de datos (nombre de usuario y contraseña).
*/
public class BaseDatos extends javax.swing.JFrame {
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JButton aceptar;
	private JFormattedTextField password;
	private JTextField user;
    public static ResourceBundle message;
	
	public BaseDatos() {
		super();
		try{
        	// If Nimbus cannot be loaded, the exception is printed and the default look and feel
        	// stays in place.
        	UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e ){
          e.printStackTrace();
        }
        // This must run before initGUI, since the title and every label text are read from
        // message.
        message=Principal.message;  
		initGUI();
	}
	
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// With a null layout each component is placed by its own setBounds call, so moving a
			// field means editing its coordinates.
			getContentPane().setLayout(null);
			this.setTitle(message.getString("configuracion"));
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1);
				jLabel1.setText(message.getString("introducirDatosBBDD"));
				jLabel1.setBounds(12, 19, 435, 16);
			}
			{
				jLabel2 = new JLabel();
				getContentPane().add(jLabel2);
				jLabel2.setText(message.getString("usuario")+":");
				jLabel2.setBounds(12, 53, 56, 16);
			}
			{
				user = new JTextField();
				getContentPane().add(user);
				user.setBounds(99, 47, 197, 28);
			}
			{
				password = new JFormattedTextField();
				getContentPane().add(password);
				password.setBounds(99, 87, 197, 30);
			}
			{
				jLabel3 = new JLabel();
				getContentPane().add(jLabel3);
				jLabel3.setText(message.getString("password")+":");
				jLabel3.setBounds(13, 93, 86, 16);
			}
			{
				aceptar = new JButton();
				getContentPane().add(aceptar);
				aceptar.setText(message.getString("aceptar"));
				aceptar.setBounds(365, 122, 88, 28);
				aceptar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						aceptarActionPerformed(evt);
					}
				});
			}

			pack();
			// The fixed size of 486 by 200 replaces the packed size, and the accept button at x
			// 365 depends on this width.
			this.setSize(486, 200);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private void aceptarActionPerformed(ActionEvent evt) {
		// Each click creates and shows a new Principal window, and this frame stays open.
		Principal p=new Principal();
		p.show();
	}
}
