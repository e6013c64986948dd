/*
 * Builds an about window that shows logos, localized text and a fixed list of names. The
 * constructor switches Swing to the Nimbus look and feel and stores the resource bundle before
 * calling initGUI, because initGUI reads every localized string from that bundle. initGUI places
 * each component at absolute pixel positions on a null layout and then sizes the window. The
 * accept button's listener disposes the window.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class Version extends JFrame {

    /**
     * Static, so each construction replaces the bundle seen by every Version window. A missing key
     * makes getString throw, which the catch in initGUI prints, leaving the window partly built.
     */
    public static ResourceBundle message;

	private JLabel jLabel5;

	private JButton aceptar;
	private JLabel jLabel11;
	private JLabel jLabel10;
	private JLabel jLabel9;
	private JLabel jLabel8;
	private JLabel jLabel7;
	private JLabel jLabel6;
	private JLabel jLabel4;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JLabel jLabel1;

    public Version(ResourceBundle m)
    {
    	try {
			// Set before initGUI creates any component so the components use this look and feel;
			// if it cannot be loaded, the default stays and construction continues.
			UIManager.setLookAndFeel( "javax.swing.plaf.nimbus.NimbusLookAndFeel" );
		} catch (Exception e) {
			e.printStackTrace();
		}
        this.message=m;
        initGUI();
    }
    
    private void initGUI() {
        try {
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            // With no layout manager, each component needs explicit bounds or it stays zero-sized
            // and invisible.
            getContentPane().setLayout(null);
            // Paths are resolved from the classpath root through the class loader; a missing file
            // yields a null URL, the ImageIcon constructor then fails, and the catch below prints
            // the error.
            this.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/lupa2.gif")).getImage());
            {
            	this.setTitle(message.getString("acercaSLR"));
            	jLabel1 = new JLabel();
            	getContentPane().add(jLabel1);
            	jLabel1.setIcon(new ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/logotipo_peque.gif")));
            	// Negative x and y push the logo partly outside the content area, cropping its
            	// left and top edges.
            	jLabel1.setBounds(-26, -5, 199, 190);
            }
            {
            	jLabel2 = new JLabel();
            	getContentPane().add(jLabel2);
            	jLabel2.setIcon(new ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/logo_alarcos.gif")));
            	jLabel2.setBounds(28, 161, 90, 87);
            }
            {
            	jLabel3 = new JLabel();
            	getContentPane().add(jLabel3);
            	// Text sits in a column at x 167, right of the logos; rows are 22 pixels apart,
            	// for example 166, 188, 210 and 232 in the lower block.
            	jLabel3.setText(message.getString("version"));
            	jLabel3.setBounds(167, 28, 195, 16);
            }
            {
            	jLabel4 = new JLabel();
            	getContentPane().add(jLabel4);
            	jLabel4.setText(message.getString("espania"));
            	jLabel4.setBounds(167, 232, 87, 16);
            }
            {
            	jLabel5 = new JLabel();
            	getContentPane().add(jLabel5);
            	jLabel5.setText(message.getString("desarrolladoPor"));
            	jLabel5.setBounds(167, 166, 113, 16);
            }
            {
            	jLabel6 = new JLabel();
            	getContentPane().add(jLabel6);
            	jLabel6.setText(message.getString("grupoInvestigacion"));
            	jLabel6.setBounds(167, 188, 185, 16);
            }
            {
            	jLabel7 = new JLabel();
            	getContentPane().add(jLabel7);
            	jLabel7.setText(message.getString("universidad"));
            	jLabel7.setBounds(167, 210, 272, 16);
            }
            {
            	jLabel8 = new JLabel();
            	getContentPane().add(jLabel8);
            	jLabel8.setText(message.getString("autores"));
            	jLabel8.setBounds(167, 50, 71, 16);
            }
            {
            	jLabel9 = new JLabel();
            	getContentPane().add(jLabel9);
            	// Name rows are indented to x 189 under the heading at y 50 and are literal text,
            	// not taken from the bundle.
            	jLabel9.setText("Laura Ortega Vidal");
            	jLabel9.setBounds(189, 70, 184, 16);
            }
            {
            	jLabel10 = new JLabel();
            	getContentPane().add(jLabel10);
            	jLabel10.setText("Elena Castro Prieto");
            	jLabel10.setBounds(189, 92, 169, 16);
            }
            {
            	jLabel11 = new JLabel();
            	getContentPane().add(jLabel11);
            	jLabel11.setText("Jorge Molina Herrera");
            	jLabel11.setBounds(189, 114, 244, 16);
            }
            {
            	aceptar = new JButton();
            	getContentPane().add(aceptar);
            	aceptar.setText(message.getString("aceptar"));
            	aceptar.setBounds(324, 256, 112, 28);
            	aceptar.addActionListener(new ActionListener() {
            		public void actionPerformed(ActionEvent evt) {
            			aceptarActionPerformed(evt);
            		}
            	});
            }
            // pack makes the window displayable, and setSize then fixes it at 460 by 324; the
            // button spans y 256 to 284, inside that height.
            pack();
            this.setSize(460, 324);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void aceptarActionPerformed(ActionEvent evt) {
        // Releases the window without exiting the application, the same as closing it with
        // DISPOSE_ON_CLOSE.
        dispose();
    }

}
