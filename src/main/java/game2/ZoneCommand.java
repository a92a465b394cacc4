/*
 * Menu command that asks the server to join the zone selected on a ZoneScreen.
 */
package game2;

import game2.main.GameCanvas;

public final class ZoneCommand implements Command {

    ZoneCommand(ZoneScreen screen) {
        this.screen = screen;
    }
    
    private ZoneScreen screen;
    

    @Override
    public void execute() {
        // A count of zero for the selected zone stops the join with a message. Otherwise the right
        // command runs first, then loading starts and the join request is sent for the current
        // map.
        if(screen.zoneCounts[screen.selectedIndex] == 0) {
            GameCanvas.showMessage("Khu vực đã đầy.");
            return;
        }
        screen.rightCommand.command.execute();
        GameCanvas.startLoading();
        AudioManager.getInstance().requestJoinZone(GameWorld.mapId, screen.selectedIndex);
    }
    
}
