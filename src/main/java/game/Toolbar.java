package game;

import javax.microedition.lcdui.Graphics;

/**
 * The vertical scroll bar beside a list: a track as tall as the list's view and a thumb that
 * shows which part of the content is in view. It is drawn only when the content is taller than
 * the view.
 */
public final class Toolbar {
	private static Toolbar instance;
	private int viewHeight;
	private int contentHeight;
	private int scrollY;

	public static Toolbar getInstance() {
		if (instance == null)
			instance = new Toolbar();
		return instance;
	}

	/** viewHeight is the height of the list's view, contentHeight the height of all its rows. */
	public final void setup(int viewHeight, int contentHeight, int scrollY) {
		this.viewHeight = viewHeight;
		this.contentHeight = contentHeight;
		this.scrollY = scrollY;
	}

	/** Follows the list's offset as it scrolls towards its target. */
	public final void update(int scrollY, int targetScrollY) {
		this.scrollY = scrollY;
	}

	public final void paint(Graphics g, int x, int y) {
		if (contentHeight <= viewHeight || viewHeight <= 0)
			return;
		g.setColor(Painter.colors[0]);
		g.fillRect(x, y, 4, viewHeight);
		int thumb = viewHeight * viewHeight / contentHeight;
		int max = contentHeight - viewHeight;
		int pos = scrollY < 0 ? 0 : scrollY > max ? max : scrollY;
		g.setColor(Painter.colors[2]);
		g.fillRect(x, y + (viewHeight - thumb) * pos / max, 4, thumb);
	}
}
