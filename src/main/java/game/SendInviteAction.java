/*
 * When executed, sends an invite for the current room and table to the stored player's id; the
 * screen argument is not kept.
 */
package game;

public final class SendInviteAction implements Action {
 private final Character player;
    SendInviteAction(GameCore game, Character player) {
        this.player = player;
    }
    public final void run() {

        Dictionary.getInstance().sendInvite(GameCore.roomId, GameCore.tableId, player.id);
    }
}
