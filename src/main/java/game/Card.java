package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One playing card of Tiến lên, drawn centred on x, y. Its value / 4 is the rank from 3 (0) up
 * to 2 (12), value % 4 the suit ♠ ♣ ♦ ♥ (0 to 3), so 0 is the 3 of spades and 51 the 2 of hearts.
 * A card played to the table flies from x, y to targetX, targetY.
 */
public final class Card {
	public static final int WIDTH = 24, HEIGHT = 34;
	private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public byte value;
	public boolean selected;
	public int x, y;
	public int targetX, targetY;

	public Card(byte value) {
		this.value = value;
	}

	public Card(byte value, boolean selected) {
		this(value);
		this.selected = selected;
	}

	/**
	 * Moves the card a third of the way to its target and returns its value, or -1 once it has
	 * arrived.
	 */
	public final int advance() {
		x = step(x, targetX);
		y = step(y, targetY);
		return x == targetX && y == targetY ? -1 : value;
	}

	private static int step(int from, int to) {
		int d = to - from;
		return d > -3 && d < 3 ? to : from + d / 3;
	}

	/** On small screens: the face with its rank and suit, no border shadow. */
	public final void paintFlat(Graphics g) {
		paintFace(g);
		paintIndex(g);
	}

	/** The whole card, standing out: border shadow and the suit in the middle. */
	public final void paintRaised(Graphics g) {
		int left = x - WIDTH / 2, top = y - HEIGHT / 2;
		g.setColor(0x404040);
		g.fillRect(left + 2, top + 2, WIDTH, HEIGHT);
		paintFace(g);
		paintIndex(g);
		paintSuit(g, value % 4, x + 3, y + 7);
	}

	/** A card overlapped by the next one at a wide spacing: rank and suit side by side. */
	public final void paintWide(Graphics g) {
		int left = x - WIDTH / 2, top = y - HEIGHT / 2;
		paintFace(g);
		g.setFont(FONT);
		g.setColor(colour());
		g.drawString(RANKS[value / 4], left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
		paintSuit(g, value % 4, left + 12, top + 7);
	}

	/** A card overlapped by the next one: only its left strip shows, with rank over suit. */
	public final void paintCompact(Graphics g) {
		paintFace(g);
		paintIndex(g);
	}

	private void paintFace(Graphics g) {
		int left = x - WIDTH / 2, top = y - HEIGHT / 2;
		g.setColor(0xffffff);
		g.fillRect(left, top, WIDTH, HEIGHT);
		g.setColor(selected ? 0xff9900 : 0x000000);
		g.drawRect(left, top, WIDTH - 1, HEIGHT - 1);
	}

	private void paintIndex(Graphics g) {
		int left = x - WIDTH / 2, top = y - HEIGHT / 2;
		g.setFont(FONT);
		g.setColor(colour());
		g.drawString(RANKS[value / 4], left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
		paintSuit(g, value % 4, left + 5, top + 18);
	}

	/** Red for ♦ and ♥, black for ♠ and ♣. */
	private int colour() {
		return value % 4 >= 2 ? 0xd00000 : 0x000000;
	}

	/** A suit sign about 7 px across centred on cx, cy: ♠ 0, ♣ 1, ♦ 2, ♥ 3. */
	private static void paintSuit(Graphics g, int suit, int cx, int cy) {
		g.setColor(suit >= 2 ? 0xd00000 : 0x000000);
		switch (suit) {
		case 0:
			g.fillTriangle(cx, cy - 4, cx - 4, cy + 1, cx + 4, cy + 1);
			g.fillArc(cx - 4, cy - 1, 4, 4, 0, 360);
			g.fillArc(cx, cy - 1, 4, 4, 0, 360);
			g.fillTriangle(cx, cy + 1, cx - 2, cy + 4, cx + 2, cy + 4);
			break;
		case 1:
			g.fillArc(cx - 2, cy - 4, 4, 4, 0, 360);
			g.fillArc(cx - 4, cy - 1, 4, 4, 0, 360);
			g.fillArc(cx, cy - 1, 4, 4, 0, 360);
			g.fillTriangle(cx, cy + 1, cx - 2, cy + 4, cx + 2, cy + 4);
			break;
		case 2:
			g.fillTriangle(cx, cy - 4, cx - 3, cy, cx + 3, cy);
			g.fillTriangle(cx, cy + 4, cx - 3, cy, cx + 3, cy);
			break;
		default:
			g.fillArc(cx - 4, cy - 3, 5, 5, 0, 360);
			g.fillArc(cx - 1, cy - 3, 5, 5, 0, 360);
			g.fillTriangle(cx - 4, cy, cx + 4, cy, cx, cy + 4);
			break;
		}
	}
}
