/*
 * Action that hides the global scroller and shows the zone area's return screen.
 */
package game;

import game.main.GameCanvas;

public final class CloseAction implements Action
{

    private ZoneArea owner;

    CloseAction(ZoneArea owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        GameCanvas.scroller.visible = false;
        owner.returnScreen.show();
    }
}
