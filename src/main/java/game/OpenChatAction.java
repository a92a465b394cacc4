package game;

/** The chat popup's "Chat": hands the typed line to the screen hosting the popup and closes it. */
public final class OpenChatAction implements Action {
	private ChatPanel2 owner;

	OpenChatAction(ChatPanel2 owner) {
		this.owner = owner;
	}

	public final void run() {
		String text = owner.chatBox.getText();
		owner.chatBox.setText("");
		owner.active = false;
		owner.target.onChat(text);
	}
}
