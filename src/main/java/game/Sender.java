package game;

/** Sends a packet that its caller has built in packet. */
public final class Sender {
	private static Sender instance;
	public Packet packet;

	public static Sender getInstance() {
		if (instance == null)
			instance = new Sender();
		return instance;
	}

	public final void send() {
		NetworkClient.getInstance().send(packet);
	}
}
