/*
 * Calls the scheduler's delay with 20, then runs the wrapped action.
 */
package game;

public final class DelayedAction implements Action {
	private final Action next;

	DelayedAction(Parent menu, Action next) {
		this.next = next;
	}

	public final void run() {
		Scheduler.getInstance().delay(20);
		next.run();
	}

}
