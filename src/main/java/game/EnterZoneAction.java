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
        ZoneArea z = owner;
        BaseScreen b = z;
        if (z.freeSlots[b.selectedIndex] == 0)
        {
            GameCanvas.showMessage("Khu vực đã đầy.");
            return;
        }
        b.rightCommand.action.run();
        GameCanvas.showLoading();
        AudioManager.getInstance().joinZone(MapData.mapId, b.selectedIndex);
    }
}
