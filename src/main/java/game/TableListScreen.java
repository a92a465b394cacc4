package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The tables of a room (command 7), each with its players and seats, bet, lock and game. Typed
 * characters go into the password box (GameCanvas.keyboard), which is sent with the join; "Đóng"
 * goes back to the rooms.
 */
public final class TableListScreen extends GameArea {
	private static TableListScreen instance;
	/** 0 joins a table to play. */
	public static int mode;
	public byte roomId;
	/** TableEntry records. */
	private Vector tables = new Vector();

	public static TableListScreen getInstance() {
		if (instance == null)
			instance = new TableListScreen();
		return instance;
	}

	private TableListScreen() {
		super("Đóng");
	}

	public final void setTables(Vector tables) {
		this.tables = tables;
		if (selectedIndex >= tables.size())
			selectedIndex = 0;
	}

	protected final int rowCount() {
		return tables.size();
	}

	protected final String rowText(int index) {
		TableEntry t = (TableEntry) tables.elementAt(index);
		return "Bàn " + (t.id + 1) + "  " + t.playerCount + "/" + t.maxPlayers + "  " + t.betText + (t.locked ? "  Khóa" : "") + (t.playing ? "  Đang chơi" : "");
	}

	protected final String heading() {
		return "Phòng " + (roomId + 1);
	}

	/** Joins the selected table, with the password typed, if any. */
	public final void run() {
		if (tables.size() == 0)
			return;
		GameCanvas.showLoading();
		GameCore.pending = true;
		Dictionary.getInstance().joinTable(roomId, ((TableEntry) tables.elementAt(selectedIndex)).id, GameCanvas.keyboard.getText());
		GameCanvas.keyboard.setText("");
		GameCanvas.keyboard.visible = false;
	}

	final void close() {
		GameCanvas.showLoading("Lấy danh sách phòng..");
		FriendService.getInstance().refresh();
	}

	/** A character other than a digit opens the password box; then every character goes in. */
	public final void keyPressed(int keyCode) {
		InputField box = GameCanvas.keyboard;
		if (keyCode < 32 || !box.visible && keyCode >= '0' && keyCode <= '9')
			return;
		box.keyPressed(keyCode);
		box.visible = true;
		GameCanvas.clearKeys();
	}

	public final void update() {
		leftCommand = GameCanvas.keyboard.visible ? GameCanvas.keyboard.clearCommand : null;
		if (GameCanvas.keyboard.getText().length() == 0)
			GameCanvas.keyboard.visible = false;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		InputField box = GameCanvas.keyboard;
		if (box.visible) {
			box.x = 60;
			box.width = GameCanvas.width - 64;
			box.y = GameCanvas.height - BaseScreen.toolbarHeight - box.height - 4;
			box.focused = true;
			Fonts.normalFont.draw(g, "Mật khẩu:", 4, box.y + 3, 0);
			box.paint(g);
		}
	}
}
