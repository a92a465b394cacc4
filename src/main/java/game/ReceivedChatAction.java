package game;

/**
 * The "Chat" command of a conversation tab that a received message opened: sends the typed line
 * to the partner.
 */
public final class ReceivedChatAction implements Action
{
	private ChatPanel owner;

	ReceivedChatAction(ChatPanel owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.sendMessage();
	}
}
