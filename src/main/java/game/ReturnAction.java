/*
 * Closes the dialog and joins the room of MapData.selected; does nothing while no map is selected.
 */
package game;

import game.main.GameCanvas;

public final class ReturnAction implements Action {
	
	ReturnAction(GameResources owner) {
		
	}

	public final void run() {
		if(MapData.selected != null) {
			GameCanvas.closeDialog();
			Client.getInstance().joinRoom(GameResources.owner, MapData.selected.id);
		}
	}

}
