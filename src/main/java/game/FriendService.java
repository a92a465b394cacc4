package game;

import java.io.IOException;

/** Asks for the friend list and for pages of the player lists. */
public final class FriendService {
	private static FriendService instance;

	public static FriendService getInstance() {
		if (instance == null)
			instance = new FriendService();
		return instance;
	}

	/** Command 91: the own friend list. */
	public final void requestFriends() {
		NetworkClient.getInstance().send(new Packet((byte) 91));
	}

	/** Command 92: int page of the player list. */
	public final void requestPage(int page) {
		send(92, page);
	}

	/** Command 93: int page of the second list. */
	public final void requestAltPage(int page) {
		send(93, page);
	}

	/** Command 42: the rooms of the lobby, answered with 6. */
	public final void refresh() {
		NetworkClient.getInstance().send(new Packet((byte) 42));
	}

	private static void send(int command, int page) {
		Packet p = new Packet((byte) command);
		try {
			p.output().writeInt(page);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
