/*
 * Manages a tabbed chat overlay drawn on top of another scene: tab 0 is an inbox log, and later
 * tabs are per-player conversations created on demand when a message arrives or a chat is started.
 * One shared input field serves all tabs. Switching tabs saves its text into the old tab's draft,
 * then loadTab restores the new tab's draft, commands and input visibility. The tab strip's count,
 * selection and unread icons are pushed to the Painter singleton only while the panel is the
 * current scene, and open re-lays the strip out otherwise.
 */
package app.game2;

import app.game2.main.GameCanvas;
import app.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Chat panel with multiple tabs (chats / inbox).
 */
public final class ChatPanel extends Scene {

	/**
	 * Tabs in strip order; the constructor adds the inbox at index 0, and new conversation tabs
	 * are always appended at the end.
	 */
	private Vector tabs = new Vector();
	/** Screen behind the panel, rendered each frame. */
	public Scene backScreen;
	/** The first tab contains a message log. */
	private ChatTab inboxTab;
	/** Current tab. */
	public int currentTab;
	/** Input field. */
	private TextInput inputField;
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	public static ChatPanel instance;
	/**
	 * Mirrors the current tab's hasInput flag; render, handleKey and hide use it to decide whether
	 * the shared input field is drawn, receives keys and is updated.
	 */
	private boolean inputVisible = true;
	/** Panel offset. */
	public static int offsetX, offsetY;

	public static ChatPanel getInstance() {
		if (instance == null) {
			instance =  new ChatPanel();
		}
		return instance;
	}

	/**
	 * Shows the panel over backScreen with the last, newest tab selected, and rebuilds the strip
	 * for the area inside the margins; a 240x320 screen with 20-pixel offsets gives 200x280.
	 */
	public final void open(Scene backScreen) {
		this.backScreen = backScreen;
		selectedIndex = 0;
		saveDraft();
		getInstance().currentTab = getInstance().tabs.size() - 1;
		Painter.getInstance().layout(getTab(currentTab).icon, GameCanvas.screenWidth - (offsetX << 1), GameCanvas.screenHeight - (offsetY << 1), tabs.size());
		Painter.getInstance().selectedTab = currentTab;
		// Unless the panel is already current, loadTab skips its icon update here, so the unread
		// marks are put on the new strip first.
		refreshTabIcons();
		getInstance().loadTab();
		inputVisible = getTab(currentTab).hasInput;
		super.show();
	}

	/**
	 * The static initializer has already set offsetX and offsetY to 20, so the field starts at x =
	 * 25, 5 pixels inside the left margin.
	 */
	public ChatPanel() {
		inputField = new TextInput();
		// input field layout
		inputField.x = offsetX + 5;
		layoutInput();
		inputField.height = softKeyHeight + 2;
		inputField.focused = true;
		inputField.setMaxLength(40);
		// The inbox has id -1, no commands and no input field, and is made 20 pixels taller than
		// other tabs.
		inboxTab = new ChatTab("Tin đến", -1, null, null, false);
		inboxTab.height += 20;
		tabs.addElement(inboxTab);
		currentTab = 0;
		leftCommand = new Button("Menu", new MenuAction(this));
		// Loads tab 0 so the panel's commands and input state match the inbox from the start.
		loadTab();
	}

	/**
	 * Places the input just above the soft-key bar and sizes it to the inner width less 10, e.g.
	 * 240 - 40 - 10 = 190 pixels on a 240-wide screen.
	 */
	public final void layoutInput() {
		inputField.y = GameCanvas.screenHeight - softKeyHeight - offsetY - 7;
		inputField.width = GameCanvas.screenWidth - (offsetX << 1) - 10;
		if (GameCanvas.currentScene == this) {
			Painter.getInstance().layout(getTab(currentTab).icon, GameCanvas.screenWidth - (offsetX << 1), GameCanvas.screenHeight - (offsetY << 1), tabs.size());
		}
	}

	/**
	 * Makes currentTab live: it clears the tab's unread flag, copies its center and right
	 * commands, puts its draft into the shared input and lets it prepare for display. The input
	 * text is overwritten, so a caller switching tabs must call saveDraft before changing
	 * currentTab.
	 */
	private void loadTab() {
		getTab(currentTab).hasUnread = false;
		centerCommand = getTab(currentTab).centerCommand;
		rightCommand = getTab(currentTab).rightCommand;
		inputField.setText(getTab(currentTab).draft);
		inputVisible = getTab(currentTab).hasInput;
		getTab(currentTab).onShow();
		// update the tab icon
		if (GameCanvas.currentScene == this) {
			Painter.getInstance().setIcon(getTab(currentTab).icon, currentTab);
		}
	}

	private void saveDraft() {
		getTab(currentTab).draft = inputField.getText();
	}

	/** A message is received. Open a new chat tab if needed. */
	public final void onMessage(int fromID, String fromName, String message) {
		// check if tab already exists
		ChatTab tab = findTab(fromID);
		// An unknown sender gets a new tab with a Chat command and the input's clear command;
		// addIncomingTab marks it unread before appendTab updates the strip if it is visible.
		if (tab == null) {
			// create new tab
			tab = new ChatTab(fromName, fromID, new Button("Chat", new ChatAction(this)), inputField.clearCommand, true);
			addIncomingTab(tab);
		} else {
			// mark as unread
			tab.hasUnread = true;
			// Only the existing-tab branch refreshes icons here, because addIncomingTab already
			// handles the strip for a new tab.
			if (GameCanvas.currentScene == this) {
				refreshTabIcons();
			}
		}
		// Both branches leave the tab unread, even when it is the tab being viewed.
		tab.hasUnread = true;
		// add message
		tab.addLine(fromName + ": " + message);
	}

