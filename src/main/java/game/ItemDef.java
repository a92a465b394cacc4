package game;

/** An item of the item data: its name and the frame of its icon. */
public class ItemDef {
	public int id;
	public String name;
	public int frameIndex;
}
