/*
 * Closes the topmost dialog when run.
 */
package game2;

import game2.main.GameCanvas;

public final class ExitAction implements Callback {

    ExitAction(InfoDialog dialog) {
    }

    public final void execute() {
        GameCanvas.closeTopDialog();
    }

}
