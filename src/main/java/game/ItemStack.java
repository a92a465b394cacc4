package game;

/** A count of one item: in the bag, worn, or a skill's price list entry. */
public final class ItemStack {
	public byte itemId;
	public short amount;
	public short[] prices = new short[2];
}
