package game;

/** The table's "Menu": opens the table menu. */
public final class TableMenuAction implements Action {
	private GameCore game;

	TableMenuAction(GameCore game) {
		this.game = game;
	}

	public final void run() {
		game.openMenu();
	}
}
