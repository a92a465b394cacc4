package game;

/** The table's play button: plays the selected move. */
public final class PlayAction implements Action {
	private GameCore game;

	PlayAction(GameCore game) {
		this.game = game;
	}

	public final void run() {
		game.playCards();
	}
}
