/*
 * Sends action code 2 plus the stored choice for the current room and table; choice 1 sends 3.
 */
package game;

public final class SendChoiceAction implements Action {
 private final int choice;
    SendChoiceAction(GameCore game, int choice) {
        this.choice = choice;
    }
    public final void run() {
        Network.getInstance().sendAction(GameCore.roomId, GameCore.tableId, 2 + choice);

    }
}
