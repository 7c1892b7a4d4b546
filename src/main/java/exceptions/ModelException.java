package exceptions;

/**
 * Fehler im Model
 */
public class ModelException extends Exception {

	/**
	 * @param key
	 *            Schlüssel der Fehlerbeschreibung
	 * @param ex
	 *            Exception, die den Ursprung darstellt
	 */
	public ModelException(String key, Throwable ex) {
		// The key is stored as the message. Subclasses can turn it into readable text.
		super(key, ex);
	}
}
