package game;

/** The owner's "Đuổi": puts the player out of the current table. */
public final class KickAction implements Action {
	private final Character player;

	KickAction(GameCore game, Character player) {
		this.player = player;
	}

	public final void run() {
		Dictionary.getInstance().leaveTable(GameCore.roomId, GameCore.tableId, player.id);
	}
}
