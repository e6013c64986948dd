/*
 * Splash panel that shows two classpath images at fixed positions on an absolute layout of 1241 by
 * 749 pixels. The main image is centred near the top left, and the smaller one sits near the lower
 * right corner.
 */
package uclm.SLRTOOL.presentacion;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class Logotipo extends javax.swing.JPanel {
	private JLabel jLabel1;
	private JLabel alarcos;

	public Logotipo() {
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
			
		} catch (Exception e) { e.printStackTrace(); }
		this.initGUI();
	}
	
	private void initGUI() {
		try {
			this.setPreferredSize(new java.awt.Dimension(1241, 749));
			this.setLayout(null);
			{
				jLabel1 = new JLabel();
				this.add(jLabel1);
				// If the image is missing from the classpath, getResource returns null and the
				// ImageIcon constructor throws; the catch only prints the stack trace.
				jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/logotipo.gif")));
				jLabel1.setBounds(232, 71, 623, 616);
			}
			{
				alarcos=new JLabel();
				this.add(alarcos);
				alarcos.setIcon(new javax.swing.ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/logo_alarcos.gif")));
				alarcos.setVisible(true);
				alarcos.setBounds(1095, 566, 90, 87);
				alarcos.setBackground(new java.awt.Color(255,255,255));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

}
