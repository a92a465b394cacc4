/*
 * Callback whose invocation closes the current dialog through Game.closeDialog.
 */
package app.creation;

import app.creation.main.Game;

public final class BackAction implements Callback
{

	BackAction(Screen screen)
	{
	}

	public final void invoke()
	{
		Game.closeDialog();
	}
}
