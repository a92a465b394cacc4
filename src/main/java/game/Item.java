package game;

/** An item a character owns or wears: its id in the item data and, in a bag, its count. */
public final class Item {
	public int itemId;
	public int amount;
}
