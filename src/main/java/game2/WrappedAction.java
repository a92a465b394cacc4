/*
 * Callback that plays sound 20 through SoundPlayer and then runs the wrapped callback.
 */
package game2;

public final class WrappedAction implements Callback {

    WrappedAction(PopupMenu menu, Callback action) {
        this.action = action;
    }

    public final void execute() {
        SoundPlayer.getInstance().play(20);
        this.action.execute();
    }
    private final Callback action;
}
