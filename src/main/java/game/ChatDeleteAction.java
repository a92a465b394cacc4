package game;

/** The chat popup's "Xóa": deletes the last character; an emptied popup closes. */
public final class ChatDeleteAction implements Action {
	private ChatPanel2 owner;

	ChatDeleteAction(ChatPanel2 owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.chatBox.run();
		if (owner.chatBox.getText().equals(""))
			owner.active = false;
	}
}
