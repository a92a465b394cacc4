package game;

import game.main.GameCanvas;

/** "Thông tin bản thân": asks for the player's own fishing record; the answer opens FishingScreen.showInfo. */
public final class SelfInfoAction implements Action {
	SelfInfoAction(FishingScreen owner) {
	}

	public final void run() {
		GameCanvas.showLoading();
		ZoneManager.getInstance().requestOwnInfo();
	}
}
