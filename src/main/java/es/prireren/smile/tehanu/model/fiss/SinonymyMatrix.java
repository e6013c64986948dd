/*
 * Builds a square matrix over a word list in which cell [i][j] holds the dictionary degree of word
 * j as a synonym of word i, or zero when it is not one. show renders the matrix as a
 * pipe-separated table under a header row of the words.
 */
package es.prireren.smile.tehanu.model.fiss;

import es.prireren.smile.tehanu.preprocess.dictionary.Dictionary;
import es.prireren.smile.tehanu.preprocess.dictionary.DictionaryWord;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SinonymyMatrix {

	List words=null;
	double [][] matrix=null;
	
	public SinonymyMatrix(){
		words=new ArrayList();
	}
	
	public SinonymyMatrix(List lstWords){
		words=lstWords;
		int nTerms=lstWords.size();
		matrix=new double[nTerms][nTerms];
		build();
	}
	
	private void build(){
		int nTerms=words.size();
		Dictionary dic=Dictionary.getDictionary();
		for (int i=0; i<nTerms;++i){
			String word=(String)words.get(i);
			// The synonym list is cast to ArrayList, so getSinonimos has to return that type.
			ArrayList lstSyns=(ArrayList)dic.getSinonimos(word);
			int numSyns=lstSyns.size();
			for (int j=0;j<numSyns;++j){
				DictionaryWord dictWord=(DictionaryWord)lstSyns.get(j);
				int pos=words.indexOf(dictWord.getWord());
				if (pos!=-1){
					// The relation is not mirrored: [j][i] is filled only if the dictionary lists
					// word i as a synonym of word j.
					matrix[i][pos]=dictWord.getDegree();
				}
			}
		}
	}
	
	public String show(){
		StringBuffer str=new StringBuffer();
		int nTerms=words.size();
		for (int i=0;i<nTerms;++i)
			str.append("|"+words.get(i));
		str.append("\n");
		for (int i=0;i<nTerms;++i){
			str.append(words.get(i));
			for (int j=0;j<nTerms;++j){
				str.append("|"+NumberFormat.getInstance().format(matrix[i][j]));
			}
			str.append("\n");
		}
		
		return str.toString();
	}
	
	
	
	
}
