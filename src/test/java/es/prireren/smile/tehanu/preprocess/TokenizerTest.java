package es.prireren.smile.tehanu.preprocess;

import static org.junit.Assert.assertEquals;

import es.prireren.smile.tehanu.Ajustes;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class TokenizerTest {

	/**
	 * A new Tokenizer is made per call, so no text carries over between assertions.
	 */
	private Object tokens(String texto) throws Exception {
		Tokenizer tokenizer = new Tokenizer("eng");
		tokenizer.setText(texto);
		return tokenizer.getTokens();
	}

	/** Con la lista local se quitan las palabras vacías ya lematizadas (were: be) */
	@Test
	public void quitaPalabrasVaciasLematizadas() throws Exception {
		// "The" and "were" go only after lemmatizing ("were" becomes "be"). Plurals and the -ing
		// form are reduced as well.
		assertEquals(Arrays.asList("engine", "run"), tokens("The engines were running"));
	}

	/** stopword.mode con un espacio detrás sigue usando el servicio semántico */
	@Test
	public void modoBudiConEspacios() throws Exception {
		// The mode value with its trailing space must still select the semantic service. The
		// previous value is restored in the finally.
		String anterior = Ajustes.poner("stopword.mode", "budi ");
		try {
			assertEquals(Arrays.asList("engine", "run"), tokens("The engines were running"));
		} finally {
			Ajustes.poner("stopword.mode", anterior);
		}
	}

	/** Si el corrector ortográfico no se puede crear, TokenizerPhrases sigue sin corregir */
	@Test
	public void frasesSinCorrectorOrtografico() throws Exception {
		// The static instance is cleared so that TokenizerPhrases has to create the corrector
		// again, this time with the missing dictionary. The saved instance is put back in the
		// finally.
		Field campo = CorrectSpelling.class.getDeclaredField("instance");
		campo.setAccessible(true);
		Object corrector = campo.get(null);
		campo.set(null, null);
		String niveles = Ajustes.poner("eng.spelling.levels", "1");
		// A single spelling level pointing to a file that does not exist makes creating the
		// corrector fail.
		String ruta = Ajustes.poner("eng.spelling.1.path", "files/no_existe.txt");
		try {
			TokenizerPhrases frases = new TokenizerPhrases("eng");
			frases.setText("software engines");
			// Single words come first, then the phrase built from them.
			assertEquals(Arrays.asList("software", "engine", "software engine"), frases.getTokens());
		} finally {
			campo.set(null, corrector);
			Ajustes.poner("eng.spelling.levels", niveles);
			Ajustes.poner("eng.spelling.1.path", ruta);
		}
	}

	/** En español, el diccionario files/fsin_es.dic da el singular de los plurales en -es */
	@Test
	public void singularesConElDiccionarioEspanol() throws Exception {
		Tokenizer tokenizer = new Tokenizer("es");
		tokenizer.setText("Flores y ciudades");
		assertEquals(Arrays.asList("flor", "ciudad"), tokenizer.getTokens());
	}

	/** Los plurales en -ces que el diccionario no tiene sin -s ni -es son singulares en -z */
	@Test
	public void singularesEnZ() throws Exception {
		Tokenizer tokenizer = new Tokenizer("es");
		tokenizer.setText("Interfaces y matrices");
		assertEquals(Arrays.asList("interfaz", "matriz"), tokenizer.getTokens());
	}
}
