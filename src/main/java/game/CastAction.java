package game;

import game.main.GameMidlet;

/** The fishing screen's "Quăng câu": casts again from where the player stands. */
public final class CastAction implements Action {
	private FishingScreen owner;

	CastAction(FishingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.onCastTap(GameMidlet.player.x, GameMidlet.player.y);
	}
}
