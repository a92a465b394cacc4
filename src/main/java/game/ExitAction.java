package game;

import game.main.GameCanvas;

/** Action that closes the current menu */
public final class ExitAction implements Action {
	ExitAction(Owner menu) {
	}

	/**
	 * Closes the open menu. The constructor argument is not used.
	 */
	public final void run() {
		GameCanvas.closeDialog();
	}
}
