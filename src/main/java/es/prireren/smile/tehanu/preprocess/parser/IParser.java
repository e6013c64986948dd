package es.prireren.smile.tehanu.preprocess.parser;

import es.prireren.smile.tehanu.preprocess.lang.LanguageDetection;
import es.prireren.smile.tehanu.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public abstract class IParser {

	String content = new String("");
	List documents = null;

	public abstract List parserContent() throws Exception;

	/**
	 * Loads the whole file into content; subclasses that take a directory override this and add
	 * each file they read to content in parserContent.
	 */
	public void init(String path) throws Exception{
		File file = new File(path);
		FileInputStream fIS = new FileInputStream(file);
		content = FileUtil.convertStream(fIS);
	}

	public String getLanguage(){
		LanguageDetection langDect = new LanguageDetection();
		return langDect.getLanguage(content);
	}

}
