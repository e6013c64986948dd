package es.prireren.smile.tehanu;

/**
 * Cambia claves de Config en las pruebas: Config lee config.properties una sola vez por JVM.
 */
public class Ajustes {

	/**
	 * @param valor nuevo valor; null quita la clave
	 * @return valor anterior, para restaurarlo con esta misma llamada
	 */
	public static String poner(String clave, String valor) {
		// Both remove and setProperty return the previous value, or null when the key was absent.
		if (valor == null)
			return (String) Config.cfgProp.remove(clave);
		return (String) Config.cfgProp.setProperty(clave, valor);
	}
}
