/*
 * Sends action code 2 plus the stored choice for the current room and table; choice 1 sends 3.
 */
package app.game;

public final class SendChoiceAction implements ActionListener {
 private final int choice;
    SendChoiceAction(GameBase mauBinhScreen, int choice) {
        this.choice = choice;
    }
    public final void execute() {
        ActionSender.getInstance().sendAction(GameBase.roomId, GameBase.tableId, 2 + choice);

    }
}
