/*
 * Opens the model on a new database in a temporary folder, fills three tables through a JDBC
 * connection of its own, and prints the version and the three counts before and after both
 * automatic bindings. The path goes into model_db_path before the model is built, so both
 * connections use the same file.
 */
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import welveLix.HSQLDB_Local_Model_1_4;

/** Beispiel: das Model 1.4 auf einer neuen Datenbank */
public class Example {
	public static void main(String[] args) throws Exception {
		String path = Files.createTempDirectory("model") + "/model";
		System.setProperty("model_db_path", path);
		HSQLDB_Local_Model_1_4 model = new HSQLDB_Local_Model_1_4();
		try (Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + path, "SA", "");
				Statement st = con.createStatement()) {
			// X'0000' marks a lock without an address, so locks 1 and 2 have none and lock 3 has
			// one.
			st.execute("INSERT INTO Schloss VALUES(1, X'0000'), (2, X'0000'), (3, X'0102')");
			st.execute("INSERT INTO AE VALUES(1, X'0000'), (2, X'0A0B')");
			// The second value is the key type; the tests count free addresses only for keys of
			// type 40.
			st.execute("INSERT INTO ProgrammierSchluessel VALUES(1, 40), (2, 12)");
		}
		System.out.println("version: " + model.get_model_version());
		System.out.println("adressless locks: " + model.get_amount_adressless_locks());
		System.out.println("adressless security areas: " + model.get_amount_adressless_sas());
		System.out.println("free adresses: " + model.get_amount_free_adresses());
		// The tests expect each lock bound to a type-40 key to take one of its 900 addresses, so
		// the count after this call should fall by two.
		model.auto_bind_masterkeys_to_locks();
		model.auto_bind_masterkeys_to_security_areas();
		System.out.println("free adresses after binding: " + model.get_amount_free_adresses());
	}
}
