/*
 * Opens SoundId tab index + 4 for the index it was built with, so index 0 opens tab 4.
 */
package app.creation;

public final class IndexedAction implements Action {

    private SoundId owner;
    private final int index;

    IndexedAction(SoundId owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        if (index == 0) {
            SoundId.openTab(4);
        } else {
            SoundId.openTab(index + 4);
        }
    }
}
