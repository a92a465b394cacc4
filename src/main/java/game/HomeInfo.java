package game;

/** A home that can be bought (command 56). */
public final class HomeInfo {
	public byte id;
	public String name;
	public String description;
	public int[] prices = new int[2];
	public short level;
	public short capacity;
}
