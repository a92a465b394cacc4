package game;

import java.io.IOException;

/** Sends the request to join a zone of a map. */
public final class AudioManager {
	private static AudioManager instance;

	public static AudioManager getInstance() {
		if (instance == null)
			instance = new AudioManager();
		return instance;
	}

	/** Command 10: int map id, byte zone. */
	public final void joinZone(int mapId, int zoneIndex) {
		Packet p = new Packet((byte) 10);
		try {
			p.output().writeInt(mapId);
			p.output().writeByte(zoneIndex);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
