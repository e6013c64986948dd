package es.prireren.smile.tehanu;

import es.prireren.smile.tehanu.model.Index;
import es.prireren.smile.tehanu.preprocess.parser.IParser;
import es.prireren.smile.tehanu.util.Global;

import java.util.List;

import org.apache.log4j.Logger;

public final class Main {

	Logger log = null;

	/**
	 * 
	 * Constructor de la clase Main a partir del cual se crea una instancia de un parseador, se
	 * parsea sobre la ruta definida en el fichero de configuracion, se indexan los
	 * documentos y por ultimo se agrupan
	 * 
	 */
	public Main() {
		log = Logger.getLogger(getClass());

		try {

			// The parser class is named in the configuration; it must implement IParser and have a
			// public no-argument constructor.
			Class parserClass = Class.forName(Config.getProperty("parser.class"));
			IParser parser = (IParser) parserClass.newInstance();
			parser.init(Config.getProperty("document.path"));
			List documents = parser.parserContent();
			String lang = parser.getLanguage();
			// The whole pipeline runs inside the constructor; a failure at any step is logged and
			// the constructor still returns normally.
			log.info("Documents : " + documents.size());

			Index index = new Index();
			// These steps depend on each other: vectors need the built index, readjusting needs
			// the vectors, and clustering needs the readjusted vectors.
			index.build(documents, lang);
			index.buildVectors();
			index.readjustVectors();
			index.clustering();

		} catch (ClassNotFoundException eCnfe) {
			this.log.error(" Error al obtener la clase parseadora "
					+ eCnfe.getLocalizedMessage());
		} catch (IllegalAccessException eIae) {
			this.log.error(" Error al acceder a clase parseadora "
					+ eIae.getLocalizedMessage());
		} catch (InstantiationException eIne) {
			this.log.error(" Error al  instanciar clase parseadora "
					+ eIne.getLocalizedMessage());
		} catch (Exception e) {
			this.log.error(" Error general en proceso "
					+ e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Metodo main que crea una instancia de Main que realiza el parse y el indexado de los
	 * documentos
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// Logging is set up before Main is built, since the constructor reports through log4j.
			Global.initLog4J("es/tehanu/logging.properties");
			Main main = new Main();

			main.log.info("THE END");

		} catch (Exception e) {
			System.out.println("RuntimeException " + e.getClass() + ":"
					+ e.getMessage());
			e.printStackTrace();

		}
	}

}
