/*
 * Holds the single chat input box along the bottom of the screen with its Chat, Close and Delete
 * buttons, and opens the chat once a key press leaves text in the box.
 */
package game2;

import game2.main.GameCanvas;

public final class ChatWindow {

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static ChatWindow getInstance() {
        if (instance == null) {
            instance = new ChatWindow();
        }
        return instance;
    }

    protected ChatWindow() {
        this.open = false;

        this.closeButton = new MenuItem("Đóng", new CloseChatAction(this));

        this.chatButton = new MenuItem("Chat", new SendChatAction(this));
        this.deleteButton = new MenuItem("Xóa", new ClearChatAction(this));

        this.chatBox = new TextBox();
        this.chatBox.x = 2;
        // The box sits headerHeight + 20 pixels above the bottom and spans the width minus 2-pixel
        // margins.
        this.chatBox.y = GameCanvas.screenHeight - BaseScreen.headerHeight - 20;
        this.chatBox.width = GameCanvas.screenWidth - 4;
        this.chatBox.height = BaseScreen.headerHeight + 2;
        this.chatBox.visible = true;

        this.chatBox.setMaxLength(40);
    }

    /**
     * The key goes to the box first; the window opens and keeps the callback only when that leaves
     * non-empty text, so a key that adds nothing leaves it closed.
     */
    public final void openChat(int key, ChatCallback callback) {
        this.chatBox.handleKey(key);
        if (!this.chatBox.getText().equals("")) {
            this.chatCallback = callback;
            this.open = true;
        }
    }

    public static void cinitclone() {
    }

    long lastOpenTime;
    ChatCallback chatCallback;
    public static ChatWindow instance;
    public boolean open;
    public TextBox chatBox;
    public MenuItem chatButton, closeButton, deleteButton;
}
