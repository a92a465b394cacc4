package game;

import java.io.IOException;

/** Sends the fishing requests. */
public final class ZoneManager {
	private static ZoneManager instance;

	public static ZoneManager getInstance() {
		if (instance == null)
			instance = new ZoneManager();
		return instance;
	}

	/** Command 80: cast the rod where the player stands. */
	public final void sendCast() {
		NetworkClient.getInstance().send(new Packet((byte) 80));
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
}
