package game;

import game.main.GameCanvas;

import java.util.Vector;

/**
 * The rooms of the lobby (command 6); choosing one asks for its tables, "Thoát" goes back to the
 * world and the left soft key shows the player pages.
 */
public final class RoomListScreen extends GameArea {
	private static RoomListScreen instance;
	/** RoomEntry records. */
	private Vector rooms = new Vector();

	public static RoomListScreen getInstance() {
		if (instance == null)
			instance = new RoomListScreen();
		return instance;
	}

	/** The left soft key opens the friend list's player pages (ResetAction). */
	private RoomListScreen() {
		super("Thoát");
		leftCommand = new ChatMenu(Images.tabHeaders[2], new ResetAction(this));
	}

	public final void setRooms(Vector rooms) {
		this.rooms = rooms;
		if (selectedIndex >= rooms.size())
			selectedIndex = 0;
	}

	/** Forgets the rooms shown, until the new list comes. */
	public final void clear() {
		rooms = new Vector();
	}

	protected final int rowCount() {
		return rooms.size();
	}

	protected final String rowText(int index) {
		RoomEntry room = (RoomEntry) rooms.elementAt(index);
		return "Phòng " + (room.id + 1) + "   cấp " + room.level + "   " + room.occupancy + " người";
	}

	protected final String heading() {
		return "Chọn phòng";
	}

	public final void run() {
		if (rooms.size() == 0)
			return;
		GameCanvas.showLoading();
		Dictionary.getInstance().requestTables(((RoomEntry) rooms.elementAt(selectedIndex)).id);
	}

	/** Leaves the lobby: world packets go to the world again. */
	final void close() {
		PacketHandler.init();
		GameCanvas.canvas.setFunction(26);
		GameWorld.getInstance().show();
	}
}
