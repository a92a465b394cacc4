/*
 * Action that refuses a zone with no free slots, otherwise runs the right command and asks to join
 * that zone.
 */
package game;

import game.main.GameCanvas;

public final class EnterZoneAction implements Action
{

    private ZoneArea owner;

    EnterZoneAction(ZoneArea owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (owner.freeSlots[owner.selectedIndex] == 0)
        {
            GameCanvas.showMessage("Khu vực đã đầy.");
            return;
        }
        // The right command's action runs before the loading screen and the join request.
        owner.rightCommand.action.run();
        GameCanvas.showLoading();
        AudioManager.getInstance().joinZone(MapData.mapId, owner.selectedIndex);
    }
}
