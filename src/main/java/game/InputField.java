/*
 * Holds typed text in a buffer capped at maxLength: keyPressed adds to it, and run, which
 * clearCommand also calls, removes from it. paint draws the box with a caret that blinks while
 * focused.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text box. Printable key codes are typed into it; its clear command deletes the last
 * character.
 */
public final class InputField implements Action {
	public int x;
	public int y;
	public int width;
	public int height = 18;
	/** 2 draws the box without a border. */
	public int type;
	public boolean focused;
	public boolean visible;
	public ChatMenu clearCommand = new ChatMenu("Xóa", this);
	private StringBuffer text = new StringBuffer();
	private int maxLength = 100;

	public final void setMaxLength(int n) {
		maxLength = n;
	}

	public final String getText() {
		return text.toString();
	}

	public final void setText(String s) {
		text.setLength(0);
		text.append(s == null ? "" : s);
	}

	/** Deletes the last character. */
	public final void run() {
		if (text.length() > 0)
			text.setLength(text.length() - 1);
	}

	public final void keyPressed(int keyCode) {
		// Codes 8 and -8 delete. Any code from 32 up is appended as a char, but is dropped once
		// the text reaches maxLength.
		if (keyCode == 8 || keyCode == -8)
			run();
		else if (keyCode >= 32 && text.length() < maxLength)
			text.append((char) keyCode);
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(x, y, width, height);
		if (type != 2) {
			g.setColor(focused ? 0xff9900 : 0x808080);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.setClip(x, y, width, height);
		g.setColor(0);
		g.setFont(javax.microedition.lcdui.Font.getDefaultFont());
		// The caret shows while tick / 5 is even, so it blinks every five ticks.
		String s = getText() + (focused && GameCanvas.tick / 5 % 2 == 0 ? "|" : "");
		int w = Fonts.normalFont.getWidth(s);
		// Overlong text is drawn with its end 2 pixels from the right edge, and the clip cuts off
		// its start. For example, width 100 and w 120 draw at x - 22.
		g.drawString(s, w > width - 4 ? x + width - 2 - w : x + 2, y + 2, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}
}
