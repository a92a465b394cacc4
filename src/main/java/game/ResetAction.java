/*
 * Action that switches the friend list to its alternate tab and clears the area's centre command.
 */
package game;

public final class ResetAction implements Action
{

    private GameArea owner;

    ResetAction(GameArea owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FriendListScreen.getInstance().showAltTab();
        owner.centerCommand = null;
    }
}
