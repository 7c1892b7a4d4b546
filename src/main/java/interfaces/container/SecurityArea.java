package interfaces.container;

/**
 * Sicherheitsbereich mit ID und Nummer (zwei Byte Adresse, 0x0000 bedeutet ohne Adresse)
 */
public class SecurityArea {
	private final int id;
	private final byte[] nummer;

	public SecurityArea(int id, byte[] nummer) {
		this.id = id;
		this.nummer = nummer;
	}

	public int get_ID() {
		return id;
	}

	/**
	 * This returns the stored array itself, so a caller's changes show up in this area.
	 */
	public byte[] get_nummer() {
		return nummer;
	}
}
