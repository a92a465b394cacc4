package game;

/** After "Bạn bị kick bởi chủ bàn": back to the room's tables. */
public final class KickedCallback implements Action {
	KickedCallback(Screens host) {
	}

	public final void run() {
		Screens.current.refreshRoom();
	}
}
