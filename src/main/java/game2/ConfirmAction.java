/*
 * Closes the top dialog and sends a request for the MapData selection with
 * GameResources.currentId, and does nothing when nothing is selected.
 */
package game2;

import game2.main.GameCanvas;

public final class ConfirmAction implements Callback {

    ConfirmAction(GameResources owner) {
    }

    public final void execute() {
        if (MapData.selected != null) {
            GameCanvas.closeTopDialog();
            RequestService.getInstance().sendRequest(GameResources.currentId, MapData.selected.id);
        }
    }
}
