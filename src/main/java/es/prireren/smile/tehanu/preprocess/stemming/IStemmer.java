/*
 * Maps a single word to its reduced base form as a string.
 */
package es.prireren.smile.tehanu.preprocess.stemming;

public interface IStemmer {
	public String stem(String word);
}
