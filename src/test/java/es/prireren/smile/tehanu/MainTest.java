/*
 * Runs Main.main with no arguments on the sample setup and checks the run only through the
 * messages it logs.
 */
package es.prireren.smile.tehanu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class MainTest {

	/** Main agrupa el corpus de ejemplo de config.properties: lee, indexa, reajusta y agrupa sin errores */
	@Test
	public void mainAgrupaElCorpusDeEjemplo() {
		final List<String> mensajes = new ArrayList<String>();
		// Records each event reaching the library logger as its rendered message, prefixed with
		// "ERROR " at level ERROR or above, so the final loop can reject errors by that prefix.
		AppenderSkeleton registro = new AppenderSkeleton() {
			protected void append(LoggingEvent evento) {
				mensajes.add((evento.getLevel().isGreaterOrEqual(Level.ERROR) ? "ERROR " : "") + evento.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger libreria = Logger.getLogger("es.prireren.smile.tehanu");
		libreria.addAppender(registro);
		try {
			Main.main(new String[0]);
		} finally {
			// Removed in finally so a failing run does not leave the appender on the shared
			// logger.
			libreria.removeAppender(registro);
		}
		// List.contains compares whole strings, so one logged message must be exactly "Documents :
		// 18".
		assertTrue(mensajes.toString(), mensajes.contains("Documents : 18"));
		assertTrue(mensajes.toString(), mensajes.toString().contains("Clustering OK"));
		// The last recorded message must be "THE END".
		assertEquals("THE END", mensajes.get(mensajes.size() - 1));
		for (String mensaje : mensajes)
			assertTrue(mensaje, !mensaje.startsWith("ERROR"));
	}
}
