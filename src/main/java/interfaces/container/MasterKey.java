package interfaces.container;

/**
 * Master Key (ProgrammierSchluessel) mit der Anzahl der ihm zugeordneten
 * Schlösser
 */
public class MasterKey {
	private final int id;
	/**
	 * Number of ProgrammierSchluessel_Schloss rows for this key, as counted by the query that
	 * builds it.
	 */
	private final int assigned_locks;

	public MasterKey(int id, int assigned_locks) {
		this.id = id;
		this.assigned_locks = assigned_locks;
	}

	public int get_id() {
		return id;
	}

	public int get_assigned_locks() {
		return assigned_locks;
	}
}
