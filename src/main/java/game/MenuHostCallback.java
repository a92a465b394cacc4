package app.creation;

public final class MenuHostCallback
    implements Callback
{

    MenuHostCallback(MenuHost host)
    {
        menuHost = host;
    }

    /**
     * Hands the host stored at construction to MenuHost's static handler.
     */
    public final void run()
    {
        MenuHost.handleCallback(menuHost);
    }

    private MenuHost menuHost;
}
