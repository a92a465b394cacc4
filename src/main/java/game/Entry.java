package game;

/** An entry of a world list (a zone, a room): its id and its name. */
public final class Entry {
	public int id;
	public String name;

	public Entry(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
