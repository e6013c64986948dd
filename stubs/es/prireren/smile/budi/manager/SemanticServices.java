/*
 * Stand-in del servicio semántico de BUDI, que no se puede obtener; lo usa Tokenizer con
 * stopword.mode=budi. Decide las palabras vacías con las listas files/stopwords_<lang>.txt.
 */
package es.prireren.smile.budi.manager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SemanticServices
{
	/** Listas de palabras vacías ya leídas, por idioma */
	private static Map listas = new HashMap();

	/**
	 * @param stemmedToken término ya lematizado
	 * @param lang idioma: eng o es
	 * @return si el término es una palabra vacía de ese idioma
	 */
	public static boolean isStopWord(String stemmedToken, String lang) throws Exception
	{
		Set lista = (Set) listas.get(lang);
		if (lista == null) {
			lista = new HashSet(Files.readAllLines(Paths.get("files/stopwords_" + lang + ".txt")));
			listas.put(lang, lista);
		}
		return lista.contains(stemmedToken);
	}
}
