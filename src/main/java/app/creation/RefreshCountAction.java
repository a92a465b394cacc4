/*
 * Sets SoundId.page to the menu count plus 2, minus 4 when above 4; count 3 gives 1.
 */
package app.creation;

import app.creation.main.Game;

public final class RefreshCountAction implements Action {

    RefreshCountAction(SoundId owner) {
    }

    public final void run() {
        SoundId.page = Game.menuHost.count + 2;
        if (SoundId.page > 4) {
            SoundId.page -= 4;
        }
    }
}
