/*
 * Callback that triggers Feedback with 20, then runs the wrapped callback.
 */
package app.creation;

public final class DelayedAction implements Callback
{

	private final Callback next;

	DelayedAction(Owner owner, Callback next)
	{
		this.next = next;
	}

	public final void invoke()
	{
		Feedback.getInstance().trigger(20);
		next.invoke();
	}
}
