/*
 * Static helpers: initLog4J configures log4j from a properties resource on the system classpath,
 * and showMemory reports heap in use.
 */
package es.prireren.smile.tehanu.util;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public final class Global {
	
	public static void initLog4J(String propFile) throws Exception{
	    Properties log4jProp = new Properties();
	    InputStream log4jIS = ClassLoader.getSystemResourceAsStream(propFile);
	    
	    
	    log4jProp.load(log4jIS);
	    PropertyConfigurator.configure(log4jProp);
	}
	

    public static String showMemory(){
        System.gc();
        Runtime run=Runtime.getRuntime();
        // Used heap is total minus free bytes, divided twice by 1024 into whole megabytes, e.g.
        // 52428800 bytes gives 50.
        long memory=run.totalMemory()-run.freeMemory();
        memory/=1024;
        memory/=1024;
        NumberFormat format=NumberFormat.getInstance(Locale.ENGLISH);
        return format.format(memory);
    }
}
