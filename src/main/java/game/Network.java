package game;

import java.io.IOException;

/** Sends the moves of a card game. */
public final class Network {
	private static Network instance;

	public static Network getInstance() {
		if (instance == null)
			instance = new Network();
		return instance;
	}

	/** Command 21: byte room, byte table, byte n, n card bytes. */
	public final void play(byte roomId, byte tableId, byte[] cards) {
		Packet p = new Packet((byte) 21);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeByte(cards.length);
			p.output().write(cards);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 49: byte room, byte table: pass. */
	public final void pass(byte roomId, byte tableId) {
		Packet p = new Packet((byte) 49);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/**
	 * Command 47: byte room, byte table, byte code: 0 not ready, 1 ready, 2 the owner starts the
	 * game, higher codes a game's own choices.
	 */
	public final void sendAction(byte roomId, byte tableId, int code) {
		Packet p = new Packet((byte) 47);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeByte(code);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
