/*
 * An action that sends the display back one screen; the constructor ignores its argument.
 */
package app.game;

import app.game.main.Display;

public final class ExitAction implements ActionListener {

    ExitAction(Context main) {
    }

    public final void onAction() {
        Display.goBack();
    }
}
