/*
 * Shows chat conversations as tabs drawn over the screen that was active before, with one input
 * field shared by all tabs. Each tab keeps its own typed text, which is swapped in and out when
 * tabs change. Tabs are kept in a Vector, with the inbox tab created first at index 0. Incoming
 * messages and startChat look a tab up by id or append a new one, and closeTab removes one.
 * loadCurrentTab copies the selected tab's soft keys, saved text and input visibility into the
 * panel. ChatTabBar mirrors the tab count, the selected index and each tab's icon state, but is
 * only updated while this panel is the current screen; enter rebuilds it fully.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatPanel2 extends BaseScreen
{

    /**
     * Ordered tab list whose indices match the ChatTabBar slots and currentTab.
     */
    private Vector tabs = new Vector();
    /**
     * Set by enter; paint and tick call it with no null check, so enter must run before either.
     */
    public BaseScreen parentScreen;
    private ChatTab inboxTab;
    /**
     * Index into tabs, kept inside 0..size-1 by the wraparound in onKey and the clamp in closeTab.
     */
    public int currentTab;
    /**
     * The single input field used by every tab; per-tab text lives in each tab's savedInput.
     */
    private Menu inputField;
    public static ChatPanel2 instance;
    private boolean showInput = true;
    /**
     * Panel inset from the screen edges in pixels, set to 20 by initStatics.
     */
    public static int marginX, marginY;

    static {
        Static.regClass(29);
        // Runs when the class loads, so the margins are set before any constructor calls layout.
        initStatics();
    }

    public static ChatPanel2 getInstance()
    {
        if (instance == null) {
            instance = new ChatPanel2();
        }
        return instance;
    }

    /**
     * Opening always selects the newest tab, the last index; with the inbox plus two chats,
     * currentTab becomes 2. The bar is rebuilt here in full because registerTab and receiveMessage
     * skip bar updates while the panel is not the current screen.
     */
    public void enter(BaseScreen s) {
        parentScreen = s;
        transition = 0;
        saveInput();
        getInstance().currentTab = getInstance().tabs.size()-1;
        ChatTabBar.getInstance().setup(getTab(currentTab).state, GameCanvas.width - marginX * 2, GameCanvas.height -marginY*2, tabs.size());
        ChatTabBar.getInstance().selectedTab = currentTab;
        refreshTabIcons();
        getInstance().loadCurrentTab();
        showInput = getTab(currentTab).inputVisible;
        super.onEnter();
    }

    public static void initStatics() {
        marginX = 20;
        marginY = 20;
    }

    /**
     * Builds the input field, places it with layout, creates the inbox tab and loads it as the
     * current tab, so the soft keys start out as the inbox's.
     */
    public ChatPanel2()
    {
        inputField = new Menu();
        inputField.height = marginX + 5;
        layout();
        inputField.x = topMargin + 2;
        inputField.visible = true;
        inputField.setMaxLength(40);
        // The inbox uses id -1, so findTab(-1) returns it.
        inboxTab = new ChatTab("Tin \u0111\u1EBFn", -1, null, null, false);
        inboxTab.listOffset += 20;
        tabs.addElement(inboxTab);
        currentTab = 0;
        leftKey = new Button("Menu", new ChatMenuListener(this));
        loadCurrentTab();
    }

    /**
     * Puts the input at the bottom, inside the margins. On a 240x320 canvas with margins of 20, y
     * is 320 - topMargin - 27 and width is 240 - 40 - 10 = 190.
     */
    public void layout() {
        inputField.y = GameCanvas.height - topMargin - marginY - 7;
        inputField.width = GameCanvas.width - 2 * marginX - 10;
        if (GameCanvas.currentScreen == this)
            ChatTabBar.getInstance().setup(getTab(currentTab).state, GameCanvas.width - marginX * 2, GameCanvas.height -marginY*2, tabs.size());
    }

    /**
     * Makes currentTab the active tab: clears its unread flag, takes its soft keys, saved text and
     * input visibility, then calls refresh. It must follow every change to currentTab, or the keys
     * and text still belong to the old tab.
     */
    private void loadCurrentTab() {
        getTab(currentTab).unread = false;
        rightKey = getTab(currentTab).rightKey;
        centerKey = getTab(currentTab).centerKey;
        inputField.setText(getTab(currentTab).savedInput);
        showInput = getTab(currentTab).inputVisible;
        getTab(currentTab).refresh();
        if (GameCanvas.currentScreen == this)
            ChatTabBar.getInstance().setTabState(getTab(currentTab).state, currentTab);
    }

    /**
     * Must run before currentTab changes, or the text typed in the old tab is lost when the new
     * tab's text is loaded.
     */
    private void saveInput() {
        getTab(currentTab).savedInput = inputField.getText();
    }

    /**
     * Routes a message to the tab with the matching id. If none exists, a tab with a Chat button
     * is appended, but currentTab does not move, so the message waits as unread. The line is
     * stored as "name: s".
     */
    public void receiveMessage(int id, String name, String s) {
        ChatTab t = findTab(id);
        if (t == null) {
            t = new ChatTab(name, id, new Button("Chat", new ChatCommandListener(this)), inputField.inputBuffer, true);
            openTab(t);
        } else {
            t.unread = true;
            if (GameCanvas.currentScreen == this)
                refreshTabIcons();
        }
        // Both branches have marked the tab already; it stays unread.
        t.unread = true;
        t.addLine(name + ": " + s);
    }

    /**
     * Unlike receiveMessage and startChat, this makes no id check before appending.
     */
    public void openTab(ChatTab t) {
        t.unread = true;
        registerTab(t);
    }

    /**
     * Empty input is ignored. Otherwise the text goes to the current tab's id, the field is
     * cleared, and the line is added locally under the player's own name.
     */
    protected void sendMessage() {
        String t = inputField.getText();
        if (t.equals(""))
            return;
        ChatTab tab = getTab(currentTab);
        t = inputField.getText();
        MessageSender.getInstance().sendMessage(tab.id,t);
        inputField.setText("");
        tab.addLine(GameMidlet.instance.myName + ": " + t);
    }


    /**
     * Linear scan in which the first match wins; returns null when no tab has the id.
     */
    private ChatTab findTab(int id) {
        for (int i = 0; i < tabs.size(); i++)
            if (((ChatTab) tabs.elementAt(i)).id == id) {
                return (ChatTab) tabs.elementAt(i);
            }
        return null;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when ix is outside the list.
     */
    public ChatTab getTab(int ix) {
        return (ChatTab) tabs.elementAt(ix);
    }

    /**
     * The parent is painted first, so the panel appears as an overlay. The translation is then
     * reset to absolute coordinates for the bar, and tab content is offset by the margins plus 22
     * pixels for the bar.
     */
    public void paint(Graphics g) {
        parentScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        ChatTabBar.getInstance().paint(g);
        g.translate(marginX, marginY + 22);
        getTab(currentTab).paint(g);

        if (showInput) {
            // The input field is painted in absolute coordinates, so the tab's offset is removed
            // again.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputField.paint(g);
        }
        super.paint(g);
    }

    public void onKey(int k) {
        // -3 / -4: switch to the previous / next tab
        if (k == -3) {
            // With three tabs at index 0, key -3 wraps to index 2; the input is saved before the
            // index moves.
            saveInput();
            currentTab--;
            if (currentTab < 0)
                currentTab = tabs.size()-1;
            loadCurrentTab();
            getTab(currentTab).activate();
        }
        if (k == -4) {
            saveInput();
            currentTab++;
            if (currentTab >= tabs.size())
                currentTab = 0;
            loadCurrentTab();
            getTab(currentTab).activate();
        }
        // The field also receives -3 and -4 when it is visible, because the tab checks do not
        // consume the key.
        if (showInput) {
            inputField.handleKey(k);
        }
        super.onKey(k);
    }

    public void handleInput() {
        // Held keys in slots 2 and 8 scroll the current tab one step on each call.
        if (GameCanvas.keyDown[2])
            getTab(currentTab).scroll(-1);
        if (GameCanvas.keyDown[8])
            getTab(currentTab).scroll(1);
        super.handleInput();
    }

    public void tick() {
        if (showInput)
            inputField.tick();
        // The parent keeps ticking, so the screen behind goes on running while chat is open.
        parentScreen.tick();
    }

    /**
     * Adds the line to the inbox whatever tab is current, without setting its unread flag.
     */
    public void addInboxMessage(String message) {
        inboxTab.addLine(message);
    }

    public void closeTab(ChatTab tab) {
        // With tabs [inbox, A, B] and B current at index 2, closing B clamps currentTab to 1. The
        // bar is updated here whether or not the panel is the current screen.
        tabs.removeElement(tab);
        if (currentTab >= tabs.size())
            currentTab = tabs.size() - 1;
        ChatTabBar.getInstance().selectedTab = currentTab;
        ChatTabBar.getInstance().setCount(tabs.size());
        refreshTabIcons();
        loadCurrentTab();
    }

    /**
     * Reuses an existing tab for the id or appends one that starts with a line naming the partner,
     * then selects that tab by reference and loads it.
     */
    public void startChat(int id, String name) {
        saveInput();
        ChatTab tab = findTab(id);
        if (tab == null) {
            tab = new ChatTab(name, id, new Button("Chat", new OpenChatListener(this)), inputField.inputBuffer, true);
            registerTab(tab);
            tab.addLine("B\u1eaft \u0111\u1EA7u chat v\u1EDBi " + name);
        }

        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.elementAt(i) == tab) {
                currentTab = i;
            }
        }
        loadCurrentTab();
    }

    private void registerTab(ChatTab t) {
        tabs.addElement(t);
        // When the panel is not showing, the bar is left alone and enter resyncs it later.
        if (GameCanvas.currentScreen == this) {
            ChatTabBar.getInstance().setCount(tabs.size());
            refreshTabIcons();
        }
    }

    /**
     * Pushes state 4 for each unread tab and state 0 for every other tab.
     */
    private void refreshTabIcons() {
        for (int i = 0; i < tabs.size(); i++) {
            ChatTab t = getTab(i);
            if (t.unread)
                ChatTabBar.getInstance().setTabState(4, i);
            else {
                ChatTabBar.getInstance().setTabState(0, i);
            }
        }
    }
}
