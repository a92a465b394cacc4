package game;

import game.main.GameCanvas;

/** "Cao thủ câu cá": asks for the best angler of the map; the answer opens FishingScreen.showInfo. */
public final class ContactAction implements Action {
	ContactAction(FishingScreen owner) {
	}

	public final void run() {
		GameCanvas.showLoading();
		ZoneManager.getInstance().requestTopAngler();
	}
}
