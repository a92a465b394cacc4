/*
 * Lazily created chat input dialog with close, chat and delete menu items wired to their actions
 * and a 40-character text box. open feeds a key code to the box and shows the dialog, keeping the
 * callback, only if text results.
 */
package app.creation;

import app.creation.main.Game;

public final class ChatDialog
{

	public TextBox panel;

	public boolean visible = false;

	ChatCallback callback;

	long openedAt;

	public MenuItem closeButton;

	public MenuItem chatButton;

	public MenuItem deleteButton;

	protected ChatDialog()
	{
		closeButton = new MenuItem("Đóng", new CloseChatAction(this));
		chatButton = new MenuItem("Chat", new ChatAction2(this));
		deleteButton = new MenuItem("Xóa", new DeleteChatAction(this));
		panel = new TextBox();
		panel.x = 2;
		// The box top sits the command-bar height plus 20 px above the bottom, inset 2 px from
		// each side.
		panel.y = Game.screenHeight - BaseScreen.commandBarHeight - 20;
		panel.width = Game.screenWidth - 4;
		panel.height = BaseScreen.commandBarHeight + 2;
		panel.enabled = true;
		panel.setMaxLength(40);
	}

	public final void open(int i, ChatCallback callback)
	{
		panel.keyPressed(i);
		if (panel.getText().equals(""))
			return;
		this.callback = callback;
		visible = true;
	}

	public static ChatDialog instance;

	public static ChatDialog getInstance()
	{
		if (instance == null)
			return instance = new ChatDialog();

		return instance;
	}

	static {
		Static.regClass(72);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

}
