/*
 * Loads a language's stop-word list into a set and classifies tokens against it. The singleton is
 * built from the language given on the first successful getInstance call. When construction fails,
 * getInstance returns null and the next call tries again.
 */
package es.prireren.smile.tehanu.preprocess.dictionary;

import es.prireren.smile.tehanu.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class StopWords
{
	private static StopWords instance = null;
	HashSet set_swords = null;

	public static StopWords getInstance(String lang)
	{
		if ( instance == null )
		{
			try
			{
				instance = new StopWords(lang);
			} catch (Exception e)
			{
				Logger.getLogger(StopWords.class).error("Error on initializing stop words", e);
				return null;
			}
		}
		return instance;
	}

	private StopWords(String lang) throws Exception
	{
		try
		{
			set_swords = new HashSet();
			String swFile = Config.getProperty(lang+".stopword.path");
			// An empty path leaves the set empty, so only tokens without vowels count as stop
			// words.
			if (!"".equals(swFile))
			{
				File file = new File(swFile);
				FileReader fileRead = new FileReader(file);
				BufferedReader in_sw = new BufferedReader(fileRead);
				String sw = "";
				while ((sw = in_sw.readLine()) != null)
				{
					// Each line is trimmed and stored as is, and matching against the set is
					// case-sensitive.
					set_swords.add(sw.trim());
				}
			}
			else
			{
				Logger.getLogger(StopWords.class).warn("No se ha definido archivo de stopwords");
			}

		} catch (Exception e)
		{
			Logger.getLogger(StopWords.class).error("Error on initializing stop words", e);
			throw e;
		}
	}


	public boolean isStopWord(String token)
	{
		// A token with none of a, e, i, o, u or y is a stop word even when it is not in the list.
		// For example, "nth" and the empty string both are.
		if ( !containsVowel(token) || set_swords.contains(token))
			return true;
		else
			return false;
	}

	public Set getStopWords()
	{
		return set_swords;
	}

	protected boolean containsVowel(String str)
	{
		char[] strchars = str.toCharArray();
		for (int i = 0; i < strchars.length; i++)
		{
			if (isVowel(strchars[i]))
			{
				return true;
			}
		}
		// 'y' counts as a vowel here, although isVowel does not include it.
		if(str.indexOf('y')>-1)return true;
		return false;
	}
	
	public boolean isVowel(char c)
	{
		return (c == 'a') || (c == 'e') || (c == 'i') || (c == 'o') || (c == 'u');
	}
}
