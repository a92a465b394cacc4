package game;

/** A region of an image: id, the image it is cut from, and its place and size there. */
public final class Frame {
	public short id;
	public short imageId;
	public byte x;
	public byte y;
	public byte width;
	public byte height;
}
