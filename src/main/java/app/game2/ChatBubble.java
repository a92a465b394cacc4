/*
 * Draws a word-wrapped speech bubble centered above an anchor point. setText wraps the text to
 * 60-pixel lines and sizes the box. tick counts the lifetime down and, during a played or watched
 * game, pulls the anchor back inside the screen. render draws corner sprites, a white fill, edge
 * lines, an arrow and centered text, using two shared sprites loaded once by the static
 * initializer.
 */
package app.game2;

import app.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Chat popup bubble drawn above an anchor point on the screen.
 */
public final class ChatBubble {
	/**
	 * Box height: 14 pixels per line plus 8, so two lines give 36.
	 */
	public int height;

	/** 8x8 corners */
	public static Sprite cornerSprite;
	/** 9x9 arrow */
	public static Sprite arrowSprite;

	private String[] lines;
	/**
	 * Box width: the widest line plus 5, but never less than 30.
	 */
	private int width;
	/** Remaining ticks until the bubble disappears. A negative value never expires. */
	private int lifetime;
	/** Position in a screen that the bubble will follow. */
	private int anchorX, anchorY;

	public ChatBubble() {}

	public ChatBubble(int lifetime, String text) {
		setText(lifetime, text);
	}

	public final void setAnchor(int x, int y) {
		anchorX = x;
		anchorY = y;
	}

	/** Counts down the lifetime and keeps the bubble on screen. Returns true when it has expired. */
	public final boolean tick() {
		// Only positive lifetimes count down, so a negative one never reaches 0, while a lifetime
		// of 0 reports expiry on the first tick.
		if (lifetime > 0) {
			lifetime--;
		}
		if (lifetime == 0) {
			return true;
		}
		// keep the bubble inside the game screen
		// Clamping applies only on a GameScreen that is playing or watching, and it moves the
		// stored anchor, so the change persists.
		if (GameCanvas.currentScene instanceof GameScreen && (GameScreen.playing || GameScreen.watching)) {
			if (anchorY - height < 0) {
				anchorY = height + 10;
			}
			if (anchorX - 30 < 0) {
				anchorX = 32;
			}
			// On a 240-wide screen an anchor at 225 fails 225 + 30 <= 240 and moves to 200.
			if (anchorX + 30 > GameCanvas.screenWidth) {
				anchorX = GameCanvas.screenWidth - 40;
			}
		}
		return false;
	}

	public final void setText(int lifetime, String text) {
		int maxLineWidth = 60;
		lines = FontHelper.font.splitLines(text, maxLineWidth);
		height = 14 * lines.length + 4 + 4;
		width = 30;
		for (int i = 0; i < lines.length; i++) {
			// Width follows the measured lines rather than the 60-pixel wrap limit.
			int lineWidth = FontHelper.font.getWidth(lines[i]) + 5;
			if (lineWidth > width) {
				width = lineWidth;
			}
		}
		this.lifetime = lifetime;
	}

	public final void render(Graphics g) {
		// The box is centered on anchorX with its bottom 4 pixels above the anchor, leaving room
		// for the arrow drawn at anchorY - 5.
		int x = anchorX - width / 2;
		int y = anchorY - height - 4;
		int w = width;
		int h = height;
		// Frames 0, 1, 3 and 2 go to the top-left, top-right, bottom-left and bottom-right
		// corners.
		cornerSprite.drawFrame(0, x, y, 0, g);
		cornerSprite.drawFrame(1, x + w - 8, y, 0, g);
		cornerSprite.drawFrame(3, x, y + h - 8, 0, g);
		cornerSprite.drawFrame(2, x + w - 8, y + h - 8, 0, g);
		g.setColor(0xffffff);
		g.fillRect(x + 8, y, w - 16, 8);
		g.fillRect(x + 8, y + h - 8, w - 16, 7);
		g.fillRect(x, y + 8, w, h - 16);
		g.setColor(1);
		// One-pixel lines along the four straight edges, between the 8-pixel corners.
		g.fillRect(x + 8, y, w - 16, 1);
		g.fillRect(x + 8, y + h - 1, w - 16, 1);
		g.fillRect(x, y + 8, 1, h - 16);
		g.fillRect(x + w - 1, y + 8, 1, h - 16);
		arrowSprite.drawFrameAnchored(0, anchorX, anchorY - 5, 0, 17, g);
		// Text starts at anchorY - height, 4 pixels below the box top, and moves down 14 pixels
		// per line.
		int rowY = anchorY - height;
		for (int i = 0; i < lines.length; i++) {
			FontHelper.font.drawString(g, lines[i], anchorX, rowY, 2);
			rowY += 14;
		}
	}

	public static void cinitclone() {
		// The archive must be open while the images load; they are cut into 8x8 and 9x9 frames.
		ResourceLoader.open("/main.av");
		cornerSprite = new Sprite(ResourceLoader.loadImage("chatPopup1"), 8, 8);
		arrowSprite = new Sprite(ResourceLoader.loadImage("arrow"), 9, 9);
		ResourceLoader.close();
	}

	static {
		// class init
		Static.regClass(34);
		// static init
		cinitclone();
	}
}
