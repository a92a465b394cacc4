/*
 * Adapts a MenuHost to Callback: execute hands the stored host to MenuHost.onCallback.
 */
package game2;

public final class ActionBridge
    implements Callback
{

    ActionBridge(MenuHost menuhost)
    {
        host = menuhost;
    }

    public final void execute()
    {
        MenuHost.onCallback(host);
    }

    private MenuHost host;
}
