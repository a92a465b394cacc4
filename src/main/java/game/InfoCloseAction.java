package game;

/** Closes the fishing record list: back to the screen it was opened from. */
public final class InfoCloseAction implements Action {
	InfoCloseAction(FishingScreen owner) {
	}

	public final void run() {
		MenuHost.handleCallback(MenuHost.getInstance());
	}
}
