/*
 * Loads key/value settings from config.properties in the working directory once, when the class is
 * first used, and serves them through static lookups with fallback defaults; setRuta changes one
 * setting and rewrites the file.
 */
package es.prireren.smile.tehanu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Config {
	Logger log = null;
	static Properties cfgProp = null;
	static {
		File file =null;
		try {
			// The table exists before the file is opened, so a missing or unreadable file leaves
			// it empty and lookups return defaults.
			cfgProp = new Properties();
			file = new File("config.properties");
			InputStream cfgIS = new FileInputStream(file);
			cfgProp.load(cfgIS);
			cfgIS.close();
		} catch (IOException e) {
			System.out.println(file.getAbsolutePath());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	static String DEFAULT_VALUE = "";

	public static String getProperty(String key) {
		return cfgProp.getProperty(key, DEFAULT_VALUE);
	}

	/**
	 * Returns the text "0" when absent; nothing is parsed.
	 */
	public static String getIntProperty(String key) {
		return cfgProp.getProperty(key, "0");
	}

	public static void setRuta(String valor) {
		cfgProp.put("slrtool.path", valor);
		File file =null;
		try {
			file = new File("config.properties");
			OutputStream cfgOS = new FileOutputStream(file);
			// Writes every loaded key, not only the path, replacing the file.
			cfgProp.store(cfgOS, "");
			cfgOS.close();
		} catch (IOException e) {
			System.out.println(file.getAbsolutePath());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
