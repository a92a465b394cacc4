package game;

/** "Bỏ lượt" of the card table: asks to confirm the pass. */
public final class PassAction implements Action {
	private final GameTable table;

	PassAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		table.confirmPass();
	}
}
