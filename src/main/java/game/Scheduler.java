package game;

/** Holds the calling thread back for short waits. */
public final class Scheduler {
	private static Scheduler instance;

	public static Scheduler getInstance() {
		if (instance == null)
			instance = new Scheduler();
		return instance;
	}

	/** Returns after ms milliseconds. */
	public final void delay(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
