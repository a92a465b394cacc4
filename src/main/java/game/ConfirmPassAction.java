package game;

/** The "yes" of the pass confirmation: sends the pass, as the turn timer does when it runs out. */
public final class ConfirmPassAction implements Action {
	private final GameTable table;

	ConfirmPassAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		Network.getInstance().pass(table.roomId, table.tableId);
		table.turnPlayer = -1;
	}
}
