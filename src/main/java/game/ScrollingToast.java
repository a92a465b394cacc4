package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

/**
 * Scrolls queued messages across the top of the screen, one at a time.
 */
public final class ScrollingToast extends Overlay {
	private Vector messages = new Vector();
	private int offsetX;
	/** Negative width of the current text */
	private int textWidth;
	public static ScrollingToast instance;

	static {
		Static.regClass(71);
		cinitclone();
	}

	public static ScrollingToast getInstance() {
		if (instance == null)
			return instance = new ScrollingToast();
		return instance;
	}

	/**
	 * The overlay is added at most once, however many times show is called.
	 */
	public final void show() {
		boolean added = false;
		for (int i = 0; i < GameCanvas.overlays.size(); i++) {
			Overlay overlay = (Overlay) GameCanvas.overlays.elementAt(i);
			if (overlay instanceof ScrollingToast) {
				added = true;
				break;
			}
		}
		if (!added) {
			super.show();
		}
	}

	/** Add a message to the queue */
	public final void addMessage(String message) {
		if (messages.size() == 0) {
			// Width and start are set only for the first queued message. Later ones get them when
			// they reach the front.
			textWidth = -Fonts.textFont.getWidth(message);
			this.offsetX = GameCanvas.width;
		}
		messages.addElement(message);
	}

	public final void update() {
		// Moves 2 px per update. Once the text is fully off the left edge, the next message
		// starts. The overlay removes itself when the queue is empty.
		offsetX -= 2;
		if (offsetX < this.textWidth) {
			offsetX = GameCanvas.width;
			messages.removeElementAt(0);
			if (messages.size() > 0) {
				textWidth = -Fonts.textFont.getWidth(((String) messages
						.elementAt(0)));
			} else {
				GameCanvas.overlays.removeElement(this);
				return;
			}
		}
	}

	public final void paint(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics
				.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);

		// Draws only in a 20 px band along the top.
		graphics.setClip(0, 0, GameCanvas.width, 20);
		graphics.translate(offsetX, 0);
		String text = (String) messages.elementAt(0);
		Fonts.messageFont.draw(graphics, text, 10, 4, 0);
	}

	public static void cinitclone() {
	}
}
