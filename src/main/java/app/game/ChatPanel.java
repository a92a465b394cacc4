/*
 * Keeps one chat input panel, created on the first get() call. The constructor places an editable
 * menu line of at most 40 characters near the bottom of the screen. open() sets the menu mode,
 * then stores the callback and raises waiting only when the menu already holds text.
 */
package app.game;

import app.game.main.Display;

public final class ChatPanel {

    public static ChatPanel instance;

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static ChatPanel get() {
        if (instance == null) {
            instance = new ChatPanel();
        }
        return instance;
    }

    public Menu menu;
    public boolean waiting = false;
    InputListener callback;
    long timeout;

    public Button closeButton = new Button("Đóng", new ChatCloseAction(this));
    public Button chatButton = new Button("Chat", new ChatSendAction(this));
    public Button deleteButton = new Button("Xóa", new ChatDeleteAction(this));

    protected ChatPanel() {
        menu = new Menu();
        menu.type = 2;
        // The line sits 20 px above the bottom margin and is 4 px narrower than the screen,
        // starting 2 px past the margin.
        menu.y = Display.height - BaseScreen.margin - 20;
        menu.width = Display.width - 4;
        menu.x = BaseScreen.margin + 2;
        menu.editable = true;
        menu.setMaxLength(40);
    }

    public final void open(int mode, InputListener callback) {
        menu.setMode(mode);
        if (menu.getText().equals("")) {
            return;
        }
        this.callback = callback;
        waiting = true;
    }

    public static void cinitclone() {
    }
}
