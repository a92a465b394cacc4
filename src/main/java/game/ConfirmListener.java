package game;

/** Closes the message of a refused cast: the player puts the rod away, back in the world. */
public final class ConfirmListener implements Action {
	private FishingScreen owner;

	ConfirmListener(FishingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.finishCasting();
	}
}
