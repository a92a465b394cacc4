package game;

import game.main.GameCanvas;

import java.util.Vector;

/**
 * The chat panel's "Menu": opens a pop-up menu whose entries close the shown conversation tab
 * ("Đóng tab"; the system tab stays) or leave the panel for the screen it was opened over
 * ("Thoát"). The entries are this action with their choice.
 */
public final class ChatMenuAction implements Action
{
	private static final int OPEN = 0, CLOSE_TAB = 1, LEAVE = 2;

	private ChatPanel owner;
	private final int choice;

	ChatMenuAction(ChatPanel owner)
	{
		this(owner, OPEN);
	}

	private ChatMenuAction(ChatPanel owner, int choice)
	{
		this.owner = owner;
		this.choice = choice;
	}

	public final void run()
	{
		ChatTab tab = owner.getTab(owner.activeIndex);
		if (choice == OPEN)
		{
			Vector items = new Vector();
			if (tab.id != -1)
			{
				items.addElement(new ChatMenu("Đóng tab", new ChatMenuAction(owner, CLOSE_TAB)));
			}
			items.addElement(new ChatMenu("Thoát", new ChatMenuAction(owner, LEAVE)));
			GameCanvas.menu.open(items, 0);
		}
		else if (choice == CLOSE_TAB)
		{
			owner.closeTab(tab);
		}
		else
		{
			owner.parentScreen.show();
		}
	}
}
