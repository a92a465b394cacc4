package game;

/** An item of the item data (command 56). */
public final class ItemInfo {
	public byte category;
	public String name;
	public String nameLower;
	public byte[] parts;
	public short strength;
	public short agility;
	public short[] prices = new short[2];
	public short minLevel;
	public short duration;
	public short[] stats;
}
