package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's fonts: each draws text in its own size and colour, and carries the glyph sheet image
 * that some screens cut arrows and marks from.
 */
public final class Fonts {
	public static Fonts regular = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	public static Fonts normalFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	public static Fonts smallFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xc8c8c8);
	public static Fonts iconFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffff00);
	public static Fonts nameFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);
	public static Fonts scoreFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x051300);
	public static Fonts textFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	public static Fonts messageFont = textFont;
	/** Dark text, for the white speech bubbles at the table seats. */
	public static Fonts bubbleFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);

	/** Glyph sheet: a blank placeholder 9 px wide, as tall as the regions cut from it. */
	public Image image = Image.createRGBImage(new int[9 * 1900], 9, 1900, true);
	private final Font font;
	private final int color;

	private Fonts(int size, int style, int color) {
		font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	/** Draws s with its top at y: align 0 starts it at x, 1 ends it at x, 2 centres it on x. */
	public final void draw(Graphics g, String s, int x, int y, int align) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getWidth(String s) {
		return font.stringWidth(s);
	}

	/** Splits s into lines no wider than width, breaking at the last space (or inside a longer word). */
	public final String[] wrap(String s, int width) {
		Vector lines = new Vector();
		int start = 0, space = -1;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ')
				space = i;
			if (i > start && font.substringWidth(s, start, i + 1 - start) > width) {
				int end = space > start ? space : i;
				lines.addElement(s.substring(start, end));
				start = space > start ? space + 1 : i;
				space = -1;
			}
		}
		lines.addElement(s.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
