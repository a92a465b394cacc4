package game;

/** The fishing screen's "Xong": puts the rod away and goes back to the world. */
public final class DoneAction implements Action {
	private FishingScreen owner;

	DoneAction(FishingScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.finishCasting();
	}
}
