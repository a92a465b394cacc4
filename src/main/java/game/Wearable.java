package game;

/**
 * An item a character wears. Its type is the slot: 10 pants, 20 shirt, 30 face, 40 the second
 * basic, 50 hair. Variant 0 is the base look; gender 0 fits both.
 */
public final class Wearable extends ItemDef {
	public int type;
	public int variant;
	public int gender;
	public int[] stats = new int[2];
}
