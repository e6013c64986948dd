/*
 * Measures words with WordNet lookups through JWNL and with a database rarity table.
 */
package es.prireren.smile.tehanu.preprocess.dictionary;

import es.prireren.smile.tehanu.preprocess.dictionary.db.DB;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.IndexWordSet;

public class DictRarity
{
	public double getRarity(String word)
	{
		// Returns 1 when the word has no index entry or any step fails. Otherwise it returns the
		// sense count of the first index word found, so a word with four senses gives 4.
		double value=1;
		try
		{
			File file = new File("file_properties.xml");
			// JWNL is initialized once per process, from file_properties.xml in the working
			// directory.
			if (!JWNL.isInitialized())
				JWNL.initialize(new FileInputStream(file));

			IndexWordSet iWordSet =
				net.didion.jwnl.dictionary.Dictionary.getInstance().lookupAllIndexWords(word);
			double sum=0;
			int numSynset = iWordSet.size();

			if (numSynset>0)
			{
				IndexWord iWord = iWordSet.getIndexWordArray()[0];
				return iWord.getSenseCount();
			}
		}
		catch (Exception e)
		{
		}
		return value;
	}

	public boolean isinDict(String word)
	{
		boolean result = false;
		try {
			DB db = DB.getInstance();

			// Single quotes are doubled for the SQL literal. The trailing % makes any stored word
			// that begins with this text count as a match. A database error returns false.
			List lstRes = db.executeQuery("select rarity from rarity where word like '"+String.valueOf(word).replace("'", "''")+"%'");

			if (lstRes.size() > 0)
			{
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}
}
