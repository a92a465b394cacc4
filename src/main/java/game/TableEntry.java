package game;

/** A table of a room's list (command 7). */
public final class TableEntry {
	public byte id;
	public byte playerCount;
	public byte maxPlayers;
	/** Locked by its owner's password. */
	public boolean locked;
	public boolean playing;
	public int bet;
	public String betText;
}
