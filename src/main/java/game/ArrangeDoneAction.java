package game;

/** "Sắp bài xong" of the card table: puts down the card picked up to arrange the hand. */
public final class ArrangeDoneAction implements Action {
	private final GameTable table;

	ArrangeDoneAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		table.dragIndex = -1;
	}
}
