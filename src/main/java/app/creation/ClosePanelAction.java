/*
 * Callback that hides the shared game layout, then runs the zone's exit item.
 */
package app.creation;

import app.creation.main.Game;

public final class ClosePanelAction implements Callback {
	private Zone owner;
	
	ClosePanelAction(Zone screen) {
		this.owner = screen;
	}
	public final void execute() {
		Game.layout.visible = false;
		this.owner.exitItem.execute();
	}
}
