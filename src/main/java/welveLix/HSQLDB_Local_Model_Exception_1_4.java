package welveLix;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import model_with_HSQLDB_1_3.HSQLDB_Local_Model_Exception_1_3;

/**
 * Exceptions im Bezug auf die lokale Version der HSQLDB 1.4
 * 
 * 
 *
 */
public class HSQLDB_Local_Model_Exception_1_4 extends
		HSQLDB_Local_Model_Exception_1_3 {
	// statische Konstanten
	public static final String ID = "$Id: HSQLDB_Local_Model_Exception_1_4.java 231 2007-11-13 14:15:38Z devuser $";
	public static final String HEAD_URL = "$HeadURL: file:///mnt/samba/hauptserver/devuser/SVN_Repository/SVN_1_4/SKM/trunk/NBP/SKM/src/de/vendor/SKM/lib/welveLix/welveLix/HSQLDB_Local_Model_Exception_1_4.java $";
	public static final String REVISION = "$Rev: 231 $";

	/**
	 * Konstruktor
	 * 
	 * @param key
	 *            String der im ihm Hash abgespeicherte Schlüssel
	 * @param ex
	 *            Exception, die den Ursprung darstellt
	 */
	public HSQLDB_Local_Model_Exception_1_4(String key, Throwable ex) {
		super(key, ex);
	}

	/**
	 * liefert alle statischen Einträge der Klasse usw.
	 * 
	 * @param path
	 *            Pfad zum Propertys-Dokument
	 * @param l
	 *            aktuelle Locale
	 * @return Properties alle enthaltenen Beschreibungen von Exceptions, die
	 *         öffentlich sein sollen
	 */
	protected Properties getProperties(String path, Locale l) {
		// Entries from the parent file are loaded first, so a key that also appears in this bundle
		// is overwritten by the value here.
		Properties p = super.getProperties(super.getPropertiesPath(), l);
		// Throws MissingResourceException if no bundle exists for path; for a missing locale,
		// ResourceBundle falls back to the default bundle.
		ResourceBundle rb = ResourceBundle.getBundle(path, l);
		Enumeration<String> keys = rb.getKeys();
		String key;
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			p.setProperty(key, rb.getString(key));
		}
		return p;
	}

	/**
	 * liefert den Pfad zur Propertys-Datei der Exception-Klasse die lokale
	 * Properties-Datei
	 * 
	 * @return String Pfad zur Propertys-Datei
	 */
	protected String getPropertiesPath() {
		// This is a ResourceBundle base name in dotted package form, resolved through the
		// classpath, not a file system path.
		return "welveLix.HSQLDB_Local_Model_Exception_1_4";
	}

}
