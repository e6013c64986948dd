/*
 * Loads a synonym file into a sorted map from a main word to its list of DictionaryWord entries,
 * each with a degree, and answers lookups on that map. The singleton reads the file once, on first
 * access.
 */
package es.prireren.smile.tehanu.preprocess.dictionary;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Dictionary
{
	private static Dictionary instance = null;

	//Creación del Singleton
	public static Dictionary getDictionary()
	{
		if (instance == null)
			instance = new Dictionary();
		return instance;
	}

	TreeMap map_syns;

	Dictionary()
	{
		try
		{
			map_syns = new TreeMap();
			BufferedReader in_sin = new BufferedReader( new FileReader("files/fsin_es.dic"));
			String syn = "";

			try
			{
				while ((syn = in_sin.readLine()) != null)
				{
					// Tokens are split on '<' and '>', so a line such as "casa>hogar>0.8" adds
					// hogar with degree 0.8 under casa.
					StringTokenizer st = new StringTokenizer(syn, "><");
					String mainWord = st.nextToken();
					String synWord  = st.nextToken();
					Double value = Double.valueOf(st.nextToken());
					DictionaryWord dictWord = new DictionaryWord(synWord,value);
					ArrayList v;

					// A repeated main word appends to the same list, keeping file order.
					if (map_syns.containsKey(mainWord))
						v = (ArrayList)map_syns.get(mainWord);
					else
						v = new ArrayList();

					v.add(dictWord);
					map_syns.put(mainWord,v);
				}
			} finally
			{
				in_sin.close();
			}
		} catch (Exception e)
		{
			// On a read or parse error the map keeps the entries loaded so far. If the file cannot
			// be opened, the map stays empty.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	//True si la palabra se encuentra en el diccionario de sinonimos
	public boolean isInDicSyns(String word)
	{
		return map_syns.containsKey(word);
	}

	//Devuelve la lista de sinonimos asociada a la palabra
	public List getSinonimos(String word)
	{

		List v_syns = new ArrayList();

		if (isInDicSyns(word))
		{
			// The stored list itself is returned, so a caller that changes it changes the
			// dictionary. An unknown word gets a new empty list.
			v_syns =(ArrayList) map_syns.get(word);
		}

		return v_syns;
	}


	//Numero de sinonimos de una palabra
	public int getNumSinonimos(String word)
	{
		List v = getSinonimos(word);
		return v.size();
	}
}
