package game;

import java.io.IOException;

/** Sends the player's moves and joins on the map. */
public final class Client {
	private static Client instance;

	public static Client getInstance() {
		if (instance == null)
			instance = new Client();
		return instance;
	}

	/** Command 3: int x, int y, byte direction: where the local player now stands. */
	public final void move(int x, int y, byte direction) {
		Packet p = new Packet((byte) 3);
		try {
			p.output().writeInt(x);
			p.output().writeInt(y);
			p.output().writeByte(direction);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 11: int owner, int id: join the entry id of a world list. */
	public final void joinRoom(int owner, int id) {
		Packet p = new Packet((byte) 11);
		try {
			p.output().writeInt(owner);
			p.output().writeInt(id);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
