package welveLix;

import exceptions.ModelException;

import interfaces.Modelable_1_4;
import interfaces.container.Lock;
import interfaces.container.MasterKey;
import interfaces.container.SecurityArea;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;

import model_with_HSQLDB_1_3.HSQLDB_Local_Model_1_3;

/**
 * 
 * Methoden zum Arbeiten mit dem Model 1.4. Die lokale Instanz der Datenbank
 * HSQLDB
 * 
 * 
 * 
 */
public class HSQLDB_Local_Model_1_4 extends HSQLDB_Local_Model_1_3 implements
		Modelable_1_4 {

	// statische Konstanten
	public static final String ID = "$Id: HSQLDB_Local_Model_1_4.java 283 2013-01-16 16:35:33Z devuser $";
	public static final String HEAD_URL = "$HeadURL: file:///home/devuser/shared/T4-2/devuser/SVN_Repository/SVN_1_4/SKM/trunk/NBP/SKM/src/de/vendor/SKM/lib/welveLix/welveLix/HSQLDB_Local_Model_1_4.java $";
	public static final String REVISION = "$Rev: 283 $";
	public static final String VERSION = "1.4";


	/**
	 * Konstruktor
	 * 
	 * 
	 * @throws RuntimeException
	 *             allg.Fehler
	 * @throws MalformedURLException bei einem zusammengebauter URL kam etwas falsches heraus
	 * @throws ModelException bei einem Fehler im Model
	 */
	public HSQLDB_Local_Model_1_4() throws RuntimeException,
			MalformedURLException, ModelException {
		super();

	}

	// *********** die von Modelable_1_4 aufgezählten Methoden ********

	@Override
	public String get_model_version() {
		return VERSION;
	} 

	@Override
	public void auto_bind_masterkeys_to_locks() throws ModelException {
		// geeignete Schlösser suchen
		ArrayList<Lock> locks_list = this.get_list_of_locks(false);
		// Walks backwards so that remove(i) does not shift the indices still to be visited;
		// afterwards only locks whose first two nummer bytes are both 0 remain.
		for (int i = locks_list.size() - 1; i > -1; i--) {
			byte[] nummer = locks_list.get(i).get_nummer();
			// Assumes get_nummer() returns at least two bytes, otherwise this throws
			// ArrayIndexOutOfBoundsException.
			if (nummer[0] == 0 && nummer[1] == 0) // leere Nummer, also ohne
				// Adresse
				continue;
			// adressige Schlösser entfernen
			locks_list.remove(i);
		}
		if (locks_list.isEmpty()) // das kann der Fall sein
			return;
		// geeignete Master Keys suchen
		ArrayList<MasterKey> masterkeys = this.get_list_of_master_keys((byte) 40);
		if (masterkeys.isEmpty()) // kann der Fall sein
			return;
		HSQLDB_Local_Model_Exception_1_4 my_exception = new HSQLDB_Local_Model_Exception_1_4(
				"problem_by_auto_bind_masterkeys_to_locks", new Exception(
						"HSQLDB_Local_Model_1_4" + ".auto_bind_masterkeys_to"
								+ "_locks()"));
		// INSERT INT ...
		String bind_str = "INSERT INTO ProgrammierSchluessel_Schloss VALUES(";
		// Einträge vornehmen
		try {// TODO Suchbaum bauen!
			int i = 0;
			int masterkey_id, free;
			for (int j = 0; j < masterkeys.size(); j++) {
				MasterKey mkey = masterkeys.get(j);
				masterkey_id = mkey.get_id();
				// Each master key holds at most 900 entries; a key with 880 assigned gets 20 more,
				// and a key at or over 900 gets none.
				free = 900 - mkey.get_assigned_locks();
				// noch vorhandene logische Löcher?
				while (free > 0) {
					// The index i is shared across master keys, so the next key continues with the
					// first lock the previous key did not take.
					for (; i < locks_list.size() && free > 0; free--, i++) {
						int ret = dbloha.update(bind_str
								+ locks_list.get(i).get_ID()
								+ ","
								+ masterkey_id
								+ ")");
						// An update result of -1 aborts the loop and lands in the catch below,
						// which rolls back every insert made so far.
						if (ret == -1) // Exception auslösen
							throw my_exception;
					}
					if (i == locks_list.size())
						// alle Schlösser bearbeitet
						break;
				}
				// Once every lock is bound the remaining master keys are left untouched.
				if (i == locks_list.size())
					// alle Schlösser bearbeitet
					break;
			}
			// Transaction erfolgreich:
			dbloha.update("COMMIT");
			// Set only after COMMIT returned without an exception.
			have_changes = true;
		} catch (Exception e) {
			try {
				// If the rollback itself fails, that failure is thrown and the original cause e is
				// dropped.
				dbloha.update("ROLLBACK");
			} catch (Exception ee) {
				throw new HSQLDB_Local_Model_Exception_1_4(
						"problem_by_auto_bind_masterkeys_to_locks", ee);
			}
			throw new HSQLDB_Local_Model_Exception_1_4(
					"problem_by_auto_bind_masterkeys_to_locks", e);
		}
	}

	@Override
	public void auto_bind_masterkeys_to_security_areas() throws ModelException {
		// geeignete Sicherheitsbereiche suchen
		ArrayList<SecurityArea> areas_list = this.get_list_of_security_areas();
		for (int i = areas_list.size() - 1; i > -1; i--) {
			byte[] nummer = areas_list.get(i).get_nummer();
			if (nummer[0] == 0 && nummer[1] == 0) // leere Nummer, also ohne
				// Adresse
				continue;
			// adressige Bereiche entfernen
			areas_list.remove(i);
		}
		if (areas_list.isEmpty()) // das kann der Fall sein
			return;
		// geeignete Master Keys suchen
		ArrayList<MasterKey> masterkeys = this.get_list_of_master_keys((byte) 40);
		if (masterkeys.isEmpty()) // kann der Fall sein
			return;
		HSQLDB_Local_Model_Exception_1_4 my_exception = new HSQLDB_Local_Model_Exception_1_4(
				"problem_by_auto_bind_masterkeys_to_security_areas",
				new Exception("HSQLDB_Local_Model_1_4"
						+ ".auto_bind_masterkeys_to_security_areas()"));
		// INSERT INT ...
		String bind_str = "INSERT INTO ProgrammierSchluessel_AE VALUES(";
		// Einträge vornehmen
		try {// TODO Suchbaum bauen!
			int i = 0;
			int masterkey_id, free;
			for (int j = 0; j < masterkeys.size(); j++) {
				MasterKey mkey = masterkeys.get(j);
				masterkey_id = mkey.get_id();
				// The free count comes from get_assigned_locks(), so area bindings are measured
				// against the same 900 limit as lock bindings.
				free = 900 - mkey.get_assigned_locks();
				// noch vorhandene logische Löcher?
				while (free > 0) {
					for (; i < areas_list.size() && free > 0; free--, i++) {
						int ret = dbloha.update(bind_str
								+ areas_list.get(i).get_ID()
								+ "," + masterkey_id + ", NULL)");
						if (ret == -1) // Exception auslösen
							throw my_exception;
					}
					if (i == areas_list.size())
						// alle Bereiche bearbeitet
						break;
				}
				if (i == areas_list.size())
					// alle Bereiche bearbeitet
					break;
			}
			// Transaction erfolgreich:
			dbloha.update("COMMIT");
			// Set only after COMMIT returned without an exception.
			have_changes = true;
		} catch (Exception e) {
			try {
				// If the rollback itself fails, that failure is thrown and the original cause e is
				// dropped.
				dbloha.update("ROLLBACK");
			} catch (Exception ee) {
				throw new HSQLDB_Local_Model_Exception_1_4(
						"problem_by_auto_bind_masterkeys_to_security_areas", ee);
			}
			throw new HSQLDB_Local_Model_Exception_1_4(
					"problem_by_auto_bind_masterkeys_to_security_areas", e);
		}
	}

	@Override
	public int get_amount_free_adresses() throws ModelException {
		ArrayList<MasterKey> masterkeys = this.get_list_of_master_keys((byte) 40);
		int free_adresses = 0;
		for (Iterator<MasterKey> mi = masterkeys.iterator(); mi.hasNext();) {
			// A key with more than 900 assigned adds a negative amount and lowers the total. For
			// example, keys with 100 and 950 assigned give 800 + (-50) = 750.
			free_adresses += 900 - mi.next().get_assigned_locks();
		}
		return free_adresses;
	}

	@Override
	public int get_amount_adressless_locks() throws ModelException {
		ArrayList<Lock> locks_list = this.get_list_of_locks(false);
		// A null or empty list counts as zero adressless locks.
		if (locks_list == null || locks_list.isEmpty())
			return 0;
		for (int i = locks_list.size() - 1; i > -1; i--) {
			byte[] nummer = locks_list.get(i).get_nummer();
			if (nummer[0] == 0 && nummer[1] == 0) // leere Nummer, also ohne
				// Adresse
				continue;
			// adressige Schlösser entfernen
			locks_list.remove(i);
		}
		return locks_list.size();
	}

	@Override
	public int get_amount_adressless_sas() throws ModelException {
		ArrayList<SecurityArea> areas_list = this.get_list_of_security_areas();
		// A null or empty list counts as zero adressless areas.
		if (areas_list == null || areas_list.isEmpty())
			return 0;
		for (int i = areas_list.size() - 1; i > -1; i--) {
			byte[] nummer = areas_list.get(i).get_nummer();
			if (nummer[0] == 0 && nummer[1] == 0) // leere Nummer, also ohne
				// Adresse
				continue;
			// adressige Bereiche entfernen
			areas_list.remove(i);
		}
		return areas_list.size();
	}

}
