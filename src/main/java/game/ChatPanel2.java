package game;

import game.main.GameCanvas;

public final class ChatPanel2 {
	public static ChatPanel2 instance;
	/** Text input for composing messages with the keyboard */
	public InputField chatBox;
	/** Whether the chat panel is visible. */
	public boolean active = false;
	ChatCallback target;
	long lastTime;
	public ChatMenu closeButton = new ChatMenu("Đóng", new ChatCloseAction(this));
	public ChatMenu chatButton = new ChatMenu("Chat", new OpenChatAction(this));
	public ChatMenu deleteButton = new ChatMenu("Xóa", new ChatDeleteAction(this));

	static {
		Static.regClass(72);
		cinitclone();
	}
	
	public static ChatPanel2 getInstance() {
		if(instance == null)
			return instance = new ChatPanel2();
		return instance;
	}
	
	protected ChatPanel2() {
		this.chatBox = new InputField();
		chatBox.x = 2;
		chatBox.y = GameCanvas.height - BaseScreen.toolbarHeight - 20;
		chatBox.width = GameCanvas.width - 4;
		// The box sits 20 px above the toolbar and holds at most 40 characters.
		chatBox.height = BaseScreen.toolbarHeight + 2;
		chatBox.visible = true;
		chatBox.setMaxLength(40);
	}

	/** Open the panel. */
	public final void open(int keyCode, ChatCallback targetCallback) {
		// Pass the key to the text box; the panel opens only once it holds text
		chatBox.keyPressed(keyCode);
		// The panel becomes active, and the callback is replaced, only once the key has left text
		// in the box.
		if(!chatBox.getText().equals(""))
		{
			this.target = targetCallback;
			this.active = true;
		}
	}

	public static void cinitclone() {
	}
}
