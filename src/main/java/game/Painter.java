package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The panel frame that list and chat screens draw over the screen behind them: a box of the set
 * size in the middle of the canvas, with a title bar that holds one tab per title.
 */
public final class Painter {
	private static Painter instance;
	/** Arrow strip: frame 0 is a small arrow, turned by the transform it is drawn with. */
	public static Sprite sprites = new Sprite(Image.createRGBImage(new int[8 * 8], 8, 8, true), 8, 8);
	/** Row colours of lists drawn inside the panel. */
	public static int[] colors = { 0x5a3a1e, 0x6e4a28, 0xffcc00 };

	public int selectedTab;
	private String[] titles = new String[1];
	/** The title setup gave: shown on the selected tab while that tab has no name of its own. */
	private String title;
	private int[] tabStates = new int[1];
	private int tabCount;
	private int width;
	private int height;

	public static Painter getInstance() {
		if (instance == null)
			instance = new Painter();
		return instance;
	}

	public final void setup(String title, int width, int height, int tabCount) {
		this.width = width;
		this.height = height;
		setTabCount(tabCount);
		for (int i = 0; i < titles.length; i++)
			titles[i] = null;
		this.title = title;
		selectedTab = 0;
	}

	/** Names the tab at index and makes it the selected one. */
	public final void setTitle(String title, int index) {
		if (index < titles.length)
			titles[index] = title;
		selectedTab = index;
	}

	public final void setTabCount(int n) {
		if (n < 1)
			n = 1;
		String[] t = new String[n];
		int[] s = new int[n];
		for (int i = 0; i < n && i < titles.length; i++) {
			t[i] = titles[i];
			s[i] = tabStates[i];
		}
		titles = t;
		tabStates = s;
		tabCount = n;
		if (selectedTab >= n)
			selectedTab = n - 1;
	}

	/** State 0 is a plain tab, 4 marks a tab with something new in it. */
	public final void setTabState(int state, int index) {
		if (index < tabStates.length)
			tabStates[index] = state;
	}

	public static void drawSelection(Graphics g, int x, int y, int w, int h) {
		g.setColor(colors[2]);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public final void paint(Graphics g) {
		int x = (GameCanvas.width - width) / 2;
		int y = (GameCanvas.height - height) / 2;
		g.setColor(0x3c2814);
		g.fillRect(x, y, width, height);
		g.setColor(0xd2a05a);
		g.drawRect(x, y, width - 1, height - 1);
		int tabWidth = width / tabCount;
		for (int i = 0; i < tabCount; i++) {
			int tx = x + i * tabWidth;
			g.setColor(i == selectedTab ? 0x8c5a28 : tabStates[i] == 4 ? 0xb43c3c : 0x5a3a1e);
			g.fillRect(tx + 1, y + 1, tabWidth - 2, 16);
			String name = titles[i] == null && i == selectedTab ? title : titles[i];
			if (name != null && (i == selectedTab || tabCount < 4))
				Fonts.normalFont.draw(g, name, tx + tabWidth / 2, y + 3, 2);
		}
	}
}
