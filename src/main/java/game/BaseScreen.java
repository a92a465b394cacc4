package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full screen shown by the canvas. The canvas calls handleInput, update and paint on the current
 * screen each frame and keyPressed for each key; the soft-key bar at the bottom shows the three
 * commands.
 */
public class BaseScreen {
	public ChatMenu leftCommand;
	public ChatMenu centerCommand;
	public ChatMenu rightCommand;
	public int selectedIndex;
	public int scrollIndex;
	public static int toolbarHeight = 20;
	public static int headerHeight = 20;
	/** Off-screen image the size of the canvas. */
	public static Image buffer;

	public static void refresh() {
		GameCanvas.refresh();
	}

	/** Makes this the current screen. */
	public void show() {
		GameCanvas.currentScreen = this;
		GameCanvas.selectionListener = this;
		GameCanvas.scroller.visible = false;
		GameCanvas.clearKeys();
	}

	/** Paints the soft-key bar; screens call it after painting themselves. */
	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		if (leftCommand == null && centerCommand == null && rightCommand == null)
			return;
		int y = GameCanvas.height - toolbarHeight;
		g.setColor(0x2b1b0e);
		g.fillRect(0, y, GameCanvas.width, toolbarHeight);
		int ty = y + toolbarHeight / 2;
		if (leftCommand != null)
			Fonts.normalFont.draw(g, leftCommand.label, 3, ty - 6, 0);
		if (centerCommand != null)
			centerCommand.paint(g, GameCanvas.halfWidth, ty);
		if (rightCommand != null)
			Fonts.normalFont.draw(g, rightCommand.label, GameCanvas.width - 3, ty - 6, 1);
	}

	public void update() {
	}

	/** A screen whose list shows in the shared scroller (the friend list) moves its selection there. */
	public void handleInput() {
		if (GameCanvas.scroller.visible)
			GameCanvas.scroller.handleInput();
	}

	public void keyPressed(int keyCode) {
	}

	/** Called by a Layout when its selection changes. */
	public void selectItem(int index) {
		selectedIndex = index;
	}
}
