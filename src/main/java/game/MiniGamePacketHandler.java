package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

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

	/**
	 * The gomoku commands, each starting with byte room and byte table; a packet for another table
	 * is dropped. 22 start: int first player, byte seconds per turn. 23 the opponent's move: int
	 * player, byte column, byte row, int next player. 24 end: int winner. A read error is printed
	 * and the rest of the packet dropped.
	 */
	public final void onPacket(Packet packet) {
		try {
			DataInputStream in = packet.reader();
			if (!GameCore.isCurrentBoard(in.readByte(), in.readByte()))
				return;
			GomokuScreen game = GomokuScreen.instance;
			switch (packet.command) {
			case 22:
				int first = in.readInt();
				byte seconds = in.readByte();
				GameCanvas.closeDialog();
				GameCore.prepareRound();
				game.startGame(first, seconds);
				break;
			case 23:
				game.applyOpponentMove(in.readInt(), in.readByte(), in.readByte(), in.readInt());
				break;
			case 24:
				// The board stays with its line until "Tiếp tục" clears the table.
				int winner = in.readInt();
				game.turnPlayer = -1;
				GameCore.deadline = 0;
				GameCore.paused = true;
				GameCore.showMessage(winner == GameMidlet.player.id ? "Bạn thắng" : "Bạn thua", 100, GameMidlet.player.id);
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
