package game;

/** The chat popup's "Đóng": drops the typed text and closes the popup. */
public final class ChatCloseAction implements Action {
	private ChatPanel2 owner;

	ChatCloseAction(ChatPanel2 owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.chatBox.setText("");
		owner.active = false;
	}
}
