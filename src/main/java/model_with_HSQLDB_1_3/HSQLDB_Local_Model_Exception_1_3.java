package model_with_HSQLDB_1_3;

import exceptions.ModelException;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Exceptions im Bezug auf die lokale Version der HSQLDB 1.3; die Meldung ist
 * der Text zum Schlüssel aus der Properties-Datei
 */
public class HSQLDB_Local_Model_Exception_1_3 extends ModelException {

	/**
	 * @param key
	 *            Schlüssel der Fehlerbeschreibung
	 * @param ex
	 *            Exception, die den Ursprung darstellt
	 */
	public HSQLDB_Local_Model_Exception_1_3(String key, Throwable ex) {
		super(key, ex);
	}

	@Override
	public String getMessage() {
		// An unknown key gives null, not the key itself.
		return getProperties(getPropertiesPath(), Locale.getDefault())
				.getProperty(super.getMessage());
	}

	/**
	 * @param path
	 *            Name des ResourceBundles
	 * @param l
	 *            aktuelle Locale
	 * @return Properties alle Einträge des ResourceBundles
	 */
	protected Properties getProperties(String path, Locale l) {
		Properties p = new Properties();
		// Throws MissingResourceException if the bundle cannot be found for this name.
		ResourceBundle rb = ResourceBundle.getBundle(path, l);
		for (String key : rb.keySet())
			p.setProperty(key, rb.getString(key));
		return p;
	}

	/** @return String Name des ResourceBundles */
	protected String getPropertiesPath() {
		// Subclasses override this to read their own bundle. The name has to match a properties
		// file on the classpath.
		return "model_with_HSQLDB_1_3.HSQLDB_Local_Model_Exception_1_3";
	}
}
