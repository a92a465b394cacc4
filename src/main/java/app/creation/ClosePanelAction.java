package app.creation;

import app.creation.main.Game;

public final class ClosePanelAction implements Callback {
	private Zone owner;
	
	ClosePanelAction(Zone screen) {
		this.owner = screen;
	}
	public final void execute() {
		Layout panel = Game.layout;
		panel.visible = false;
		this.owner.exitItem.execute();
	}
}
