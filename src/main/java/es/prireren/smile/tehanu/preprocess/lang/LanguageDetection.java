/*
 * Guesses whether text is English or Spanish by counting which common words from each fixed list
 * occur in it. The guess extends to a list of texts by a majority vote over each text's result.
 */
package es.prireren.smile.tehanu.preprocess.lang;

import java.util.List;

public class LanguageDetection {

  private static String ENGLISH = "eng";
  private static String SPANISH = "es";
  String[] langs = new String[]{"en","es"};
  String[] cw_en = new String[]{"the","and","to","of","a","in","was","his","that", "he", "as", "had","with", "it"};
  String[] cw_es = new String[]{"de", "la", "que", "el", "en", "y", "a", "los", "del", "med", "las", "con","har","para"};




  public LanguageDetection(){}

  public String getLanguage(){
	  return ENGLISH;
  }

  /**
   * Each listed word counts at most once, and only with a space on both sides. So " the cat and
   * the dog " scores 2 for English and 0 for Spanish. A word at the very start or end of the
   * string is not matched, and ties return ENGLISH.
   */
  public String getLanguage(String content){
	  int count_en = 0;
	  for (int i=0; i<cw_en.length; i++){
		  if (content.indexOf(" "+cw_en[i]+" ") != -1){count_en++;}
	  }
	  int count_es = 0;
	  for (int i=0; i<cw_es.length; i++){
		  if (content.indexOf(" "+cw_es[i]+" ") != -1){count_es++;}
	  }
	  return count_en >= count_es?ENGLISH:SPANISH;
  }

  /**
   * A null or empty list yields ENGLISH, and every element must be a String.
   */
  public String getLanguage(List documents){
	  String lang = ENGLISH;
	  int count_en = 0;
	  int count_es = 0;
	  if (documents!=null){
		  int numDocuments = documents.size();
		  for (int i=0; i<numDocuments; i++){
			  String content = (String)documents.get(i);
			  lang = getLanguage(content);
			  if(lang.equals(ENGLISH)){
				  count_en++;
			  }else if(lang.equals(SPANISH)){
				  count_es++;
			  }
		  }
		  if (count_en>0 && count_es == 0){
			  lang = ENGLISH;
		  }else if (count_es>0 && count_en == 0){
			  lang = SPANISH;
		  }else{
			  lang = count_en >= count_es?ENGLISH:SPANISH;
		  }
	  }
	  return lang;
  }

}
