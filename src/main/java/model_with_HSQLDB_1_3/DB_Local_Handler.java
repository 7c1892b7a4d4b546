package model_with_HSQLDB_1_3;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Zugriff auf eine Verbindung zur Datenbank ohne Autocommit: die Aufrufer
 * beenden ihre Arbeit mit COMMIT oder ROLLBACK
 */
public class DB_Local_Handler {
	final Connection con;

	DB_Local_Handler(Connection con) throws SQLException {
		this.con = con;
		// Statements stay in one open transaction until a caller sends COMMIT or ROLLBACK.
		con.setAutoCommit(false);
	}

	/**
	 * führt eine Anweisung aus
	 * 
	 * @param sql
	 *            die Anweisung
	 * @return Anzahl der betroffenen Zeilen, -1 bei einem Fehler
	 */
	public int update(String sql) {
		try (Statement st = con.createStatement()) {
			return st.executeUpdate(sql);
		} catch (SQLException e) {
			// The cause is dropped, so callers have to check for -1 themselves.
			return -1;
		}
	}
}
