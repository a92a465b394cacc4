package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One tab of the chat panel: the conversation with one player (id), or the system tab "Tin đến"
 * (id -1) that holds the server's notices. It keeps its messages, the text typed but not yet sent
 * (draft) and its own soft-key commands, and draws its lines, wrapped to the panel's width, with
 * the newest at the bottom.
 */
public final class ChatTab {
	/** Messages kept per tab; older ones are dropped. */
	private static final int MAX_MESSAGES = 30;
	private static final int LINE_HEIGHT = 14;

	public String title;
	/** The partner's player id, -1 for the system tab. */
	public int id;
	public ChatMenu chatCommand;
	public ChatMenu clearCommand;
	public boolean inputEnabled;
	public String draft = "";
	/** Something arrived that the player has not seen. */
	public boolean hasNew;
	/** Where the first line is drawn, below the tab bar. */
	public int topMargin = 2;

	final Vector messages = new Vector();
	/** The messages wrapped into lines. */
	private final Vector lines = new Vector();
	private int wrapWidth;
	/** Lines scrolled back from the newest. */
	private int scrollLines;

	public ChatTab(String title, int id, ChatMenu chatCommand, ChatMenu clearCommand, boolean inputEnabled) {
		this.title = title;
		this.id = id;
		this.chatCommand = chatCommand;
		this.clearCommand = clearCommand;
		this.inputEnabled = inputEnabled;
	}

	public final void addMessage(String text) {
		messages.addElement(text);
		if (messages.size() > MAX_MESSAGES)
			messages.removeElementAt(0);
		wrapWidth = 0;
	}

	/** The tab is shown: its lines are wrapped again to the panel's present width. */
	public final void markShown() {
		wrapWidth = 0;
	}

	/** Scrolls by delta lines: negative goes back to older lines. */
	public final void scroll(int delta) {
		scrollLines -= delta;
		int max = lines.size() - visibleLines();
		if (scrollLines > max)
			scrollLines = max;
		if (scrollLines < 0)
			scrollLines = 0;
	}

	/** Back to the newest lines. */
	public final void resetScroll() {
		scrollLines = 0;
	}

	private int visibleLines() {
		int height = GameCanvas.height - (ChatPanel.marginY << 1) - 22 - topMargin;
		height -= inputEnabled ? BaseScreen.toolbarHeight + 12 : 4;
		return height / LINE_HEIGHT;
	}

	private void wrap(int width) {
		lines.removeAllElements();
		for (int i = 0; i < messages.size(); i++) {
			String text = (String) messages.elementAt(i);
			while (text.length() > 0) {
				int end = text.length();
				while (end > 1 && Fonts.normalFont.getWidth(text.substring(0, end)) > width)
					end--;
				// break at the last space of the line when there is one
				int space = end < text.length() ? text.lastIndexOf(' ', end) : -1;
				if (space > 0)
					end = space + 1;
				lines.addElement(text.substring(0, end).trim());
				text = text.substring(end);
			}
		}
		wrapWidth = width;
	}

	/** Draws the lines inside the panel; the caller has moved the origin to the panel's corner. */
	public final void paint(Graphics g) {
		int width = GameCanvas.width - (ChatPanel.marginX << 1) - 8;
		if (wrapWidth != width)
			wrap(width);
		int count = visibleLines();
		int last = lines.size() - scrollLines;
		int first = last - count < 0 ? 0 : last - count;
		for (int i = first; i < last; i++)
			Fonts.normalFont.draw(g, (String) lines.elementAt(i), 4, topMargin + (i - first) * LINE_HEIGHT, 0);
	}
}
