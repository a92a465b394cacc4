/*
 * Runs a single tabbed chat overlay drawn on top of the screen that was showing before it opened.
 * The tabs are ChatTab objects in chatList: an inbox tab with id -1 always comes first, followed
 * by one tab per conversation. Incoming text goes through receiveMessage, which finds or creates a
 * tab by id, and outgoing text from the one shared TextBox goes through sendMessage. Switching
 * tabs stores the input text into the old tab with saveDraft before currentIndex moves. refreshTab
 * then loads the new tab's commands, draft and input visibility. enterScreen must run before
 * painting or pausing, since both call previousScreen.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends BaseScreen {

    /**
     * Created lazily by getInstance and never cleared here.
     */
    public static ChatScreen instance;

    /**
     * Index into chatList of the shown tab. handleKey keeps it in range by wrapping, and
     * removeChat keeps it in range by clamping.
     */
    public int currentIndex;

    /**
     * Index 0 is the inbox tab added in the constructor; later tabs are appended in the order they
     * are created.
     */
    private Vector chatList = new Vector();

    /**
     * One input box shared by all tabs. Each tab's own text lives in its draft field and is
     * swapped in by refreshTab.
     */
    private TextBox chatInput;

    private boolean showInput = true; // Điều khiển hiển thị ô nhập

    private ChatTab inboxTab;

    /**
     * Screen underneath the overlay. paintContent and pauseChat call it without a null check, so
     * enterScreen must set it first.
     */
    public BaseScreen previousScreen;

    /**
     * Inset of the chat panel on every side. Widths and heights subtract twice the value, so 20
     * turns a 240 px screen into a 200 px panel.
     */
    public static int paddingX = 20, paddingY = 20;

    public ChatScreen() {
        chatInput = new TextBox();
        chatInput.x = paddingX + 5; // Vị trí X của ô nhập
        // At this point the new object is not yet GameCanvas.currentScreen, so layoutInput only
        // sets the input's position and width and skips the tab bar.
        layoutInput();
        chatInput.height = barHeight + 2; // Chiều cao ô nhập
        chatInput.focused = true;
        chatInput.setMaxLength(40);

        // Tạo tab Inbox
        inboxTab = new ChatTab("Tin đến", -1, null, null, false);
        inboxTab.tabWidth += 20; // Tăng chiều rộng tab
        chatList.addElement(inboxTab);

        menuCommand = new MenuItem("Menu", new ChatMenuCommand(this));
        currentIndex = 0;
        // Loads the inbox tab's state into the screen; the tab bar update inside is skipped
        // because the screen is not current yet.
        refreshTab(); // Làm mới tab hiện tại
    }

    public void layoutInput() {
        // Places the input above the bottom bar. For example, height 320, barHeight 20 and
        // paddingY 20 give y = 320 - 20 - 20 - 7 = 273.
        chatInput.y = GameCanvas.screenHeight - barHeight - paddingY - 7; // Vị trí Y
        chatInput.width = GameCanvas.screenWidth - (paddingX << 1) - 10;
        if (GameCanvas.currentScreen == this) {
            // The tab bar is rebuilt only while this screen is displayed; otherwise enterScreen
            // builds it later.
            Painter.getInstance().setTabs(getChat(currentIndex).title, GameCanvas.screenWidth - (paddingX << 1), GameCanvas.screenHeight - (paddingY << 1), chatList.size());
        }
    }

    /**
     * Copies the selected tab's state onto the screen: clears its unread flag, adopts its soft-key
     * commands, restores its draft and input visibility, and calls its refresh.
     */
    private void refreshTab() {
        getChat(currentIndex).unread = false; // Đánh dấu đã đọc
        leftCommand = getChat(currentIndex).leftCommand; // Lệnh bên trái
        rightCommand = getChat(currentIndex).rightCommand; // Lệnh bên phải
        chatInput.setText(getChat(currentIndex).draft); // Khôi phục bản nháp
        showInput = getChat(currentIndex).inputVisible; // Khôi phục trạng thái hiển thị input
        getChat(currentIndex).refresh(); // Làm mới chat
        if (GameCanvas.currentScreen == this) {
            Painter.getInstance().setTab(getChat(currentIndex).title, currentIndex); // Cập nhật thanh tab
        }
    }

    private void saveDraft() {
        getChat(currentIndex).draft = chatInput.getText(); // Lưu bản nháp
    }

    /**
     * Messages are matched to tabs by sender id. An unknown id gets a new tab with a "Chat" menu
     * command and the input's delete command as its right key.
     */
    public void receiveMessage(int id, String playerName, String message) {
        ChatTab tab = findChatById(id);
        if (tab == null) { // Nếu chưa có chat với người gửi
            tab = new ChatTab(playerName, id, new MenuItem("Chat", new ReceivedChatMenuCommand(this)), chatInput.deleteCommand, true);
            addUnreadChat(tab);
        } else {
            tab.unread = true; // Đánh dấu chưa đọc
            // Unread markers on the bar are only redrawn while the chat is on screen; enterScreen
            // and refreshTab handle it otherwise.
            if (GameCanvas.currentScreen == this) {
                refreshTabIcons(); // Cập nhật biểu tượng tab
            }
        }
        tab.unread = true; // Đánh dấu chưa đọc
        // Stored with a "name: " prefix, the same form sendMessage uses for the local echo.
        tab.addMessage(playerName + ": " + message); // Thêm tin nhắn
    }

    public void addUnreadChat(ChatTab tab) {
        tab.unread = true; // Đánh dấu chưa đọc
        addChat(tab); // Thêm chat mới
    }

    protected void sendMessage() {
        // Only a completely empty input is ignored; text made of spaces is still sent.
        if (chatInput.getText().equals("")) {
            return; // Không gửi nếu trống
        }
        ChatTab tab = getChat(currentIndex);
        String msg = chatInput.getText();
        // The selected tab's id is passed, so a message typed on the inbox tab goes out with id
        // -1.
        ChatHistory.getInstance().sendChat(tab.id, msg);
        chatInput.setText(""); // Xóa ô nhập
        // Echoes the sent text locally under the player's own name, because the server reply is
        // not waited for.
        tab.addMessage(GameMidlet.myPlayer.name + ": " + msg); // Thêm tin nhắn vào chat
    }

    /**
     * Linear scan that returns the first tab with that id, or null when there is none.
     */
    private ChatTab findChatById(int id) {
        for (int i = 0; i < chatList.size(); i++) {
            if (((ChatTab) chatList.elementAt(i)).id == id) {
                return (ChatTab) chatList.elementAt(i);
            }
        }
        return null;
    }

    public ChatTab getChat(int index) {
        // There is no range check, so an index outside 0..size-1 makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        return (ChatTab) chatList.elementAt(index);
    }

    public void paintContent(Graphics g) {
        // The underlying screen is painted first so that the chat panel appears on top of it.
        previousScreen.paintContent(g);
        // Resets the origin to the screen corner, since the previous screen may leave the Graphics
        // translated.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Painter.getInstance().paint(g);
        // Moves the origin into the panel, 22 px below the top padding, so the tab's contents draw
        // under the bar painted by Painter.
        g.translate(paddingX, paddingY + 22);
        getChat(currentIndex).paint(g);
        if (showInput) {
            // The input's x and y are screen coordinates from layoutInput, so the translation is
            // cleared again before it draws.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            chatInput.paint(g);
        }
        super.paintContent(g);
    }

    public void handleKey(int keyCode) {
        if (keyCode == -3) { // Sang trái
            saveDraft();
            // Wraps around: with three tabs, going left from index 0 lands on index 2.
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = chatList.size() - 1;
            }
            refreshTab();
            getChat(currentIndex).activate();
        }
        if (keyCode == -4) { // Sang phải
            saveDraft();
            // Wraps around: going right from the last tab returns to index 0.
            currentIndex++;
            if (currentIndex >= chatList.size()) {
                currentIndex = 0;
            }
            refreshTab();
            getChat(currentIndex).activate();
        }
        // Every key, including the two tab-switch keys, is also passed to the visible input and
        // then to the base class.
        if (showInput) {
            chatInput.keyPressed(keyCode);
        }
        super.handleKey(keyCode);
    }

    public void updateInput() {
        // Scrolls the current tab by one step on each update for as long as either key flag stays
        // set.
        if (GameCanvas.keys[2]) {
            getChat(currentIndex).scroll(-1);
        }
        if (GameCanvas.keys[8]) {
            getChat(currentIndex).scroll(1);
        }
        super.updateInput();
    }

    /**
     * Keeps the input box ticking, then forwards the call so the screen underneath keeps updating
     * while the chat is open.
     */
    public void pauseChat() {
        if (showInput) {
            chatInput.update();
        }
        previousScreen.pauseChat();
    }

    public void addInboxMessage(String message) {
        inboxTab.addMessage(message); // Thêm tin nhắn vào Inbox tab
    }

    public void removeChat(ChatTab tab) {
        chatList.removeElement(tab); // Xóa chat khỏi danh sách
        // Clamps the index after a removal. With three tabs and index 2, removing one leaves two
        // tabs and index 1.
        if (currentIndex >= chatList.size()) {
            currentIndex = chatList.size() - 1;
        }
        // The Painter's selection and tab count are synced before the icons are redrawn, so the
        // bar matches the shorter list.
        Painter.getInstance().selected = currentIndex; // Đồng bộ chỉ số tab
        Painter.getInstance().setTabCount(chatList.size());
        refreshTabIcons(); // Cập nhật biểu tượng tab
        refreshTab();
    }

    public void openChat(int id, String playerName) {
        saveDraft();
        // Reuses an existing tab for this id. Otherwise it creates one with a "Chat" command and
        // an opening line naming the player.
        ChatTab tab = findChatById(id);
        if (tab == null) { // Nếu chưa có chat, tạo mới
            tab = new ChatTab(playerName, id, new MenuItem("Chat", new StartedChatMenuCommand(this)), chatInput.deleteCommand, true);
            addChat(tab);
            tab.addMessage("Bắt đầu chat với " + playerName);
        }
        // Finds the tab's position by reference and makes it the current tab.
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.elementAt(i) == tab) {
                currentIndex = i; // Chuyển đến tab của chat
            }
        }
        refreshTab();
    }

    private void addChat(ChatTab tab) {
        chatList.addElement(tab);
        // The tab bar is only touched while this screen is displayed; enterScreen rebuilds it from
        // chatList.size() otherwise.
        if (GameCanvas.currentScreen == this) {
            Painter.getInstance().setTabCount(chatList.size());
            refreshTabIcons();
        }
    }

    /**
     * Recomputes every tab's bar state from its unread flag, so it gives correct results after any
     * add or remove.
     */
    private void refreshTabIcons() {
        for (int i = 0; i < chatList.size(); i++) {
            ChatTab tab = getChat(i);
            if (tab.unread) {
                Painter.getInstance().setTabState(4, i); // Tab chưa đọc
            } else {
                Painter.getInstance().setTabState(0, i); // Bình thường
            }
        }
    }

    public static void cinitclone() {
        paddingX = 20;
        paddingY = 20;
    }

    static {
        // Registers the class with Static, then sets the padding to its defaults through
        // cinitclone.
        Static.regClass(29);
        cinitclone();
    }

    public static ChatScreen getInstance() {
        // The first call builds the screen, and the constructor creates the inbox tab.
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    public void enterScreen(BaseScreen prevScreen) {
        previousScreen = prevScreen;
        scrollOffset = 0;
        saveDraft();
        // Opening the chat always selects the last tab, which is the most recently added
        // conversation, or the inbox when no other tab exists.
        ChatScreen.getInstance().currentIndex = ChatScreen.getInstance().chatList.size() - 1;
        // Rebuilds the tab bar with the current tab count and the selected tab's title before the
        // tab's state is loaded.
        Painter.getInstance().setTabs(getChat(currentIndex).title, GameCanvas.screenWidth - (paddingX << 1),
                GameCanvas.screenHeight - (paddingY << 1), chatList.size());
        Painter.getInstance().selected = currentIndex;
        refreshTabIcons();
        ChatScreen.getInstance().refreshTab();
        showInput = getChat(currentIndex).inputVisible;
        super.show();
    }
}
