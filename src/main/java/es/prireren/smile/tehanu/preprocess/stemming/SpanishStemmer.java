package es.prireren.smile.tehanu.preprocess.stemming;

import es.prireren.smile.tehanu.preprocess.dictionary.Dictionary;

/** A very simple Spanish stemmer. */
public class SpanishStemmer implements IStemmer {
	Dictionary dic = Dictionary.getDictionary();


	public String stem(String str) {
		String stem = null; 
		// A word already in the dictionary is kept as is, so only unknown words go through the
		// plural rules.
		if (dic.isInDicSyns(str)) {
			stem = str;
		} else {
			stem = toSingular(str);
		}
		return stem;
	}


	/*
	 * Transforms a word into singular (Spanish). Well... maybe.
	 */
	private String toSingular(String str) {
		// Words under four letters or not ending in 's' are never changed.
		int n = str.length();
		if (n < 4)
			return str;

		if (str.charAt(n - 1) != 's')
			return str;

		if (isName(str))
			return str;

		// Any ending other than "es" loses only the final 's', e.g. "casas" gives "casa".
		if (str.charAt(n - 2) != 'e') {
			return str.substring(0, n - 1);
		}

		// For "es" endings the dictionary picks between dropping "s" and dropping "es", tried in
		// that order.
		if (dic.isInDicSyns(str.substring(0, n-1)))
			return str.substring(0, n-1);

		if (dic.isInDicSyns(str.substring(0, n-2)))
			return str.substring(0, n-2);

		// Any other "es" ending with no dictionary match is kept; "ces" endings are tried as 'z'
		// then 'x' forms, e.g. "peces" gives "pez" only if "pez" is in the dictionary.
		if (str.charAt(n - 3) != 'c')
			return str;

		String aux = str.substring(0, n-3) + "z";
		if (dic.isInDicSyns(aux))
			return aux;

		aux = str.substring(0, n-3) + "x";
		if (dic.isInDicSyns(aux))
			return aux;

		return str;
	}

	/**
	 * Exact, case-sensitive list of words ending in 's' that must not be made singular.
	 */
	private boolean isName(String str) {
		if ("carlos".equals(str)) return true;
		if ("karlos".equals(str)) return true;
		if ("luis".equals(str)) return true;
		if ("jesus".equals(str)) return true;
		if ("meninas".equals(str)) return true;
		if ("asturias".equals(str)) return true;
		if ("burgos".equals(str)) return true;
		if ("caracas".equals(str)) return true;
		if ("dios".equals(str)) return true;
		if ("honduras".equals(str)) return true;
		if ("canarias".equals(str)) return true;



		return false;
	}

}
