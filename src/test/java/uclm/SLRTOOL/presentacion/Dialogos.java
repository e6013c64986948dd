package uclm.SLRTOOL.presentacion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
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
		// Returns at once. The caller then answers any dialog with responder and synchronises with
		// esperar.
		SwingUtilities.invokeLater(accion);
	}

	/**
	 * Espera a que el hilo de eventos haya ejecutado todo lo pendiente.
	 */
	public static void esperar() throws Exception
	{
		// The empty task runs only after everything queued before it, so earlier events have been
		// handled. Work on other threads is not waited for.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	/**
	 * Espera un diálogo de JOptionPane abierto, escribe el texto (si no es null) y lo cierra con la opción dada.
	 * @return El mensaje que mostraba el diálogo
	 */
	public static String responder(final Object texto, final int opcion) throws Exception
	{
		// 400 tries of 50 ms each, about 20 seconds, before failing.
		for (int i = 0; i < 400; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing())
				{
					final JOptionPane panel = buscar(((JDialog) w).getContentPane());
					// Only a pane with no value yet is taken, so a dialog just answered but still
					// showing is not picked again.
					if (panel != null && panel.getValue() == JOptionPane.UNINITIALIZED_VALUE)
					{
						// The message is read before answering, because setting the value closes
						// the dialog.
						String mensaje = String.valueOf(panel.getMessage());
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								if (texto != null)
									panel.setInputValue(texto);
								// Setting the value closes the JOptionPane dialog and returns this
								// option to the code that opened it. The input text is set first
								// so it is returned too.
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

	/**
	 * Espera un selector de ficheros abierto y lo acepta con el fichero (o carpeta) dado.
	 */
	public static void elegir(final File fichero) throws Exception
	{
		// Same limit of about 20 seconds as responder.
		for (int i = 0; i < 400; i++)
		{
			for (Window w : Window.getWindows())
			{
				// Takes the first showing dialog that contains a JFileChooser at any depth.
				final JFileChooser selector = w instanceof JDialog && w.isShowing() ? buscar(((JDialog) w).getContentPane(), JFileChooser.class) : null;
				if (selector != null)
				{
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							selector.setSelectedFile(fichero);
							selector.approveSelection();
						}
					});
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No se abrió ningún selector de ficheros");
	}

	/**
	 * Lee un campo (aunque sea privado) de un objeto, o el estático de una clase si se pasa la clase.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object o, String nombre) throws Exception
	{
		// When a Class is given, the static field is read; Field.get ignores its argument for
		// static fields.
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		// getDeclaredField only sees fields declared in that exact class, not inherited ones.
		java.lang.reflect.Field f = c.getDeclaredField(nombre);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * Pulsa un botón o elemento de menú (campo del objeto) en el hilo de eventos, sin esperar.
	 */
	public static void pulsar(Object o, String boton) throws Exception
	{
		final javax.swing.AbstractButton b = (javax.swing.AbstractButton) campo(o, boton);
		// doClick runs later on the event thread, so a modal dialog it opens does not block the
		// caller.
		lanzar(new Runnable() { public void run() { b.doClick(); } });
	}

	private static JOptionPane buscar(Container c)
	{
		return buscar(c, JOptionPane.class);
	}

	private static <T> T buscar(Container c, Class<T> clase)
	{
		// Depth-first search; the first match wins.
		for (Component hijo : c.getComponents())
		{
			if (clase.isInstance(hijo))
				return clase.cast(hijo);
			if (hijo instanceof Container)
			{
				T p = buscar((Container) hijo, clase);
				if (p != null)
					return p;
			}
		}
		return null;
	}
}
