package game;

/** What a soft key, a menu entry or a dialog runs when it is chosen. */
public interface Action {
	public void run();
}
