package game;

/** The fishing screen's "Đóng": stops fishing and goes back to the world. */
public final class FishingCloseAction implements Action {
	private FishingScreen owner;

	FishingCloseAction(FishingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.finishCasting();
	}
}
