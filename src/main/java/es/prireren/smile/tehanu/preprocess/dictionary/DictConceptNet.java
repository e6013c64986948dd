/*
 * Wraps a ConceptNet API object to test whether a word is known and to parse its analogous nodes
 * and its context into maps from related word to score. Results arrive as text. They are split on
 * bracket, quote, comma and space characters and read as a word followed by a number. One static
 * API object is shared through the singleton.
 */
package es.prireren.smile.tehanu.preprocess.dictionary;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import omcsnet.JOMCSNetAPI;

import org.python.core.PyException;

public class DictConceptNet
{
	private static JOMCSNetAPI conceptNet = null;

	private static DictConceptNet instance;

	public static DictConceptNet getInstance()
	{
		if (instance == null)
		{
			instance = new DictConceptNet();
		}
		return instance;
	}

	DictConceptNet()
	{
		conceptNet = new JOMCSNetAPI();
	}

	public boolean isInDict(String word)
	{
		String res = conceptNet.find_analogous_nodes(word);
		// A word is known when the analogous-nodes text is anything other than the empty list
		// "[]".
		return !"[]".equals(res);
	}

	public Map getAnalogous(String word)
	{
		String resultado = conceptNet.find_analogous_nodes(word);
		Map mapAnalog = new TreeMap();
		StringTokenizer stTk = new StringTokenizer(resultado,"['], \"");
		while (stTk.hasMoreTokens())
		{
			String wordCtx = stTk.nextToken().toLowerCase().trim();
			String token = "";
			boolean encontrado=false;
			double degree=0;
			// Tokens are read until one parses as a number. The entry is rewritten on each pass,
			// so it ends with the parsed number. Degrees above 1.0 are divided by 100, so 75
			// becomes 0.75. The query word itself is never stored.
			do
			{
				token = stTk.nextToken();
				try{ degree = Double.parseDouble(token) ; encontrado = true;}catch (Exception e){};
				if (!wordCtx.equals(word))
				{
					if (degree > 1.0) degree /= 100;
					mapAnalog.put(wordCtx,new Double(degree));
				}
			}while (!encontrado && stTk.hasMoreTokens());
		}
		return mapAnalog;
	}

	public Map getContext(String word)
	{
		String resultado = "";
		try {
			// El resultado llega en el valor de la excepcion Python
			conceptNet.get_context(word);
		}
		catch (PyException e) {
			// The first 14 characters of the exception value are dropped before parsing. If no
			// exception is raised, the text stays empty and the map comes back empty.
			resultado = e.value.toString().substring(14);
		}
		TreeMap mapContext = new TreeMap();
		StringTokenizer stTk = new StringTokenizer(resultado,"\"['],");
		while (stTk.hasMoreTokens())
		{
			// Spaces are removed from the context name. Non-numeric tokens met before the score
			// are appended to it. An entry is kept only when a score was found and the name
			// differs from the query word.
			String wordCtx = stTk.nextToken().toLowerCase().replaceAll(" ", "");
			boolean find=false;
			Double number=null;
			do
			{
				String tk = null;
				try
				{
				 tk = stTk.nextToken().toLowerCase();
				 number = Double.valueOf(tk);
				 find=true;
				}catch(Exception e)
				 {
				 	wordCtx += tk;
				 }
			}while (!find && stTk.hasMoreTokens());
			if (!wordCtx.equals(word) && number != null)
				mapContext.put(wordCtx,number);
		}
		return mapContext;
	}

}
