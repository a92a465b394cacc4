package game;

import game.main.GameCanvas;

/** An entry of the world's "Chơi game" menu: enters the lobby of one game type (3 Tiến lên, 7 gomoku). */
public final class LobbyAction implements Action {
	private final int gameType;

	LobbyAction(int gameType) {
		this.gameType = gameType;
	}

	public final void run() {
		Screens.init();
		GameCanvas.showLoading();
		Dictionary.getInstance().requestLobby(gameType);
	}
}
