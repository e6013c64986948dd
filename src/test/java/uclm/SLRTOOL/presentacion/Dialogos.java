package uclm.SLRTOOL.presentacion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ayuda de las pruebas: lanza acciones en el hilo de eventos y contesta los diálogos
 * modales (JOptionPane) que abren, como lo haría el usuario.
 */
public class Dialogos
{
	/**
	 * Ejecuta la acción en el hilo de eventos sin esperarla (un diálogo modal la bloquea).
	 */
	public static void lanzar(Runnable accion)
	{
		SwingUtilities.invokeLater(accion);
	}

	/**
	 * Espera a que el hilo de eventos haya ejecutado todo lo pendiente.
	 */
	public static void esperar() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	/**
	 * Espera un diálogo de JOptionPane abierto, escribe el texto (si no es null) y lo cierra con la opción dada.
	 * @return El mensaje que mostraba el diálogo
	 */
	public static String responder(final Object texto, final int opcion) throws Exception
	{
		for (int i = 0; i < 400; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing())
				{
					final JOptionPane panel = buscar(((JDialog) w).getContentPane());
					if (panel != null && panel.getValue() == JOptionPane.UNINITIALIZED_VALUE)
					{
						String mensaje = String.valueOf(panel.getMessage());
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								if (texto != null)
									panel.setInputValue(texto);
								panel.setValue(Integer.valueOf(opcion));
							}
						});
						return mensaje;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No se abrió ningún diálogo");
	}

	private static JOptionPane buscar(Container c)
	{
		for (Component hijo : c.getComponents())
		{
			if (hijo instanceof JOptionPane)
				return (JOptionPane) hijo;
			if (hijo instanceof Container)
			{
				JOptionPane p = buscar((Container) hijo);
				if (p != null)
					return p;
			}
		}
		return null;
	}
}