	/** Add incoming tab (generated from the inbox). */
	public final void addIncomingTab(ChatTab tab) {
		tab.hasUnread = true;
		appendTab(tab);
	}

	/**
	 * Sends the input text to the current tab's targetId, then clears the field and echoes the
	 * line prefixed with the player's own name; empty input sends nothing.
	 */
	protected final void sendMessage() {
		// don't send empty messages
		if (inputField.getText().equals("")) {
			return;
		}
		ChatTab tab = getTab(currentTab);
		String msg = inputField.getText();
		ChatService.getInstance().sendChat(tab.targetId, msg);
		// clear input and write to log
		inputField.setText("");
		tab.addLine(GameMidlet.myPlayer.name + ": " + msg);
	}

	/**
	 * Linear search returning the first tab with this target id, or null; the inbox matches -1.
	 */
	private ChatTab findTab(int targetID) {
		for (int i = 0; i < tabs.size(); i++) {
			if (((ChatTab) tabs.elementAt(i)).targetId == targetID) {
				return (ChatTab) tabs.elementAt(i);
			}
		}
		return null;
	}

	public final ChatTab getTab(int index) {
		return (ChatTab) tabs.elementAt(index);
	}

	/**
	 * Draws in layers: the back screen, then the tab strip from the screen origin, then the
	 * current tab offset by the margins plus 22 pixels down, then the input field in screen
	 * coordinates, and the superclass last.
	 */
	public final void render(Graphics g) {
		backScreen.render(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		Painter.getInstance().paint(g);
		g.translate(offsetX, offsetY + 22);
		getTab(currentTab).render(g);
		if (inputVisible) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			inputField.render(g);
		}
		super.render(g);
	}

	/**
	 * Key -3 selects the previous tab and -4 the next, both wrapping; with 3 tabs, going back from
	 * 0 gives 2. The key is then still passed to the input field, checked against the new tab's
	 * flag, and to the superclass.
	 */
	public final void handleKey(int i) {
		// change to previous tab
		if (i == -3) {
			// save input
			saveDraft();
			currentTab--;
			if (currentTab < 0) {
				currentTab = tabs.size() - 1;
			}
			loadTab();
			// onSelect runs only for key-driven switches, after loadTab has already called onShow.
			getTab(currentTab).onSelect();
		}
		// change to next tab
		if (i == -4) {
			// save input
			saveDraft();
			currentTab++;
			if (currentTab >= tabs.size()) {
				currentTab = 0;
			}
			loadTab();
			getTab(currentTab).onSelect();
		}
		if (inputVisible) {
			inputField.handleKey(i);
		}
		super.handleKey(i);
	}

	/**
	 * While key 2 or 8 is held, the current log scrolls back or forward one step per tick; both
	 * can apply in the same tick.
	 */
	public final void tick() {
		// scroll log
		if (GameCanvas.keyHold[2]) {
			getTab(currentTab).scroll(-1);
		}
		if (GameCanvas.keyHold[8]) {
			getTab(currentTab).scroll(1);
		}
		super.tick();
	}

	public final void hide() {
		if (inputVisible) {
			inputField.update();
		}
		backScreen.hide();
	}

	public final void addInboxLine(String line) {
		inboxTab.addLine(line);
	}

	/**
	 * Removes the tab and pulls currentTab back to the last index if it now points past the end,
	 * then pushes the selection, count and icons to the Painter before loading the selected tab.
	 */
	public final void removeTab(ChatTab tab) {
		tabs.removeElement(tab);
		if (currentTab >= tabs.size()) {
			currentTab = tabs.size() - 1;
		}
		Painter.getInstance().selectedTab = currentTab;
		Painter.getInstance().setTabCount(tabs.size());
		refreshTabIcons();
		loadTab();
	}

	/** Open an existing tab or create a new one. */
	public final void startChat(int id, String name) {
		// save input
		saveDraft();
		// An existing tab for this id is reused; only a new tab gets the opening line.
		ChatTab tab = findTab(id);
		if (tab == null) {
			// create new tab
			tab = new ChatTab(name, id, new Button("Chat", new OpenChatAction(this)), inputField.clearCommand, true);
			appendTab(tab);
			// start chat
			tab.addLine("Bắt đầu chat với " + name);
		}
		// find tab
		for (int i = 0; i < tabs.size(); i++) {
			// Finds the tab's index by identity; appendTab places a new tab last.
			if (tabs.elementAt(i) == tab) {
				currentTab = i;
			}
		}
		loadTab();
	}

	/**
	 * Appends the tab; while the panel is hidden, the strip is rebuilt on the next open instead.
	 */
	private void appendTab(ChatTab tab) {
		tabs.addElement(tab);
		if (GameCanvas.currentScene == this) {
			Painter.getInstance().setTabCount(tabs.size());
			refreshTabIcons();
		}
	}

	/**
	 * Unread tabs get icon 4 and all others icon 0; call it after any change to unread flags or
	 * tab order.
	 */
	private void refreshTabIcons() {
		for (int i = 0; i < tabs.size(); i++) {
			ChatTab tab = getTab(i);
			if (tab.hasUnread) {
				Painter.getInstance().setIcon(4, i);
			} else {
				Painter.getInstance().setIcon(0, i);
			}
		}
	}

	/**
	 * Sets both margins to 20; it runs from the static initializer, so every instance sees the
	 * values.
	 */
	public static void cinitclone() {
		offsetX = 20;
		offsetY = 20;
	}

	static {
		// class init
		Static.regClass(29);
		// static init
		cinitclone();
	}
}
