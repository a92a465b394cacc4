package game;

/**
 * The gomoku table's packet handler (game type 7): init makes the gomoku screen the table screen
 * and this the lobby dispatcher's next listener, as GameMessageHandler.initialize does for Tiến
 * lên.
 */
public final class MiniGamePacketHandler implements PacketListener {
	public static MiniGamePacketHandler instance = new MiniGamePacketHandler();

	public static void init() {
		GameCore.maxPlayers = 2;
		Settings.selectedGame = 2;
		GameArea.title = "Cờ caro";
		if (GomokuScreen.instance == null)
			GomokuScreen.instance = new GomokuScreen();
		Screens.current = GomokuScreen.instance;
		Screens.host.listener = instance;
	}

	/** The gomoku commands 22 to 29. */
	public final void onPacket(Packet packet) {
	}
}
