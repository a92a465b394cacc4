/*
 * Runs world command four plus the stored option when executed, so option 0 gives command 4 and
 * option 2 gives command 6.
 */
package game2;

public final class ConfirmWaterAction implements Callback {

    private GameWorld world;
    private final int option;

    ConfirmWaterAction(GameWorld world, int option) {
        this.world = world;
        this.option = option;
    }

    @Override
    public void execute() {
        if (this.option == 0) {
            GameWorld.runCommand(4);
        } else {
            GameWorld.runCommand(this.option + 4);
        }
    }
}
