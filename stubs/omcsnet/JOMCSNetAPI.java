/*
 * Stand-in del puente Jython a ConceptNet (OMCSNet), que no se puede obtener; lo usa DictConceptNet.
 * Responde con las relaciones de WordNet leídas mediante JWNL (configuración file_properties.xml).
 */
package omcsnet;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.Word;
import net.didion.jwnl.dictionary.Dictionary;

import org.python.core.PyException;
import org.python.core.PyString;

public class JOMCSNetAPI
{
	/** Tipo de la excepción de get_context; su valor empieza por este nombre y ':' (14 caracteres) */
	private static final String RESULTADO = "ContextResult";
	/** Relaciones de contexto: conceptos más generales, más concretos, partes y todos */
	private static final PointerType[] CONTEXTO = { PointerType.HYPERNYM, PointerType.HYPONYM,
			PointerType.PART_MERONYM, PointerType.PART_HOLONYM };

	public JOMCSNetAPI()
	{
		// Jython no explora ni guarda en caché los paquetes de los jar al arrancar
		System.setProperty("python.cachedir.skip", "true");
		try {
			if (!JWNL.isInitialized())
				JWNL.initialize(new FileInputStream("file_properties.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Palabras análogas: sinónimos de cada sentido (grado 1/n para el sentido n)
	 * @return lista Python [['palabra', grado], ...], "[]" si la palabra no se conoce
	 */
	public String find_analogous_nodes(String word)
	{
		Map relacionadas = new TreeMap();
		try {
			Synset[] sentidos = sentidos(word);
			for (int s = 0; s < sentidos.length; s++)
				anadir(relacionadas, word, sentidos[s], 1.0 / (s + 1));
		} catch (Exception e) {
		}
		return toLista(relacionadas);
	}

	/**
	 * Contexto: palabras unidas a cada sentido por las relaciones CONTEXTO (grado 0,8/n). Como espera
	 * DictConceptNet, entrega la lista en el valor de una PyException, tras "ContextResult:"
	 */
	public String get_context(String word)
	{
		Map relacionadas = new TreeMap();
		try {
			Synset[] sentidos = sentidos(word);
			for (int s = 0; s < sentidos.length; s++)
				for (int t = 0; t < CONTEXTO.length; t++) {
					Pointer[] punteros = sentidos[s].getPointers(CONTEXTO[t]);
					for (int k = 0; k < punteros.length; k++)
						anadir(relacionadas, word, punteros[k].getTargetSynset(), 0.8 / (s + 1));
				}
		} catch (Exception e) {
		}
		throw new PyException(new PyString(RESULTADO), new PyString(RESULTADO + ":" + toLista(relacionadas)));
	}

	/** Sentidos de la palabra como nombre (los conceptos de ConceptNet son sobre todo cosas) */
	private Synset[] sentidos(String word) throws Exception
	{
		IndexWord entrada = Dictionary.getInstance().lookupIndexWord(POS.NOUN, word);
		return entrada == null ? new Synset[0] : entrada.getSenses();
	}

	/** Guarda las palabras sueltas del synset distintas de la consultada, con el mayor grado visto */
	private void anadir(Map relacionadas, String word, Synset synset, double grado)
	{
		Word[] palabras = synset.getWords();
		for (int i = 0; i < palabras.length; i++) {
			String lema = palabras[i].getLemma().toLowerCase();
			if (lema.matches("\\p{L}+") && !lema.equals(word)) {
				Double anterior = (Double) relacionadas.get(lema);
				if (anterior == null || anterior.doubleValue() < grado)
					relacionadas.put(lema, new Double(grado));
			}
		}
	}

	private String toLista(Map relacionadas)
	{
		StringBuffer lista = new StringBuffer("[");
		for (Iterator it = relacionadas.keySet().iterator(); it.hasNext();) {
			String palabra = (String) it.next();
			lista.append("['" + palabra + "', " + String.format(Locale.ENGLISH, "%.2f", relacionadas.get(palabra)) + "]");
			if (it.hasNext())
				lista.append(", ");
		}
		return lista.append("]").toString();
	}
}
