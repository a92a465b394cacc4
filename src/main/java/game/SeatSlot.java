package game;

/** A place at the table on the screen: where a seat's name is drawn, and how it is aligned. */
public final class SeatSlot {
	public int x, y;
	/** As the fonts take it: 0 left, 1 right, 2 centred. */
	public int anchor;

	final void set(int x, int y, int anchor) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}
}
