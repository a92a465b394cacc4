package game;

/**
 * The "Chat" command of a conversation tab the player opened: sends the typed line to the
 * partner.
 */
public final class StartChatAction implements Action
{
	private ChatPanel owner;

	StartChatAction(ChatPanel owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.sendMessage();
	}
}
