package interfaces.container;

/**
 * Schloss mit ID und Nummer (zwei Byte Adresse, 0x0000 bedeutet ohne Adresse)
 */
public class Lock {
	private final int id;
	private final byte[] nummer;

	public Lock(int id, byte[] nummer) {
		this.id = id;
		this.nummer = nummer;
	}

	public int get_ID() {
		return id;
	}

	/**
	 * This returns the stored array itself, so a caller's changes show up in this lock.
	 */
	public byte[] get_nummer() {
		return nummer;
	}
}
