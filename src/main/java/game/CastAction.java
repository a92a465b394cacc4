package game;

import game.main.GameMidlet;

/**
 * The fishing screen's "Quăng câu": casts again from where the player stands. A fish biting on the
 * rod out is given up first, so that rod no longer poses the player while the new one comes.
 */
public final class CastAction implements Action {
	private FishingScreen owner;

	CastAction(FishingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Hook rod = FishingScreen.findRodById(GameMidlet.player.id);
		if (rod != null && rod.biting && !rod.finished) {
			rod.finished = true;
			ZoneManager.getInstance().sendFishingResult(false);
		}
		owner.onCastTap(GameMidlet.player.x, GameMidlet.player.y);
	}
}
