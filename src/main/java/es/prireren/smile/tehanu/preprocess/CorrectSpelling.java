/*
 * Loads per-level spelling correction tables and maps a word to its corrected form, trying the
 * levels in order. The singleton is built once, from the language passed on the first getInstance
 * call, and later calls return the same object whatever language they pass. Each level is a
 * Properties map from a misspelled word to a corrected word, stored at list index level minus one.
 */
package es.prireren.smile.tehanu.preprocess;

import es.prireren.smile.tehanu.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CorrectSpelling
{
	private static CorrectSpelling instance = null;
	private int level=0;
	
	List spell=null; //propiedades de los diccionarios

	/** Inicio del Singleton
	 * @return Corrector ortografico 
	 */
	public static CorrectSpelling getInstance(String lang)
	{
		if ( instance == null )
		{
			try
			{
				instance = new CorrectSpelling(lang);
			}
			catch (Exception e)
			{
				// The error is logged and null is returned, so instance stays null and a later
				// call tries to build the singleton again.
				Logger.getLogger(CorrectSpelling.class).error("Error en la inicializador del corrector ortografico", e);
			}
		}
		return instance;
	}


	private CorrectSpelling(String lang) throws Exception
	{
		// This count fixes how many level files are read; they are numbered 1 through this value.
		level = Integer.parseInt(Config.getIntProperty(lang+".spelling.levels"));
		spell = new ArrayList(level);
		
		//Inicializar todos los niveles
		for (int i=1; i <= level; i++)
		{
				String path = Config.getProperty(lang+".spelling."+i+".path");
				File file = new File(path);
				FileReader fileRead = new FileReader(file);
				BufferedReader in_sw = new BufferedReader(fileRead);
				Properties propSpell = new Properties();
				String sw = "";
				try
				{
					while ((sw = in_sw.readLine()) != null)
					{
						// Lines starting with '#' are skipped. Any other line is split on ':' into
						// a key and a value, so "teh:the" maps "teh" to "the".
						if (sw.charAt(0) != '#')
						{
							String[] line = sw.split(":");
							propSpell.put(line[0], line[1]);
						}
					}
				} finally
				{
					in_sw.close();
				}
				spell.add(propSpell);
		}
	}
	
	
	/** Devuelve la versión correcta de palabra que pasamos por parametro
	 * @param word
	 * @return palabra correcta
	 */
	public String getCorrectWord(String word, int lev)
	{
		if ( lev <= level)
		{
			Properties prop = (Properties)spell.get(lev-1);
			// A word with no entry at this level comes back unchanged.
			return prop.getProperty(word, word);
		}
		else
			return word;
	}

	/** Devuelve la palabra original o la corregida
	 * @param word
	 * @return palabra correcta
	 */
	public String getCorrectWord(String word)
	{
		for ( int i=1; i <= level; i++)
		{
			String res = getCorrectWord(word, i);
			// The first level that changes the word wins, and later levels are not consulted.
			if ( !res.equals(word))
				return res;
		}
		return word;
	}


	int getLevel()
	{
		return level;
	}
	
	Properties getSpell(int lev)
	{
		if ( lev <= level)
			return (Properties)spell.get(lev-1);
		else
			return null;
	}
}
