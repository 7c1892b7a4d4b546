/*
 * Tests the 1.4 model against a new HSQLDB file per test in a JUnit temporary folder. Rows are
 * written and read over a second JDBC connection, so each check sees what is stored in the tables.
 * The tests cover reopening, a failing open, the three counts, both bindings with the limit of 900
 * locks per type-40 key, and the rollback of a failing bind.
 */
package welveLix;

import static org.junit.Assert.*;

import exceptions.ModelException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Die Jobs des Models 1.4 auf einer neuen Datenbank, Zeilen über eine eigene
 * JDBC-Verbindung
 */
public class HSQLDB_Local_Model_1_4_Test {
	/**
	 * Gives each test a new empty folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HSQLDB_Local_Model_1_4 model;
	private Statement db;

	@Before
	public void open() throws Exception {
		// Must be set before the model is built, so the model and the second connection open the
		// same file.
		System.setProperty("model_db_path", tmp.getRoot() + "/model");
		model = new HSQLDB_Local_Model_1_4();
		// A JDBC connection starts in auto-commit mode, so each db.execute is committed at once.
		Connection con = DriverManager.getConnection("jdbc:hsqldb:file:"
				+ tmp.getRoot() + "/model", "SA", "");
		db = con.createStatement();
	}

	/**
	 * Joins the first two int columns of each row as "a-b" with spaces between rows; rows (1,2)
	 * and (3,3) give "1-2 3-3", and no rows give "".
	 */
	private String rows(String sql) throws Exception {
		StringBuilder s = new StringBuilder();
		try (ResultSet rs = db.executeQuery(sql)) {
			while (rs.next())
				s.append(rs.getInt(1)).append('-').append(rs.getInt(2)).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void opens_existing_database_and_gives_version() throws Exception {
		db.execute("INSERT INTO Schloss VALUES(1, X'0000')");
		// A second model on the same path must find the row already stored.
		HSQLDB_Local_Model_1_4 again = new HSQLDB_Local_Model_1_4();
		assertEquals("1.4", again.get_model_version());
		assertEquals(1, again.get_amount_adressless_locks());
	}

	@Test
	public void failing_open_gives_message_of_1_3_bundle() throws Exception {
		// newFile creates a plain file, so no database can be created beneath it and the open
		// fails.
		System.setProperty("model_db_path", tmp.newFile() + "/model");
		try {
			new HSQLDB_Local_Model_1_4();
			fail();
		} catch (ModelException e) {
			assertEquals("Die lokale Datenbank konnte nicht geöffnet werden.", e.getMessage());
		}
	}

	@Test
	public void counts_adressless_locks() throws Exception {
		assertEquals(0, model.get_amount_adressless_locks());
		// X'0001' and X'0100' are addresses, so only locks 1 and 4 count.
		db.execute("INSERT INTO Schloss VALUES(1, X'0000'), (2, X'0001'), (3, X'0100'), (4, X'0000')");
		assertEquals(2, model.get_amount_adressless_locks());
	}

	@Test
	public void counts_adressless_security_areas() throws Exception {
		assertEquals(0, model.get_amount_adressless_sas());
		db.execute("INSERT INTO AE VALUES(1, X'0100'), (2, X'0000')");
		assertEquals(1, model.get_amount_adressless_sas());
	}

	@Test
	public void counts_free_adresses_of_type_40_keys() throws Exception {
		db.execute("INSERT INTO ProgrammierSchluessel VALUES(1, 40), (2, 41), (3, 40)");
		db.execute("INSERT INTO ProgrammierSchluessel_Schloss VALUES(7, 1), (8, 1), (7, 2)");
		// Keys 1 and 3 have type 40; key 1 has two lock links and key 3 none, giving 898 + 900.
		// The link of key 2 does not count, since its type is 41.
		assertEquals(900 - 2 + 900, model.get_amount_free_adresses());
	}

	@Test
	public void binds_adressless_locks_to_type_40_keys_up_to_900() throws Exception {
		db.execute("INSERT INTO Schloss VALUES(1, X'0000'), (2, X'0001'), (3, X'0000'), (4, X'0000')");
		db.execute("INSERT INTO ProgrammierSchluessel VALUES(1, 41), (2, 40), (3, 40), (4, 40)");
		// Key 2 gets 899 links to lock IDs 100 to 998, which leaves it one free address.
		for (int i = 0; i < 899; i++)
			db.execute("INSERT INTO ProgrammierSchluessel_Schloss VALUES(" + (100 + i) + ", 2)");
		model.auto_bind_masterkeys_to_locks();
		// Locks 1, 3 and 4 have no address. Key 1 is skipped for its type, key 2 takes lock 1 into
		// its last slot, and key 3 takes locks 3 and 4. The filter hides the 899 filler rows.
		assertEquals("1-2 3-3 4-3", rows("SELECT * FROM ProgrammierSchluessel_Schloss WHERE Schloss_ID < 100 ORDER BY 1"));
		// Key 2 is now full, key 3 has 898 left and key 4 has 900.
		assertEquals(900 - 900 + 900 - 2 + 900, model.get_amount_free_adresses());
	}

	@Test
	public void binds_adressless_security_areas_to_type_40_keys() throws Exception {
		db.execute("INSERT INTO AE VALUES(1, X'0000'), (2, X'0001'), (3, X'0000')");
		db.execute("INSERT INTO ProgrammierSchluessel VALUES(1, 41), (2, 40)");
		model.auto_bind_masterkeys_to_security_areas();
		// Both areas without an address go to key 2, the only key of type 40.
		assertEquals("1-2 3-2", rows("SELECT * FROM ProgrammierSchluessel_AE ORDER BY 1"));
	}

	@Test
	public void failing_bind_rolls_back_whole_call() throws Exception {
		db.execute("INSERT INTO Schloss VALUES(1, X'0000'), (2, X'0000')");
		db.execute("INSERT INTO AE VALUES(1, X'0000'), (2, X'0000')");
		db.execute("INSERT INTO ProgrammierSchluessel VALUES(5, 40)");
		// The preset links of lock 2 and area 2 to key 5 are expected to make both binds fail.
		db.execute("INSERT INTO ProgrammierSchluessel_Schloss VALUES(2, 5)");
		db.execute("INSERT INTO ProgrammierSchluessel_AE VALUES(2, 5, NULL)");
		try {
			model.auto_bind_masterkeys_to_locks();
			fail();
		} catch (HSQLDB_Local_Model_Exception_1_4 e) {
			assertEquals("Die Master Keys konnten nicht an die Schlösser gebunden werden.", e.getMessage());
		}
		try {
			model.auto_bind_masterkeys_to_security_areas();
			fail();
		} catch (HSQLDB_Local_Model_Exception_1_4 e) {
			assertEquals("Die Master Keys konnten nicht an die Sicherheitsbereiche gebunden werden.", e.getMessage());
		}
		// Only the preset rows may remain, so no link for lock 1 or area 1 may survive the failed
		// calls.
		assertEquals("2-5", rows("SELECT * FROM ProgrammierSchluessel_Schloss"));
		assertEquals("2-5", rows("SELECT * FROM ProgrammierSchluessel_AE"));
	}
}
