package game;

import game.main.GameMidlet;

import java.io.IOException;

/** Sends the fishing requests. */
public final class ZoneManager {
	private static ZoneManager instance;

	public static ZoneManager getInstance() {
		if (instance == null)
			instance = new ZoneManager();
		return instance;
	}

	/** Command 80: int x, int y: cast the rod from where the player stands. */
	public final void sendCast() {
		Packet p = new Packet((byte) 80);
		try {
			p.output().writeInt(GameMidlet.player.x);
			p.output().writeInt(GameMidlet.player.y);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 81: bool landed: the end of a bite. */
	public final void sendFishingResult(boolean success) {
		Packet p = new Packet((byte) 81);
		try {
			p.output().writeBoolean(success);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/** Command 82: the player's own fishing record (answered by 85). */
	public final void requestOwnInfo() {
		NetworkClient.getInstance().send(new Packet((byte) 82));
	}

	/** Command 83: the record of the map's best angler (answered by 85). */
	public final void requestTopAngler() {
		NetworkClient.getInstance().send(new Packet((byte) 83));
	}
}
