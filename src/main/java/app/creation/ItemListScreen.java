/*
 * Shows a scrollable list of actors in 40-pixel rows, drawn over the screen it was opened from,
 * for five modes: 0 is the own list, 1 and 3 share the main cache, and 2 and 4 share the alternate
 * cache. The open methods either show a cached list or ask FriendService for it. setList stores an
 * arriving list in the cache for the current mode and makes it the shared items vector. Paging
 * requests use pageKind and the stored start positions, and closeScreen returns to backScreen.
 */
package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListScreen extends BaseScreen {

    // Entries of the list currently shown
    public static Vector items;

    // ----- Singleton -----
    public static ItemListScreen instance;

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    private int pageKind = 0;

    // Which list mode is active
    public int mode;

    /**
     * Start positions sent to requestFriends and requestPage for cache slots mode / 2 and mode /
     * 4.
     */
    public int[] pageStarts = new int[2];
    public int[] pageStartsAlt = new int[2];

    // Cached lists indexed by mode/2 and mode/4
    public static Vector[] cachedLists;
    public static Vector[] cachedListsAlt;

    private Command2 menuButton;
    private Command2 closeButton;
    private Command2 updateButton;
    private Command2 viewMoreButton;
    private Command2 deleteButton;
    private Command2 messageButton;
    private Command2 selectButton;
    /**
     * The mode 0 list; it stays null until the first requestAll reply, and removeSelected, addItem
     * and findOwnedItem need it loaded.
     */
    public static Vector ownedItems;
    /**
     * Set when openOwnList has to wait for requestAll; setList then shows the screen once the list
     * arrives.
     */
    private boolean pendingRefresh = false;

    private int marqueeOffset = 0;   // animation offset for overflowing names
    private int marqueeDir = 1;      // scroll direction
    private int headerY;

    public BaseScreen backScreen;         // the screen to return to on close

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        items = new Vector();
        cachedLists = new Vector[2];
        cachedListsAlt = new Vector[2];
    }

    public final void show() {
        cursor = 0;
        middleCommand = menuButton;
        rightCommand = closeButton;
        // Must run before super.show(), so the screen to return to is the one shown before this
        // list. A list that is already showing keeps its return screen.
        if (Game.currentScreen != this) {
            backScreen = Game.currentScreen;
        }

        // On map 25 the own list gets a select key; every other case gets the message key.
        if (GameMap.mapId == 25 && mode == 0) {
            leftCommand = selectButton;
        } else {
            leftCommand = messageButton;
        }

        ChatUi.getInstance().showBubble(Images.tabIcons[mode], Game.screenWidth - 40, Game.screenHeight - 40, 1);

        super.show();
        layoutList();
    }

    /**
     * Content height is 40 pixels per item, so this must rerun whenever items changes.
     */
    private void layoutList() {
        Toolbar.getInstance().setLayout(headerY, (items.size()) * 40, Player.scrollY);
        Game.layout.setScroll(20, titleHeight + 25, Game.screenWidth - 40, 40, Game.screenWidth - 40, items.size() * 40, Game.screenWidth - 40, Game.screenHeight - titleHeight * 3 - 20, items.size());
    }

    public ItemListScreen() {
        menuButton = new Command2("Menu", new MenuAction(this));
        closeButton = new Command2("Đóng", new CloseAction2(this));
        updateButton = new Command2("Cập nhật", new UpdateAction(this));
        viewMoreButton = new Command2("Xem Thêm", new ViewMoreAction(this));
        deleteButton = new Command2("Xóa bạn", new DeleteAction(this));
        messageButton = new Command2("Nhắn tin", new MessageAction(this));
        selectButton = new Command2("Chọn", new SelectAction(this));
        leftCommand = messageButton;
        mode = 0;
        headerY = Game.screenHeight - 74;
    }

    protected final void loadNextPage() {
        // Request the following page of the current list.
        Game.showLoading("Lấy danh sách..");
        // pageKind is the value passed to setList, or the kind of a cached list shown again. It
        // picks which service call is used, and the start moves one past the stored position.
        if (pageKind == 0) {
            FriendService.getInstance().requestFriends(pageStarts[mode / 2] + 1);
            return;
        }
        FriendService.getInstance().requestPage(pageStartsAlt[mode / 4] + 1);
    }

    /**
     * A second select on the row already under the cursor runs the left soft-key action before the
     * base handling.
     */
    public final void selectItem(int index) {
        if (index == cursor && leftCommand != null) {
            leftCommand.action.run();
        }
        super.selectItem(index);
    }

    /**
     * Same request as loadNextPage, but from the stored start itself, without the +1.
     */
    protected final void reloadPage() {
        Game.showLoading("Lấy danh sách..");
        if (pageKind == 0) {
            FriendService.getInstance().requestFriends(pageStarts[mode / 2]);
            return;
        }
        FriendService.getInstance().requestPage(pageStartsAlt[mode / 4]);
    }

    protected final void removeSelected() {
        // Assumes mode 0, where the cursor indexes ownedItems; the friend is also removed from the
        // chat history.
        Actor friend = (Actor) ownedItems.elementAt(cursor);
        ChatHistory.getInstance().removeById(friend.id);
        ownedItems.removeElementAt(cursor);
        layoutList();
        Game.showNotice(new StringBuffer("Đã xóa ").append(friend.name).append(" ra khỏi danh sách").toString());
    }

    protected final void openMenu() {
        // Opens the options menu for the current mode.
        Vector actions = new Vector();
        // The achievements entry appears only on map 13, and delete only in mode 0 with a valid
        // cursor; no menu opens for an empty list.
        if (mode != 0) {
            if (GameMap.mapId == 13) {
                actions.addElement(new Command2("Xem thành tích", new AchievementAction(this)));
            }
            actions.addElement(updateButton);
            actions.addElement(viewMoreButton);
        }
        if (mode == 0 && cursor >= 0 && cursor < ItemListScreen.items.size()) {
            actions.addElement(deleteButton);
        }
        if (ItemListScreen.items.size() > 0) {
            Game.menuHost.show(actions, 0);
        }
    }

    protected final void messageSelected() {
        if (cursor >= 0 && cursor < items.size()) {
            Actor actor = (Actor) items.elementAt(cursor);
            ChatPanel.getInstance().openChat(actor.id, actor.name);
            // The chat returns to backScreen rather than to this list.
            ChatPanel.getInstance().enter(backScreen);
            return;
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        // backScreen is painted first, so the list overlays the previous screen; it must be set
        // before painting.
        backScreen.paint(g);
        ChatUi.getInstance().paint(g);

        g.translate(0, titleHeight + 25);
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        Toolbar.getInstance().paintAt(g, Game.screenWidth - 30, 0);

        Range visible = Game.visibleRange(Player.scrollY, 40, items.size(), 1, Game.screenHeight - 40);
        int y = 40 * visible.x; // rows above viewport

        for (int i = visible.x; i < visible.y; i++) {
            g.setClip(0, 0, Game.screenWidth - 20, (Game.screenHeight - 22 - 28) - titleHeight + (Game.screenWidth < 150 ? 10 : 0));
            // Each row shifts up by the scroll amount and is shifted back at the row's end, so the
            // translation does not build up.
            g.translate(0, -Player.scrollY);

            if (i == cursor) {
                ChatUi.drawHighlight(g, 25, y + 2, Game.screenWidth - 50, 36);
            }

            Actor actor = (Actor) items.elementAt(i);
            if (actor.portrait != null) {
                actor.paintPortrait(g, 50, y + 37, false);
            }

            g.setColor(ChatUi.colors[0]);
            int cellW = (Game.screenWidth - 40) / 3;
            // One bar segment per 5 strength. For a 240-pixel screen, cellW is 66, so segments are
            // 2 pixels wide every 3 pixels, and strength 23 gives 4 segments.
            for (int k = 0; k < actor.strength / 5; k++) {
                g.fillRect(65 + k * (cellW / 20), y + 22, cellW / 20 - 1, 10);
            }

            int availW = Game.screenWidth - 90;
            if (mode == 0) {
                availW -= 25;
                TextRenderer.font.drawText(g, actor.active ? "on" : "off", Game.screenWidth - 33, y + 6, 1);
            }

            g.setClip(65, Player.scrollY, availW, headerY + 4);
            String label = new StringBuffer(String.valueOf(actor.name)).append("   lv ").append(actor.level).append("+").append(actor.percent).append("%").toString();
            int overflow = TextRenderer.font.measure(label) - availW;

            // The selected row's long label scrolls left one pixel per paint until it passes
            // overflow + 5, then right until past 5. With overflow 20 it runs from -26 back to 6.
            if (i == cursor && TextRenderer.font.measure(label) > availW - 5) {
                if (marqueeDir == 1) {
                    marqueeOffset--;
                    if (Math.abs(marqueeOffset) > overflow + 5) {
                        marqueeDir = -1;
                    }
                } else {
                    marqueeOffset++;
                    if (marqueeOffset > 5) {
                        marqueeDir = 1;
                    }
                }
            }

            // Mode 0 rows show only the name, plus the on/off state drawn above.
            if (mode != 0) {
                TextRenderer.font.drawText(g, label, 65 + (cursor == i ? marqueeOffset : 0), y + 6, 0);
                TextRenderer.smallFont.drawText(g, actor.description, 65, y + 22, 0);
            } else {
                TextRenderer.font.drawText(g, actor.name, 65, y + 6, 0);
            }

            y += 40;
            g.translate(0, Player.scrollY);
        }

        super.paint(g);
    }

    public final void tick() {
        super.tick();
    }

    public final void addItem(Actor actor) {
        ownedItems.addElement(actor);
        layoutList();
    }

    public final void update() {
        Toolbar.getInstance().setRange(Player.scrollY, Player.scrollHeight);
    }

    /**
     * A list that is already showing keeps its return screen. show() at the pending refresh lays
     * out the old items, and the refreshMenu call at the end redoes the layout with the new list.
     */
    public final void setList(int kind, Vector list, BaseScreen afterClose) {
        if (Game.currentScreen != getInstance()) {
            backScreen = afterClose;
        }
        switch (mode) {
            case 0:
                ownedItems = list;
                if (pendingRefresh) {
                    pendingRefresh = false;
                    show();
                    break;
                }
                SoundId.getInstance().setTab(SoundId.defaultTab);
                break;
            case 1:
            case 3:
                cachedLists[mode / 2] = list;
                break;
            case 2:
            case 4:
                cachedListsAlt[mode / 4] = list;
                break;
        }
        items = list;
        // Each actor is refreshed before the list is used.
        for (int i = 0; i < items.size(); i++) {
            Actor a = (Actor) items.elementAt(i);
            a.refresh();
        }
        pageKind = kind;
        cursor = 0;
        refreshMenu();
    }

    private void refreshMenu() {
        if (GameMap.mapId == 10) {
            middleCommand = menuButton;
        }
        rightCommand = closeButton;
        layoutList();
    }

    /**
     * Game mode 10 picks mode 4 (slot 1), otherwise mode 2 (slot 0). On a cache hit, show lays out
     * the old items and the refreshMenu call below redoes it for the cached list.
     */
    public final void openAltList() {
        if (GameMidlet.gameMode == 10) {
            mode = 4;
        } else {
            mode = 2;
        }
        if (cachedListsAlt[mode / 4] == null) {
            Game.clearMenu();
            FriendService.getInstance().requestPage(pageStartsAlt[mode / 4]);
        } else {
            // A cached list is asked again as its own kind, whatever list came last.
            pageKind = 1;
            show();
            items = cachedListsAlt[mode / 4];
        }
        refreshMenu();
    }

    /**
     * Game mode 10 picks mode 3 (slot 1), otherwise mode 1 (slot 0), with the same cache and
     * request handling as openAltList.
     */
    public final void openMainList() {
        if (GameMidlet.gameMode == 10) {
            mode = 3;
        } else {
            mode = 1;
        }
        if (cachedLists[mode / 2] == null) {
            Game.clearMenu();
            FriendService.getInstance().requestFriends(pageStarts[mode / 2]);
        } else {
            pageKind = 0;
            show();
            items = cachedLists[mode / 2];
        }
        refreshMenu();
    }

    public final void openOwnList() {
        mode = 0;
        if (ownedItems == null) {
            Game.clearMenu();
            FriendService.getInstance().requestAll();
            pendingRefresh = true;
        } else {
            if (Game.currentScreen != this) {
                backScreen = Game.currentScreen;
            }
            items = ownedItems;
            show();
        }
        refreshMenu();
    }

    // ---- Find an owned actor by id ----

    public static Actor findOwnedItem(int actorId) {
        int count = ownedItems.size();
        for (int i = 0; i < count; i++) {
            Actor a = (Actor) ownedItems.elementAt(i);
            if (a.id == actorId) {
                return a;
            }
        }
        return null;
    }

    /**
     * Clears all three soft keys and the menu flag. On map 25 it reloads GameResources instead of
     * returning to backScreen.
     */
    static void closeScreen(ItemListScreen screen) {
        screen.leftCommand = null;
        screen.rightCommand = null;
        screen.middleCommand = null;
        Game.layout.menuOpen = false;
        if (GameMap.mapId != 25) {
            screen.backScreen.show();
            return;
        }
        GameResources.getInstance().reload();
    }
}
