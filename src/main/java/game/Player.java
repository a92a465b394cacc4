package game;

/** A character whose avatar plays actions: the local player and the others on the map. */
public class Player extends Character {
	public int action;

	public final void setAction(int action) {
		this.action = action;
	}

	public final void setFrame(int frame) {
		this.frame = (byte) frame;
	}
}
