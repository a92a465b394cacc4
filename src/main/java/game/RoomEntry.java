package game;

/** A room of the lobby's list (command 6). */
public final class RoomEntry {
	public byte id;
	/** Players in the room. */
	public byte occupancy;
	/** Level the room is for. */
	public byte level;
}
