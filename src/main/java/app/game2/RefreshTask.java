/*
 * Callback whose refresh only clears pending canvas input; the Lobby passed to the constructor is
 * not kept.
 */
package app.game2;

import app.game2.main.GameCanvas;

public final class RefreshTask implements Callback {
    RefreshTask(Lobby lobby) {
    }

    public final void refresh() {
        GameCanvas.clearInput();
    }
}
