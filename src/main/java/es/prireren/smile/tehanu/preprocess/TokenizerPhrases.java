/*
 * Turns text into stemmed unigrams plus bigrams, after first deleting two fixed strings from the
 * text. Stop words are always checked against the local list, here on the corrected word before
 * stemming. Dropped tokens do not reset the previous stem, so a bigram can span a removed stop
 * word or a short token.
 */
package es.prireren.smile.tehanu.preprocess;

import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.preprocess.dictionary.StopWords;
import es.prireren.smile.tehanu.preprocess.stemming.IStemmer;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TokenizerPhrases
{
	private String SEP_TOKEN = " \u00a0\b\t\f\n\r?¿¡!-.,;:_*+=)<>^|(/&%$·[]#|'\\\"";
	private java.util.StringTokenizer st  = null;
	private StopWords stpw 				  = null;
	private CorrectSpelling spelling	  = null;
	IStemmer stemmer					  = null;
	private Logger log = Logger.getLogger(this.getClass());

	int numWords = 0;
	int numStopWords = 0;
	boolean process = false;

	public TokenizerPhrases(String lang) throws Exception
	{
		try
		{
			stpw  = StopWords.getInstance(lang);
			spelling = CorrectSpelling.getInstance(lang);

			Class stemClass = Class.forName(Config.getProperty(lang+".stemmer.class"));
			stemmer = (IStemmer)stemClass.newInstance();
		} catch (Exception e)
		{
			log.error("Error on initializing the tokenizer ", e);
			throw  e;
		}
	}


	/**
	 * These exact substrings are deleted from every text passed to setText before it is tokenized.
	 */
	String stopzone1 = "Proceedings of the 2002 International Symposium on Empirical Software Engineering (ISESE'02)";
	String stopzone2 = "0-7695-1796-X/02 $17.00 © 2002 IEEE";
	public void setText(String doc)
	{
		doc = doc.replace(stopzone1,"");
		doc = doc.replace(stopzone2,"");
		st    = new java.util.StringTokenizer(doc, SEP_TOKEN);
	}

	public List getTokens()
	{
		ArrayList words = new ArrayList();
		String previous = null;
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			
			/* Quito caracteres raros pues no se quitan en el test de SEP_TOKEN */
			char init = token.charAt(0);
			if (init > 'z')
				token = token.replace(init, ' ');
			
			// This check always returns true, so every token goes on to correction.
			boolean isProcessable = comprobarEstado(token);
			token = token.toLowerCase().trim();
			if (isProcessable)
			{
				//Corregir palabra
				if (spelling != null)
					token = spelling.getCorrectWord(token);
				if (stpw.isStopWord(token))
					numStopWords++;
				else if (token.length() >= 3)
				{
					String stem = stemmer.stem(token);
					if (!"".equals(stem))
					{
						words.add(stem); //Palabra 1 grama
						// Each kept stem also forms a bigram with the stem kept before it. If the
						// stems are unchanged, "red blue green" yields red, blue, "red blue",
						// green, "blue green".
						if (previous != null) //Palabra 2 grama
							words.add(previous+" "+stem);
						
						previous = stem;
					}
				}
			}
		}

		// The count includes bigrams, because it is the size of the output list.
		numWords += words.size();
		return words;
	}


	private boolean comprobarEstado(String token)
	{
		return true;
	}

	public void showStatistics()
	{
		System.out.println(numWords+"\t"+numStopWords);
	}
}
