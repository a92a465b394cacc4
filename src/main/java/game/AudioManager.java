package game;

import java.io.IOException;

/** Sends the requests for the zones of a map: their list, and joining one. */
public final class AudioManager {
	private static AudioManager instance;

	public static AudioManager getInstance() {
		if (instance == null)
			instance = new AudioManager();
		return instance;
	}

	/** Command 12: int map id: asks for the zones of the map and their free places (answer 68). */
	public final void requestZones(int mapId) {
		Packet p = new Packet((byte) 12);
		try {
			p.output().writeInt(mapId);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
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
