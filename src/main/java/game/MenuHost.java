package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The tabbed list screen: a panel over the screen it was opened from, with one tab per title. The
 * entries of the tab shown stand in a grid of 24-pixel cells, each painting itself in its cell;
 * under the grid, lines tell of the selected entry. The arrows move the selection, keys 1 and 3
 * change the tab, "Chọn" runs the selected entry's action and "Đóng" goes back.
 */
public final class MenuHost extends BaseScreen {
	private static MenuHost instance;
	/** True while the host is the screen shown. */
	public static boolean active;
	/** The lines about the selected entry. */
	private static Vector lines = new Vector();
	private static final int CELL = 24;
	private String[] titles = new String[0];
	private Vector[] tabItems = new Vector[0];
	private Vector items = new Vector();
	/** The entries of the tab shown. */
	private Vector shown = new Vector();
	private int tab;
	private BaseScreen previousScreen;
	private final ChatMenu closeCommand = new ChatMenu("Đóng", new MenuHostCallback(this));

	public static MenuHost getInstance() {
		if (instance == null)
			instance = new MenuHost();
		return instance;
	}

	/** Closes the host (its "Đóng"): back to the screen it was opened from. */
	static void handleCallback(MenuHost host) {
		active = false;
		host.previousScreen.show();
	}

	public static void clear() {
		lines.removeAllElements();
	}

	public static void addLine(String line) {
		lines.addElement(line);
	}

	/**
	 * The tabs' titles and entries (ChatMenu): tabItems[i] holds the entries of tab i; where it is
	 * null, the tab shows items.
	 */
	public final void setTabs(String[] titles, Vector[] tabItems, Vector items) {
		this.titles = titles;
		this.tabItems = tabItems;
		this.items = items;
		tab = 0;
	}

	public final void show() {
		if (GameCanvas.currentScreen != this)
			previousScreen = GameCanvas.currentScreen;
		rightCommand = closeCommand;
		super.show();
		active = true;
		showTab(tab);
	}

	private int columns() {
		return (GameCanvas.width - 36) / CELL;
	}

	private void showTab(int t) {
		tab = t;
		shown = tabItems[t] != null ? tabItems[t] : items;
		Painter painter = Painter.getInstance();
		painter.setup(titles[0], GameCanvas.width - 20, GameCanvas.height - 40, titles.length);
		for (int i = titles.length - 1; i >= 0; i--)
			painter.setTitle(titles[i], i);
		painter.selectedTab = t;
		int columns = columns(), rows = (shown.size() + columns - 1) / columns;
		GameCanvas.scroller.configure(18, 46, CELL, CELL, columns * CELL, rows * CELL, columns * CELL, gridHeight(), shown.size());
		selectItem(0);
	}

	private int gridHeight() {
		return (GameCanvas.height - 40 - 26 - 60) / CELL * CELL;
	}

	/** Selects the entry at index: its label is told of, unless the entry tells of itself. */
	public final void selectItem(int index) {
		super.selectItem(index);
		clear();
		centerCommand = null;
		if (index < 0 || index >= shown.size())
			return;
		ChatMenu entry = (ChatMenu) shown.elementAt(index);
		if (entry.label.length() > 0)
			addLine(entry.label);
		if (entry.action != null)
			centerCommand = new ChatMenu("Chọn", entry.action);
		entry.onSelect();
	}

	public final void handleInput() {
		if (GameCanvas.keys[1] || GameCanvas.keys[3]) {
			int t = (tab + (GameCanvas.keys[3] ? 1 : titles.length - 1)) % titles.length;
			GameCanvas.clearKeys();
			showTab(t);
			return;
		}
		GameCanvas.scroller.handleInput();
	}

	public final void paint(Graphics g) {
		if (previousScreen != null)
			previousScreen.paint(g);
		Painter.getInstance().paint(g);
		int columns = columns(), top = 46, height = gridHeight();
		g.setClip(18, top, columns * CELL, height);
		for (int i = 0; i < shown.size(); i++) {
			int x = 18 + i % columns * CELL, y = top + i / columns * CELL - Layout.scrollY;
			g.setColor(Painter.colors[0]);
			g.fillRect(x + 1, y + 1, CELL - 2, CELL - 2);
			((ChatMenu) shown.elementAt(i)).paint(g, x, y);
			if (i == selectedIndex)
				Painter.drawSelection(g, x, y, CELL, CELL);
		}
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		for (int i = 0; i < lines.size(); i++)
			Fonts.normalFont.draw(g, (String) lines.elementAt(i), 18, top + height + 6 + i * 16, 0);
		super.paint(g);
	}
}
