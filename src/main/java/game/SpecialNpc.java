package game;

/** An NPC slot of the map (command 61); kind -1 is an empty slot. */
public final class SpecialNpc {
	public byte kind;
	public short lifeSeconds;
	public int lifeTicks;
	public byte column;
	public byte row;
	public boolean active;
	public boolean visible;
	public boolean ready;
	/** The last thing it said, and for how many frames more it shows. */
	public String message;
	public int messageTicks;
}
