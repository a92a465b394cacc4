/*
 * Full-screen chat drawn over the screen it was opened from, with one tab per conversation in
 * chatTabs. Tab 0 is the incoming-notice tab made in the constructor. Private chats are appended
 * when messages arrive or a chat is started, and are found again by the id they were made with.
 * Switching tabs stores the typed text as the old tab's draft, and refreshTab loads the new tab's
 * draft, commands and input visibility. Painter draws the frame and tab strip, and is only
 * reconfigured while this screen is current, so enter resyncs it.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatPanel extends BaseScreen {

	/**
	 * ChatTab objects in display order. activeIndex indexes into it and must stay within its size
	 * for getTab.
	 */
	private Vector chatTabs = new Vector();

	/**
	 * One text field shared by all tabs; a tab's text waits in its draft while another tab is
	 * shown.
	 */
	private InputField inputBox;

	public static ChatPanel instance;

	private ChatTab systemTab;
	public static int marginX;
	public static int marginY;
	/**
	 * Painted and updated beneath this panel; enter must set it before paint or update run.
	 */
	public BaseScreen parentScreen;
	private boolean inputVisible = true;
	public int activeIndex;

	public static void initDefaults()
	{
		marginX = 20;
		marginY = 20;
	}

	static 
	{
		Static.regClass(29);
		initDefaults();
	}

	public static ChatPanel getInstance()
	{
		if (instance == null)
		{
			instance = new ChatPanel();
		}
		return instance;
	}

	public ChatPanel()
	{
		inputBox = new InputField();
		inputBox.x = 5 + marginX;
		// Painter is skipped here because the panel is not current yet.
		layoutInput();
		inputBox.height = 2 + toolbarHeight;
		inputBox.focused = true;
		inputBox.setMaxLength(40);
		// Id -1, so findTab(-1) returns this tab.
		systemTab = new ChatTab("Tin đến", -1, null, null, false);
		systemTab.topMargin += 20;
		chatTabs.addElement(systemTab);
		activeIndex = 0;
		leftCommand = new ChatMenu("Menu", new ChatMenuAction(this));
		refreshTab();
	}

	public final void layoutInput()
	{
		// The field sits marginY plus 7 above the toolbar and spans the width less both margins
		// and 10.
		inputBox.y = GameCanvas.height - toolbarHeight - marginY - 7;
		inputBox.width = GameCanvas.width - (marginX << 1) - 10;
		if (GameCanvas.currentScreen == this)
		{
			Painter.getInstance().setup(getTab(activeIndex).title, GameCanvas.width - (marginX << 1), GameCanvas.height - (marginY << 1), chatTabs.size());
		}
	}

	private void saveDraft()
	{
		getTab(activeIndex).draft = inputBox.getText();
	}

	public final void enter(BaseScreen owner)
	{
		parentScreen = owner;
		scrollIndex = 0;
		// The draft is saved before activeIndex moves, so the previous tab keeps its text.
		saveDraft();
		// Opening always selects the newest tab.
		getInstance().activeIndex = getInstance().chatTabs.size() - 1;
		Painter.getInstance().setup(getTab(activeIndex).title, GameCanvas.width - (marginX << 1), GameCanvas.height - (marginY << 1), chatTabs.size());
		Painter.getInstance().selectedTab = activeIndex;
		refreshTabIcons();
		getInstance().refreshTab();
		inputVisible = getTab(activeIndex).inputEnabled;
		super.show();
	}

	private void refreshTab()
	{
		// Viewing a tab clears its new-message flag.
		getTab(activeIndex).hasNew = false;
		centerCommand = getTab(activeIndex).chatCommand;
		rightCommand = getTab(activeIndex).clearCommand;
		inputBox.setText(getTab(activeIndex).draft);
		inputVisible = getTab(activeIndex).inputEnabled;
		getTab(activeIndex).markShown();
		if (GameCanvas.currentScreen == this)
		{
			Painter.getInstance().setTitle(getTab(activeIndex).title, activeIndex);
		}
	}

	public final void handleInput()
	{
		// While held, keyHeld index 2 scrolls the active tab by -1 and index 8 by +1 on each call.
		if (GameCanvas.keyHeld[2])
		{
			getTab(activeIndex).scroll(-1);
		}
		if (GameCanvas.keyHeld[8])
		{
			getTab(activeIndex).scroll(1);
		}
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		// The parent is painted first so the panel overlays it, then the translation is reset to
		// the screen origin for Painter.
		parentScreen.paint(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		Painter.getInstance().paint(g);
		// Tab content is offset by the margins plus 22 vertically.
		g.translate(marginX, marginY + 22);
		getTab(activeIndex).paint(g);
		if (inputVisible)
		{
			// The field is drawn at the absolute position set in layoutInput.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			inputBox.paint(g);
		}
		super.paint(g);
	}

	public final void keyPressed(int key_code)
	{
		// -3 and -4 step to the previous and next tab, wrapping at both ends.
		if (key_code == -3)
		{
			saveDraft();
			activeIndex--;
			if (activeIndex < 0)
			{
				activeIndex = chatTabs.size() - 1;
			}
			refreshTab();
			getTab(activeIndex).resetScroll();
		}
		if (key_code == -4)
		{
			saveDraft();
			activeIndex++;
			if (activeIndex >= chatTabs.size())
			{
				activeIndex = 0;
			}
			refreshTab();
			getTab(activeIndex).resetScroll();
		}
		if (inputVisible)
		{
			inputBox.keyPressed(key_code);
		}
		super.keyPressed(key_code);
	}

	public final void update()
	{
		if (inputVisible)
		{
			inputBox.update();
		}
		// The screen behind keeps updating while chat is open.
		parentScreen.update();
	}

	public final void addNotice(String notice)
	{
		systemTab.addMessage(notice);
	}

	public final void closeTab(ChatTab tab)
	{
		chatTabs.removeElement(tab);
		// If the removed tab was the last one and active, the selection falls back to the new last
		// tab.
		if (activeIndex >= chatTabs.size())
		{
			activeIndex = chatTabs.size() - 1;
		}
		Painter.getInstance().selectedTab = activeIndex;
		Painter.getInstance().setTabCount(chatTabs.size());
		refreshTabIcons();
		refreshTab();
	}

	public final void openChatWith(final int friend_id, String friend_name)
	{
		saveDraft();
		// An existing tab for this friend is reused; otherwise a new one is appended with a start
		// line.
		ChatTab tab = findTab(friend_id);
		if (tab == null)
		{
			tab = new ChatTab(friend_name, friend_id, new ChatMenu("Chat", new StartChatAction(this)),
					inputBox.clearCommand, true);
			addTab(tab);
			tab.addMessage("Bắt đầu chat với " + friend_name);
		}
		// The index is found by identity because the tab may have just been appended.
		for (int i = 0; i < chatTabs.size(); i++)
		{
			if (chatTabs.elementAt(i) == tab)
			{
				activeIndex = i;
			}
		}
		refreshTab();
	}

	private void addTab(ChatTab tab)
	{
		chatTabs.addElement(tab);
		// Painter is only updated while the panel is visible; enter sets the tab count again when
		// the panel opens.
		if (GameCanvas.currentScreen == this)
		{
			Painter.getInstance().setTabCount(chatTabs.size());
			refreshTabIcons();
		}
	}

	public final void openTab(ChatTab tab)
	{
		tab.hasNew = true;
		addTab(tab);
	}

	private void refreshTabIcons()
	{
		// Tabs with hasNew get state 4 and all others get 0, by position.
		for (int i = 0; i < chatTabs.size(); i++)
		{
			ChatTab tab = getTab(i);
			if (tab.hasNew)
			{
				Painter.getInstance().setTabState(4, i);
			}
			else
			{
				Painter.getInstance().setTabState(0, i);
			}
		}
	}

	public final void receiveMessage(int player_id, String player_name, String text)
	{
		// A first message from a player opens a tab flagged new without switching to it.
		ChatTab tab = findTab(player_id);
		if (tab == null)
		{
			tab = new ChatTab(player_name, player_id, new ChatMenu("Chat", new ReceivedChatAction(this)),
					inputBox.clearCommand, true);
			openTab(tab);
		}
		else
		{
			tab.hasNew = true;
			if (GameCanvas.currentScreen == this)
			{
				refreshTabIcons();
			}
		}
		tab.hasNew = true;
		tab.addMessage(player_name + ": " + text);
	}

	private ChatTab findTab(int id)
	{
		for (int i = 0; i < chatTabs.size(); i++)
		{
			if (((ChatTab) chatTabs.elementAt(i)).id == id)
			{
				return (ChatTab) chatTabs.elementAt(i);
			}
		}
		return null;
	}

	protected final void sendMessage()
	{
		// Empty text sends nothing.
		if (inputBox.getText().equals(""))
		{
			return;
		}
		ChatTab tab = getTab(activeIndex);
		String text = inputBox.getText();
		// The text goes to the active tab's id, then the field clears and the line is echoed into
		// the tab under the local player's name.
		Dictionary.getInstance().sendChat(tab.id, text);
		inputBox.setText("");
		tab.addMessage(GameMidlet.player.name + ": " + text);
	}

	public final ChatTab getTab(int index)
	{
		// Throws for an index outside 0..size-1.
		return (ChatTab) chatTabs.elementAt(index);
	}
}
