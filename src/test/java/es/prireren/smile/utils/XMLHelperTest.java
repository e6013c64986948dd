package es.prireren.smile.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XMLHelperTest {

	/** Un carácter de varios bytes partido entre dos bloques de lectura se lee entero */
	@Test
	public void inputStreamToDOMLeeCaracteresEntreBloques() throws Exception {
		StringBuilder texto = new StringBuilder();
		// Worked numbers: "<a>" is 3 bytes, plus 2044 x's gives 2047. The two UTF-8 bytes of ñ
		// therefore sit at offsets 2047 and 2048, on both sides of the 2048-byte boundary.
		for (int i = 0; i < 2044; i++)
			texto.append('x');
		texto.append("ñandú"); // la ñ empieza en el último byte del primer bloque de 2048
		byte[] xml = ("<a>" + texto + "</a>").getBytes();
		assertEquals(texto.toString(), XMLHelper.inputStreamToDOM(new ByteArrayInputStream(xml)).getRootElement().getText());
	}
}
