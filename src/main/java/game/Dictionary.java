package game;

import java.io.IOException;

/** Sends the player's item, chat and friend requests, and the lobby's table requests. */
public final class Dictionary {
	private static Dictionary instance;

	public static Dictionary getInstance() {
		if (instance == null)
			instance = new Dictionary();
		return instance;
	}

	private static Packet packet(int command) {
		return new Packet((byte) command);
	}

	/** Command 62: byte item id, byte count. */
	public final void useItem(int itemId, byte count) {
		Packet p = packet(62);
		try {
			p.output().writeByte(itemId);
			p.output().writeByte(count);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 90: int to, UTF text: a private message. */
	public final void sendChat(int toPlayerId, String text) {
		Packet p = packet(90);
		try {
			p.output().writeInt(toPlayerId);
			p.output().writeUTF(text);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 94: int id: delete a friend. */
	public final void removeFriend(int playerId) {
		Packet p = packet(94);
		try {
			p.output().writeInt(playerId);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 40: byte room, byte table, UTF password: lock a table. */
	public final void lockTable(int roomId, int tableId, String password) {
		Packet p = packet(40);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeUTF(password);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 41: byte game type: the lobby of that game, answered with 61. */
	public final void requestLobby(int gameType) {
		Packet p = packet(41);
		try {
			p.output().writeByte(gameType);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 43: byte room: the room's tables, answered with 7. */
	public final void requestTables(int roomId) {
		Packet p = packet(43);
		try {
			p.output().writeByte(roomId);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 44: byte room, byte table, UTF password: sit at a table, answered with 8. */
	public final void joinTable(int roomId, int tableId, String password) {
		sendTable(44, roomId, tableId, -1, password);
	}

	/** Command 45: byte room, byte table, int player: the player leaves, or the owner puts them out. */
	public final void leaveTable(int roomId, int tableId, int playerId) {
		sendTable(45, roomId, tableId, playerId, null);
	}

	/** Command 46: byte room, byte table, int player: invite a player to the table. */
	public final void sendInvite(int roomId, int tableId, int playerId) {
		sendTable(46, roomId, tableId, playerId, null);
	}

	/** Command 48: byte room, byte table, UTF text: said at the table. */
	public final void sendTableChat(int roomId, int tableId, String text) {
		sendTable(48, roomId, tableId, -1, text);
	}

	/** A table request: room and table, then the player's id unless -1, then the text if any. */
	private static void sendTable(int command, int roomId, int tableId, int playerId, String text) {
		Packet p = packet(command);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			if (playerId != -1)
				p.output().writeInt(playerId);
			if (text != null)
				p.output().writeUTF(text);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
