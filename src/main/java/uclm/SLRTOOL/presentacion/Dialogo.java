package uclm.SLRTOOL.presentacion;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * Esta clase se encarga de crear un diálogo de espera con una barra de progreso
 */
class Dialogo extends JDialog {

	//atributos*****************************************************************************************************************
	JProgressBar progressBar;//barra de progreso
	
	//constructor***************************************************************************************************************	
	/**
	 * crea un diálogo con una barra de progreso y un mensaje informativo
	 * @param message es el resource bundle con el mensaje informativo
	 */
	public Dialogo(ResourceBundle message) {
		 try {
			 UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
        // The location is set while the dialog still has no size. pack is not called here, so the
        // caller has to size and show it.
        this.setLocationRelativeTo(null);
        this.setTitle(message.getString("espere"));
        this.setLayout(new FlowLayout());
        progressBar = new JProgressBar();
        // The bar is indeterminate because no progress amount is known, only that work is going
        // on.
        progressBar.setIndeterminate(true);
        this.setAlwaysOnTop(true);
        add(new JLabel(message.getString("analizando")));
        add(progressBar);
        
        
       
	}

	
	
}
