package game;

import javax.microedition.lcdui.Graphics;

/**
 * A soft-key command or a menu entry: a label and the action it runs.
 */
public class ChatMenu {
	public String label;
	public Action action;

	public ChatMenu(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	/** Called when the selection of the list showing the entry changes; shop entries describe themselves. */
	public void onSelect() {
	}

	/** Draws the entry centred on x, y; icon entries override this. */
	public void paint(Graphics g, int x, int y) {
		Fonts.normalFont.draw(g, label, x, y - 6, 2);
	}
}
