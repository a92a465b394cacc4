/*
 * Sets the world display mode from the popup selection plus two, wrapped by four: index 3 gives
 * mode 1.
 */
package game2;

import game2.main.GameCanvas;

public final class SyncLevelAction implements Callback {
    SyncLevelAction(GameWorld world) {
    }

    @Override
    public void execute() {
        GameWorld.displayMode = GameCanvas.popupMenu.selectedIndex + 2;
        if (GameWorld.displayMode > 4)
            GameWorld.displayMode -= 4;
    }
}
