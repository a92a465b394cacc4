/*
 * Adapts a MenuHost to an Action: run passes the stored host to MenuHost.handleCallback.
 */
package game;

public final class MenuHostCallback
    implements Action
{

    MenuHostCallback(MenuHost host)
    {
        menuHost = host;
    }

    public final void run()
    {
        MenuHost.handleCallback(menuHost);
    }

    private MenuHost menuHost;
}
