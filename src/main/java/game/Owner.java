package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The pop-up menu of the canvas: a list of entries over the screen. Keys 2 and 8 move the
 * selection, fire or the left soft key runs the selected entry, and its "Đóng" closes it.
 */
public final class Owner {
	public Vector items;
	public int selectedIndex;
	public boolean visible;
	/** 0 opens the menu at the bottom left, 2 in the middle of the screen. */
	private int kind;
	public final ChatMenu closeCommand = new ChatMenu("Đóng", new ExitAction(this));

	public final void open(Vector items, int kind) {
		this.items = items;
		this.kind = kind;
		selectedIndex = 0;
		visible = items.size() > 0;
	}

	/** Takes a key while the menu is open: -1 up, 1 down, 0 runs the selected entry. */
	public final void move(int step) {
		if (step == 0) {
			ChatMenu item = (ChatMenu) items.elementAt(selectedIndex);
			visible = false;
			if (item.action != null)
				item.action.run();
			return;
		}
		selectedIndex = (selectedIndex + step + items.size()) % items.size();
	}

	/** Maps a tap to the entry under it; returns false when the tap is outside the menu. */
	public final boolean tap(int px, int py) {
		int w = width(), h = 18 * items.size();
		int x = left(w), y = top(h);
		if (px < x || px >= x + w || py < y || py >= y + h)
			return false;
		selectedIndex = (py - y) / 18;
		move(0);
		return true;
	}

	private int width() {
		int w = 60;
		for (int i = 0; i < items.size(); i++)
			w = Math.max(w, Fonts.normalFont.getWidth(((ChatMenu) items.elementAt(i)).label) + 16);
		return w;
	}

	private int left(int w) {
		return kind == 2 ? (GameCanvas.width - w) / 2 : 2;
	}

	private int top(int h) {
		return kind == 2 ? (GameCanvas.height - h) / 2 : GameCanvas.height - BaseScreen.toolbarHeight - h - 2;
	}

	public final void paint(Graphics g) {
		int w = width(), h = 18 * items.size();
		int x = left(w), y = top(h);
		g.setColor(0x3c2814);
		g.fillRect(x, y, w, h);
		g.setColor(0xd2a05a);
		g.drawRect(x, y, w - 1, h - 1);
		for (int i = 0; i < items.size(); i++) {
			if (i == selectedIndex) {
				g.setColor(0x8c5a28);
				g.fillRect(x + 1, y + i * 18 + 1, w - 2, 16);
			}
			Fonts.normalFont.draw(g, ((ChatMenu) items.elementAt(i)).label, x + 8, y + i * 18 + 3, 0);
		}
	}
}
