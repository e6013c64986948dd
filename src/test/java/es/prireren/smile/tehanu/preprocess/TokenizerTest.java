package es.prireren.smile.tehanu.preprocess;

import static org.junit.Assert.assertEquals;

import es.prireren.smile.tehanu.Ajustes;

import java.util.Arrays;

import org.junit.Test;

public class TokenizerTest {

	private Object tokens(String texto) throws Exception {
		Tokenizer tokenizer = new Tokenizer("eng");
		tokenizer.setText(texto);
		return tokenizer.getTokens();
	}

	/** Con la lista local se quitan las palabras vacías ya lematizadas (were: be) */
	@Test
	public void quitaPalabrasVaciasLematizadas() throws Exception {
		assertEquals(Arrays.asList("engine", "run"), tokens("The engines were running"));
	}

	/** stopword.mode con un espacio detrás sigue usando el servicio semántico */
	@Test
	public void modoBudiConEspacios() throws Exception {
		String anterior = Ajustes.poner("stopword.mode", "budi ");
		try {
			assertEquals(Arrays.asList("engine", "run"), tokens("The engines were running"));
		} finally {
			Ajustes.poner("stopword.mode", anterior);
		}
	}

	/** En español, el diccionario files/fsin_es.dic da el singular de los plurales en -es */
	@Test
	public void singularesConElDiccionarioEspanol() throws Exception {
		Tokenizer tokenizer = new Tokenizer("es");
		tokenizer.setText("Flores y ciudades");
		assertEquals(Arrays.asList("flor", "ciudad"), tokenizer.getTokens());
	}
}
