/*
 * Menu command that hides the global menu and then runs the dialog command held by its ZoneScreen.
 */
package game2;

import game2.main.GameCanvas;

public final class CloseDialogCommand implements Command {

    private ZoneScreen screen;

    CloseDialogCommand(ZoneScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        GameCanvas.menu.visible = false;
        this.screen.dialog.execute();
    }
}
