/*
 * Sends a challenge for the current room and table, passing the stored level plus two.
 */
package app.game2;

public final class ChallengeAction implements Refreshable {
	private final int level;

	ChallengeAction(GameScreen screen, int level) {
		this.level = level;
	}

	public final void perform() {
		ChallengeService.getInstance().sendChallenge(GameScreen.roomId, GameScreen.tableId, 2 + level);
	}
}
