/*
 * Holds a synonym and its degree, as built by Dictionary from each synonym-file line, with plain
 * getters and setters.
 */
package es.prireren.smile.tehanu.preprocess.dictionary;

public class DictionaryWord
{
	String word=null;
	double degree=0;

	public DictionaryWord(String wd, double d)
	{
		word=wd;
		degree=d;
	}

	public double getDegree()
	{
		return this.degree;
	}
	public void setDegree(double dg)
	{
		this.degree=dg;
	}

	public String getWord()
	{
		return this.word;
	}
	public void setWord(String w)
	{
		this.word=w;
	}
}
