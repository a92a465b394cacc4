/*
 * Ticker overlay that scrolls queued messages one at a time from the right edge leftward across a
 * 20-pixel strip at the top. scroll moves the head message and, once it has fully left, drops it
 * and starts the next; when the queue empties the overlay removes itself from Game.overlays. paint
 * reads the head message, so it needs a non-empty queue.
 */
package app.creation;

import app.creation.main.Game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ToastMessage extends Overlay
{

	private Vector messages;

	private int scrollX;

	private int scrollLimit;

	public static ToastMessage instance;

	public static ToastMessage getInstance()
	{
		if (instance == null)
			return instance = new ToastMessage();

		return instance;
	}

	public ToastMessage()
	{
		messages = new Vector();
	}

	public final void onHide()
	{
		// The base hide runs only when no ToastMessage remains listed in Game.overlays.
		boolean found = false;
		for (int i = 0; i < Game.overlays.size(); i++)
		{
			if (Game.overlays.elementAt(i) instanceof ToastMessage)
			{
				found = true;
				break;
			}
		}

		if (!found)
			super.onHide();
	}

	/**
	 * The scroll limit and start are taken from the first message only when the queue was empty;
	 * a queued message waits for the one scrolling.
	 */
	public final void addMessage(String s)
	{
		if (messages.size() == 0)
		{
			scrollLimit = -Fonts.measureFont.stringWidth(s);
			scrollX = Game.screenWidth;
		}
		messages.addElement(s);
	}

	public final void scroll()
	{
		scrollX -= 2;
		// A message leaves once x passes minus its width: text 100 px wide on a 240 px screen
		// takes 171 calls, from 240 down to -102.
		if (scrollX < scrollLimit)
		{
			scrollX = Game.screenWidth;
			messages.removeElementAt(0);
			if (messages.size() <= 0)
			{
				Game.overlays.removeElement(this);
				return;
			}
			scrollLimit = -Fonts.measureFont.stringWidth((String) messages
					.elementAt(0));
		}
	}

	public final void paint(Graphics graphics)
	{
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		// The second clip narrows drawing to the top 20 px before the text is shifted by scrollX.
		graphics.setClip(0, 0, Game.screenWidth, 20);
		graphics.translate(scrollX, 0);
		String s = (String) messages.elementAt(0);
		Fonts.tickerFont.drawString(graphics, s, 10, 4, 0);
	}

	static {
		Static.regClass(71);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

}
