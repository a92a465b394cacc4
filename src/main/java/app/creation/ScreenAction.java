/*
 * Callback that passes its stored item to the owning GameResources' select method.
 */
package app.creation;

public final class ScreenAction implements Callback
{

	private GameResources owner;

	private final Item target;

	ScreenAction(GameResources resources, Item item)
	{
		owner = resources;
		target = item;
	}

	public final void invoke()
	{
		owner.select(target);
	}
}
