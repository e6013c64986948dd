/*
 * Splits text into lowercase, spelling-corrected, stemmed tokens and drops stop words. It counts
 * kept tokens and stop words across calls. A caller sets the text with setText or the two-argument
 * constructor, then drains it with getTokens. The StringTokenizer is consumed, so a second
 * getTokens call without new text returns an empty list. Stop-word lookup follows the configured
 * mode, and the stemmer class is loaded by name from configuration.
 */
package es.prireren.smile.tehanu.preprocess;

import es.prireren.smile.budi.manager.SemanticServices;
import es.prireren.smile.tehanu.Config;
import es.prireren.smile.tehanu.preprocess.dictionary.StopWords;
import es.prireren.smile.tehanu.preprocess.stemming.IStemmer;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Tokenizer
{
	/**
	 * Every character in this string is a delimiter, so no token ever contains one of them.
	 */
	private String SEP_TOKEN = " \u00a0\b\t\f\n\r?¿¡!-.,;:_*+=)<>^|(/&%$·[]#|'\\\"";
	private java.util.StringTokenizer st  = null;
	private StopWords stpw 				  = null;
	private CorrectSpelling spelling	  = null;
	IStemmer stemmer					  = null;
	private Logger log = Logger.getLogger(this.getClass());

	int numWords = 0;
	int numStopWords = 0;
	String swmode = "";
	String lang_sw = "";
	private static String TEHANU = "tehanu";
	private static String BUDI = "budi";

	public Tokenizer(String lang) throws Exception
	{
		try
		{
			// Stop-word mode "tehanu" uses the local list; "budi" asks the semantic service. Any
			// other mode treats nothing as a stop word.
			swmode = Config.getProperty("stopword.mode").trim();
			if (TEHANU.equals(swmode))
				stpw = StopWords.getInstance(lang);
			else if (BUDI.equals(swmode))
				lang_sw = lang;
			
			spelling = CorrectSpelling.getInstance(lang);

			// The configured class must implement IStemmer and have a public no-argument
			// constructor.
			Class stemClass = Class.forName(Config.getProperty(lang+".stemmer.class"));
			stemmer = (IStemmer)stemClass.newInstance();
		} catch (Exception e)
		{
			log.error("Error on initializing the tokenizer ", e);
			throw e;
		}
	}

	/**
	 * This constructor loads the local stop-word list but leaves swmode empty, so isStopWord
	 * treats no token as a stop word.
	 */
	public Tokenizer(String doc,String lang) throws Exception
	{
		try
		{
			st    = new java.util.StringTokenizer(doc, SEP_TOKEN);
			stpw  = StopWords.getInstance(lang);
			spelling = CorrectSpelling.getInstance(lang);

			Class stemClass = Class.forName(Config.getProperty(lang+".stemmer.class"));
			stemmer = (IStemmer)stemClass.newInstance();
		} catch (Exception e)
		{
			log.error("Error on initializing the tokenizer ", e);
			throw e;
		}
	}


	public void setText(String doc)
	{
		st    = new java.util.StringTokenizer(doc, SEP_TOKEN);
	}

	public List getTokens()
	{
		ArrayList words = new ArrayList();
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			
			/* Quito caracteres raros pues no se quitan en el test de SEP_TOKEN */
			char init = token.charAt(0);
			// When a token's first character sorts above 'z', every occurrence of that character
			// becomes a space, and trim then removes it at the ends. For example, "ñandú" becomes
			// " andú" and then "andú".
			if (init > 'z')
				token = token.replace(init, ' ');
			
			token = token.toLowerCase().trim();
			//Corregir palabra
			if (spelling != null)
				token = spelling.getCorrectWord(token);
			// Length is checked on the corrected word before stemming. Tokens under three
			// characters are neither kept nor counted as stop words.
			if (token.length() >= 3)
			{
				String stem = stemmer.stem(token);

				// The stop-word test runs on the stem, not on the surface word.
				if (isStopWord(stem))
					numStopWords++;
				else if (!"".equals(stem))
					words.add(stem);
			}
		}

		numWords += words.size();
		return words;
	}


	private boolean isStopWord(String token)
	{
		
		if (TEHANU.equals(swmode))
			return stpw.isStopWord(token);
		else if ( BUDI.equals(swmode) )
		{
			try {
				// Any failure of the service makes the token count as a non-stop word.
				return SemanticServices.isStopWord(token, lang_sw);
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	public void showStatistics()
	{
		System.out.println(numWords+"\t"+numStopWords);
	}
	
}
