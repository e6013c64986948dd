package uclm.SLRTOOL.presentacion;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Clase que hereda de JFrame en la que dependiendo del tipo de búsqueda seleccionado se crea una de las dos.
 * @see JFrame
 *
 */
public class VentanaBusqueda extends JFrame {
	/**
	 * This copies the bundle reference when the class is loaded, and the constructor copies it
	 * again, so each new window follows a language change.
	 */
	public static ResourceBundle message = Principal.message;

	/**
	 * Constructor de la clase que recoge el tipo de búsqueda a realizar.
	 *
	 * @param tipo the tipo
	 */
	public VentanaBusqueda(int tipo) {
		super();
		message=Principal.message;
		try {
			// Setting the look and feel here affects the whole application, not just this window.
			// A failure is only printed.
			UIManager.
			setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A tipo of 1 opens simple search, and any other value opens advanced search. The content
		// pane and title are set before initGUI, which sizes the window to that panel.
		if(tipo==1){
			this.setContentPane(new BusquedaSencilla(this));
			this.setTitle(message.getString("busquedaSencilla"));
		}else{
			this.setContentPane(new BusquedaAvanzada(this));
			this.setTitle(message.getString("busquedaAvanzada"));
		}		
		initGUI();
	}
	
	/**
	 * Método que recibe una llamada desde el constructor y que se encarga de pintar la ventana.
	 */
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.setIconImage(
					new ImageIcon(getClass().
							getClassLoader().
							getResource("uclm/SLRTOOL/presentacion/lupa2.gif")).
							getImage());
			// Uses a null layout, so contents need explicit bounds.
			getContentPane().setLayout(null);
			pack();
			// The constructor has already installed the search panel.
			if(getContentPane() instanceof BusquedaSencilla){
				this.setSize(572, 399);
			}else{
				this.setSize(585, 420);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
