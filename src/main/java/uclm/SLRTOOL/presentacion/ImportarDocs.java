/*
 * Builds an import window whose content depends on the constructor argument: 1 shows the
 * extraction panel, 2 the reference panel, and any other value the manual reference panel. initGUI
 * first sets the close behaviour, the title and the icon, and then each branch packs the window
 * around the chosen panel.
 */
package uclm.SLRTOOL.presentacion;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class ImportarDocs extends JFrame {
	public static ResourceBundle message=Principal.message;
	
	//constructor
	
    
	public ImportarDocs(int tipo) {
		 // Reloaded from Principal before initGUI reads the title, so the window uses the bundle
		 // current at construction rather than the one captured when the class loaded.
		 message=Principal.message;
		 try {
			 UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
		initGUI();
		
		if(tipo==1){
			setContentPane(new ImportarExtraccionPanel(this));
			pack();
			
		}else if(tipo==2){
			setContentPane(new ImportarReferenciaPanel(this));
			pack();
		}else{
			//Nueva referencia manual
			setContentPane(new ImportarManualPanel(this));
			pack();
		}
	}
	
	//metodos
	
	private void initGUI() {
		try {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setTitle(message.getString("importarDocumentos"));
			getContentPane().setLayout(null);
			setIconImage(new ImageIcon(getClass().getClassLoader().getResource("uclm/SLRTOOL/presentacion/lupa2.gif")).getImage());
			pack();
			this.setSize(400, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
