/*
 * Stems words with the JWNL WordNet dictionary, returning the first lemma found for a word and
 * caching it by word. The constructor initializes JWNL from the file named by the
 * wordnet.config.path property, which stem's lookups depend on.
 */
package es.prireren.smile.tehanu.preprocess.stemming;

import es.prireren.smile.tehanu.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.IndexWordSet;
import net.didion.jwnl.dictionary.Dictionary;

public class WordnetStemmer implements IStemmer {
	HashMap hmCache = null;
	public WordnetStemmer() {
		try {		
			hmCache = new HashMap();
			File file = new File(Config.getProperty("wordnet.config.path"));
			if (!JWNL.isInitialized())
				JWNL.initialize(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String stem(String str) {
		try {
			String result = str;
			if (hmCache.containsKey(str)) {
				result = (String) hmCache.get(str);
			} else {		
				IndexWordSet iWordSet = Dictionary.getInstance().lookupAllIndexWords(str);
				if (iWordSet.size() > 0) {
					IndexWord[] iWord = iWordSet.getIndexWordArray();
					result = iWord[0].getLemma();
					// Only hits are cached, so a word with no WordNet entry is looked up again on
					// every call.
					hmCache.put(str, result);
				}
			}
			return result;
		} catch (Exception e) {
			return str;
		}
	}

}
