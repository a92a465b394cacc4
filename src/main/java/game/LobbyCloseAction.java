package game;

/** The right soft key of a lobby list: closes it. */
public final class LobbyCloseAction implements Action {
	private GameArea area;

	LobbyCloseAction(GameArea area) {
		this.area = area;
	}

	public final void run() {
		area.close();
	}
}
