package game;

/**
 * The screen that hosts the one-line chat popup (ChatPanel2): it forwards typed keys to the popup,
 * draws its box while it is active, and takes the line when the player sends it.
 */
public interface ChatCallback {
	/** The line the player typed into the popup and sent. */
	public void onChat(String text);
}
