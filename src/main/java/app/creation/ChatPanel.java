package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatPanel extends BaseScreen {

    // --- Fields ---
    public static ChatPanel instance;

    private TextBox chatInput;
    private ChatTab systemTab;
    private Vector chatTabs = new Vector(); // A list of ChatTab objects
    public int tabIndex; // The index of the currently selected tab
    public BaseScreen parentScreen;

    private boolean inputVisible = true;

    // --- Layout Constants ---
    public static int panelMarginX;
    public static int panelMarginY;

    static {
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone() {
        panelMarginX = 20;
        panelMarginY = 20;
    }

    // --- Singleton Pattern ---
    public static ChatPanel getInstance() {
        if (instance == null) {
            instance = new ChatPanel();
        }
        return instance;
    }

    // --- Constructor ---
    public ChatPanel() {
        // Initialize the text input component
        chatInput = new TextBox();
        chatInput.x = panelMarginX + 5;
        updateLayout();
        chatInput.top = screenGap + 2;
        chatInput.visible = true;
        chatInput.setMaxLength(40);

        // Create the first "System" tab (tabId -1)
        systemTab = new ChatTab("Tin đến", -1, null, null, false);
        systemTab.height += 20; // Give it a larger initial height
        chatTabs.addElement(systemTab);

        tabIndex = 0;

        menuItem = new MenuItem("Menu", new MenuAction(this));
        refreshTab();
    }

    // --- Core Screen Methods ---

    /**
     * Called when the panel is displayed.
     */
    public final void enter(BaseScreen previousScreen) {
        this.parentScreen = previousScreen;
        pendingState = 0;
        saveInput(); // Save draft before switching
        getInstance().tabIndex = getInstance().chatTabs.size() - 1;
        Painter.getInstance().setLayout(getTab(tabIndex).iconIndex, Game.screenWidth - (panelMarginX << 1), Game.screenHeight - (panelMarginY << 1), chatTabs.size());
        Painter.getInstance().selectedTab = tabIndex;
        refreshTabs();
        getInstance().refreshTab();
        inputVisible = getTab(tabIndex).inputVisible;

        super.onShow();
    }

    public final void updateLayout() {
        chatInput.y = Game.screenHeight - screenGap - panelMarginY - 7;
        chatInput.width = Game.screenWidth - (panelMarginX << 1) - 10;

        if (Game.currentScreen == this) {
            Painter.getInstance().setLayout(getTab(tabIndex).iconIndex, Game.screenWidth - (panelMarginX << 1), Game.screenHeight - (panelMarginY << 1), chatTabs.size());
        }
    }

    /**
     * Updates the UI for the currently selected tab.
     */
    private void refreshTab() {
        getTab(tabIndex).unread = false;
        leftItem = getTab(tabIndex).leftItem;
        rightItem = getTab(tabIndex).rightItem;
        chatInput.setText(getTab(tabIndex).draft); // Restore draft text
        inputVisible = getTab(tabIndex).inputVisible;
        getTab(tabIndex).reset();

        if (Game.currentScreen == this) {
            Painter.getInstance().setTabIcon(getTab(tabIndex).iconIndex, tabIndex);
        }

    }

    /**
     * Saves the current text in the input field to the active tab as a draft.
     */
    private void saveInput() {
        getTab(tabIndex).draft = chatInput.getText();
    }

    public final void receiveMessage(int tabId, String senderName, String message) {
        ChatTab targetTab = findTab(tabId);

        // If tab doesn't exist, create it
        if (targetTab == null) {
            targetTab = new ChatTab(senderName, tabId, new MenuItem("Chat", new ChatAction(this)), chatInput.scrollBar, true);
            addTab(targetTab);
        } else {
            targetTab.unread = true;

            if (Game.currentScreen == this) {
                refreshTabs();
            }
        }
        // Add the message to the target tab
        targetTab.unread = true;
        targetTab.addMessage(senderName + ": " + message);
    }

    public final void addTab(ChatTab tab) {
        tab.unread = true;
        insertTab(tab);

    }

    /**
     * Sends the message from the input field.
     */
    protected final void sendMessage() {
        // Don't send empty messages
        if (chatInput.getText().equals("")) {
            return;
        }

        ChatTab currentTab = getTab(tabIndex);
        String message = chatInput.getText();

        ChatHistory.getInstance().save(currentTab.tabId, message);

        chatInput.setText("");
        currentTab.addMessage(GameMidlet.g.name + ": " + message);
    }

    // --- Tab Management --- //
    private ChatTab findTab(int tabId) {
        for (int i = 0; i < chatTabs.size(); i++) {
            if (((ChatTab) chatTabs.elementAt(i)).tabId == tabId) {
                return (ChatTab) chatTabs.elementAt(i);
            }
        }
        return null;
    }

    public final ChatTab getTab(int index) {
        return (ChatTab) chatTabs.elementAt(index);
    }

    /**
     * The main drawing method for the chat panel.
     */
    public final void paint(Graphics g) {
        parentScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Draw the panel's interface
        Painter.getInstance().paint(g);

        g.translate(panelMarginX, panelMarginY + 22);

        // Draw the current tab's content
        getTab(tabIndex).paint(g);

        if (inputVisible) {
            // Draw the text input box
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            chatInput.paint(g);
        }

        super.paint(g);
    }

    // --- Input Handling ---
    public final void handleKey(int key) {
        // Keys -3 and -4 switch to the previous/next tab
        if (key == -3) {
            saveInput(); // Save draft before switching
            tabIndex--;
            if (tabIndex < 0) {
                tabIndex = chatTabs.size() - 1; // Wrap around
            }
            refreshTab();
            getTab(tabIndex).activate();
        }
        if (key == -4) {
            saveInput(); // Save draft before switching
            tabIndex++;
            if (tabIndex >= chatTabs.size()) {
                tabIndex = 0; // Wrap around
            }
            refreshTab();
            getTab(tabIndex).activate();
        }

        // Pass key presses to the text input box
        if (inputVisible) {
            chatInput.typeKey(key);
        }

        super.handleKey(key);
    }

    /**
     * Called every frame for logic updates, particularly for scrolling.
     */
    public final void tick() {
        // Allow scrolling the message history with the numpad keys
        if (Game.keyStates[2]) {
            getTab(tabIndex).scroll(-1);
        }
        if (Game.keyStates[8]) {
            getTab(tabIndex).scroll(1);
        }

        super.tick();

    }

    public final void onHide() {
        if (inputVisible == true) {
            chatInput.hide();
        }
        parentScreen.onHide();
    }

    public final void addSystemMessage(String message) {
        systemTab.addMessage(message);

    }

    public final void removeTab(ChatTab tab) {
        chatTabs.removeElement(tab);
        if (tabIndex >= chatTabs.size()) {
            tabIndex = chatTabs.size() - 1;
        }
        Painter.getInstance().selectedTab = tabIndex;
        Painter.getInstance().setTabCount(chatTabs.size());
        refreshTabs();
        refreshTab();
    }

    public final void openChat(int targetId, String targetName) {
        saveInput(); // Save draft before switching
        ChatTab privateTab = findTab(targetId);
        if (privateTab == null) {
            privateTab = new ChatTab(targetName, targetId, new MenuItem("Chat", new OpenChatAction(this)), chatInput.scrollBar, true);
            insertTab(privateTab);
            privateTab.addMessage("Bắt đầu chat với " + targetName);

        }

        for (int i = 0; i < chatTabs.size(); i++) {
            if (chatTabs.elementAt(i) == privateTab) {
                tabIndex = i;
            }
        }

        refreshTab();
    }

    private void insertTab(ChatTab tab) {
        chatTabs.addElement(tab);
        if (Game.currentScreen == this) {
            Painter.getInstance().setTabCount(chatTabs.size());
            refreshTabs();
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < chatTabs.size(); i++) {
            ChatTab tab = getTab(i);
            if (tab.unread) {
                Painter.getInstance().setTabIcon(4, i);
            } else {
                Painter.getInstance().setTabIcon(0, i);
            }
        }
    }
}
