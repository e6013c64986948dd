/*
 * Identity stemmer whose stem returns the input word exactly as given.
 */
package es.prireren.smile.tehanu.preprocess.stemming;

public class NullStemmer implements IStemmer {

	public String stem(String str){
		return str;
	}
}
