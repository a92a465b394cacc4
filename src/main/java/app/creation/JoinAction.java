/*
 * When a map is selected, closes the dialog and requests joining it in the current room.
 */
package app.creation;

import app.creation.main.Game;

public final class JoinAction implements Callback
{

	JoinAction(GameResources resources)
	{
	}

	public final void invoke()
	{
		if (MapData.selected != null)
		{
			Game.closeDialog();
			GameServer.getInstance().requestJoin(GameResources.roomId, MapData.selected.id);
		}
	}
}
