/*
 * When executed, sends an invite for the current room and table to the stored player's id; the
 * screen argument is not kept.
 */
package app.game;

public final class SendInviteAction implements ActionListener {
 private final Player player;
    SendInviteAction(GameBase gomokuScreen, Player player) {
        this.player = player;
    }
    public final void execute() {

        MessageSender.getInstance().sendInvite(GameBase.roomId, GameBase.tableId, player.id);
    }
}
