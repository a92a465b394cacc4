package game;

import java.io.IOException;

/** Sends the player's item, chat, friend and table-password requests. */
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
	public final void store(int roomId, int tableId, String secret) {
		Packet p = packet(40);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeUTF(secret);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
