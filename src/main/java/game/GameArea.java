package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The lobby's list screens (RoomListScreen, TableListScreen): rows under the name of the game
 * chosen, one of them selected. Keys 2 and 8 move the selection, fire or "Chọn" takes the row, a
 * tap selects the row under it and a second tap takes it; the right soft key closes the list.
 */
public abstract class GameArea extends BaseScreen implements Action {
	/** Name of the game the lobby is for, set by its handler. */
	public static String title = "";
	private static final int TOP = 40, ROW = 22;
	protected final ChatMenu chooseCommand = new ChatMenu("Chọn", this);
	protected final ChatMenu closeCommand;

	protected GameArea(String closeLabel) {
		closeCommand = new ChatMenu(closeLabel, new LobbyCloseAction(this));
	}

	protected abstract int rowCount();

	protected abstract String rowText(int index);

	/** The right soft key. */
	abstract void close();

	public void show() {
		centerCommand = chooseCommand;
		rightCommand = closeCommand;
		super.show();
	}

	public void handleInput() {
		int n = rowCount();
		if (GameCanvas.keys[2] && selectedIndex > 0)
			selectedIndex--;
		if (GameCanvas.keys[8] && selectedIndex < n - 1)
			selectedIndex++;
		boolean fire = GameCanvas.keys[5];
		GameCanvas.clearKeys();
		if (fire && n > 0)
			run();
		if (GameCanvas.pointerPressed && GameCanvas.pressY >= TOP) {
			int row = (GameCanvas.pressY - TOP) / ROW;
			if (row == selectedIndex && row < n)
				run();
			else if (row < n)
				selectedIndex = row;
		}
	}

	public void paint(Graphics g) {
		g.setColor(0x3c2814);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		Fonts.nameFont.draw(g, title, GameCanvas.halfWidth, 8, 2);
		Fonts.smallFont.draw(g, heading(), GameCanvas.halfWidth, 22, 2);
		for (int i = 0; i < rowCount(); i++) {
			int y = TOP + i * ROW;
			if (i == selectedIndex) {
				g.setColor(0x8c5a28);
				g.fillRect(4, y, GameCanvas.width - 8, ROW - 2);
			}
			Fonts.normalFont.draw(g, rowText(i), 8, y + 4, 0);
		}
		super.paint(g);
	}

	/** The line under the game's name. */
	protected abstract String heading();
}
