package game;

/** Takes the packets the server sends; NetworkClient hands each one to its listener. */
public interface PacketListener {
	public void onPacket(Packet packet);
}
