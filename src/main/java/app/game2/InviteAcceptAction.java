/*
 * Accepts an invitation from the stored opponent for the current room and table.
 */
package app.game2;

public final class InviteAcceptAction implements Refreshable {
	private final Player opponent;

	InviteAcceptAction(GameScreen screen, Player opponent) {
		this.opponent = opponent;
	}
	
	public final void perform() {
		ChatService.getInstance().acceptInvite(GameScreen.roomId, GameScreen.tableId, opponent.id);
	}
}
