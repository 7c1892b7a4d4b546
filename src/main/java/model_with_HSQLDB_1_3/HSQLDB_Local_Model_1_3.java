package model_with_HSQLDB_1_3;

import exceptions.ModelException;

import interfaces.container.Lock;
import interfaces.container.MasterKey;
import interfaces.container.SecurityArea;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Methoden zum Arbeiten mit dem Model 1.3. Die lokale Instanz der Datenbank
 * HSQLDB, als Datei unter dem Pfad der System-Property model_db_path
 */
public class HSQLDB_Local_Model_1_3 {

	/** Zugriff auf die Datenbank */
	protected DB_Local_Handler dbloha;
	/** wurde die Datenbank verändert? */
	protected boolean have_changes = false;

	/**
	 * Konstruktor: öffnet die Datenbank und legt fehlende Tabellen an
	 * 
	 * @throws ModelException
	 *             wenn die Datenbank nicht geöffnet werden kann
	 */
	public HSQLDB_Local_Model_1_3() throws ModelException {
		// Without the property, the database file is db/model relative to the working directory.
		String path = System.getProperty("model_db_path", "db/model");
		try (InputStream in = HSQLDB_Local_Model_1_3.class
				.getResourceAsStream("/schema.sql")) {
			dbloha = new DB_Local_Handler(DriverManager.getConnection(
					"jdbc:hsqldb:file:" + path
							+ ";hsqldb.write_delay=false;hsqldb.tx=mvcc", "SA", ""));
			// The schema is split on ";", so no statement may contain a semicolon inside a
			// literal. Blank pieces, such as the one after a trailing ";", are skipped.
			for (String sql : new String(in.readAllBytes(),
					StandardCharsets.UTF_8).split(";"))
				if (!sql.isBlank() && dbloha.update(sql) == -1)
					throw new Exception(sql);
			// Autocommit is off, so the created tables have to be committed explicitly.
			dbloha.update("COMMIT");
		} catch (Exception e) {
			// The key has to exist in the 1.3 bundle. Otherwise getMessage returns null.
			throw new HSQLDB_Local_Model_Exception_1_3(
					"problem_by_opening_database", e);
		}
	}

	/** liest eine Zeile der Abfrage */
	private interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/** liefert die Zeilen der Abfrage mit den Parametern */
	private <T> ArrayList<T> query(String sql, Row<T> row, Object... params)
			throws ModelException {
		ArrayList<T> list = new ArrayList<T>();
		try (PreparedStatement ps = dbloha.con.prepareStatement(sql)) {
			// JDBC parameters are 1-based and are bound in the order they are given.
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					list.add(row.read(rs));
			}
		} catch (SQLException e) {
			throw new HSQLDB_Local_Model_Exception_1_3(
					"problem_by_reading_database", e);
		}
		// With no rows the list is empty, never null.
		return list;
	}

	/**
	 * @param only_with_adress
	 *            true lässt die Schlösser ohne Adresse (0x0000) weg
	 * @return die Schlösser nach ID
	 */
	public ArrayList<Lock> get_list_of_locks(boolean only_with_adress)
			throws ModelException {
		// Only fixed text is added to the SQL here. The flag chooses whether the filter is
		// included.
		return query("SELECT ID, Nummer FROM Schloss"
				+ (only_with_adress ? " WHERE Nummer <> X'0000'" : "")
				+ " ORDER BY ID", rs -> new Lock(rs.getInt(1), rs.getBytes(2)));
	}

	/** @return die Sicherheitsbereiche nach ID */
	public ArrayList<SecurityArea> get_list_of_security_areas()
			throws ModelException {
		return query("SELECT ID, Nummer FROM AE ORDER BY ID",
				rs -> new SecurityArea(rs.getInt(1), rs.getBytes(2)));
	}

	/**
	 * @param typ
	 *            Typ der Master Keys
	 * @return die Master Keys des Typs nach ID, mit der Anzahl ihrer Schlösser
	 */
	public ArrayList<MasterKey> get_list_of_master_keys(byte typ)
			throws ModelException {
		// The correlated subquery gives 0 for a key with no locks. typ is bound as a parameter.
		return query("SELECT ID, (SELECT COUNT(*) FROM ProgrammierSchluessel_Schloss"
				+ " WHERE ProgrammierSchluessel_ID = p.ID)"
				+ " FROM ProgrammierSchluessel p WHERE Typ = ? ORDER BY ID",
				rs -> new MasterKey(rs.getInt(1), rs.getInt(2)), typ);
	}
}
