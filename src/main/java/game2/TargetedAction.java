/*
 * Callback that passes its fixed ListEntry to the screen's selectEntry when run.
 */
package game2;

public final class TargetedAction implements Callback {

    private GameResources screen;

    private final ListEntry target;

    TargetedAction(GameResources screen, ListEntry target) {
        this.screen = screen;
        this.target = target;
    }

    public final void execute() {
        screen.selectEntry(this.target);
    }
}
