/*
 * Lists players in five tabs over the screen that opened it, with soft-key actions. Tab 0 is the
 * friend list, tabs 1 and 3 are ranking pages, and tabs 2 and 4 are top-player pages; the higher
 * tab of each pair is chosen in game mode 10. The show*Tab methods either display a cached list or
 * request one from FriendService. The reply arrives in onListLoaded, which files it under the
 * current tab and makes it the static friends list that paint, refreshList and the menu actions
 * read. rootList, pageLists and pageListsAlt keep the tab lists across visits.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FriendListScreen extends BaseScreen {
    public static FriendListScreen instance;
    /**
     * Ranges from 0 to 4. Tabs 1 and 3 index pageLists and pageOffsets by tab / 2, giving 0 and 1.
     * Tabs 2 and 4 index pageListsAlt and pageCounts by tab / 4, also giving 0 and 1.
     */
    public int tab;
    public int[] pageOffsets = new int[2];
    public int[] pageCounts = new int[2];
    /**
     * Chooses which request reloadPage and loadNextPage send: 0 sends ranking, any other value
     * sends top players.
     */
    private int mode = 0;
    /**
     * The list currently shown; paint, refreshList, openMenu and openChat all read it.
     */
    public static Vector friends;
    public static Vector[] pageLists;
    public static Vector[] pageListsAlt;
    private MenuItem deleteItem;
    private MenuItem updateItem;
    private MenuItem viewMoreItem;
    private MenuItem messageItem;
    private MenuItem selectItem;
    private MenuItem menuItem;
    private MenuItem closeItem;
    /**
     * Cached friend list for tab 0. It stays null until the first reply, and showFriendsTab uses
     * that to decide whether to request it.
     */
    public static Vector rootList;
    /**
     * Set when showFriendsTab has to wait for the friend list, so that onListLoaded shows the
     * screen once the list arrives.
     */
    private boolean pendingLoad;
    /**
     * Marquee state for the selected row's text; the direction flips when the text has scrolled
     * past its overflow and again when it has come back 5 px past the start.
     */
    private int scrollOffset;
    private int scrollDir;

    /**
     * Visible list height, used for the scroll range and the row text clip.
     */
    private int listY;
    /**
     * Screen painted behind the list and shown again by closeScreen.
     */
    public BaseScreen parentView;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        friends = new Vector<>();
        pageLists = new Vector[2];
        pageListsAlt = new Vector[2];
    }

    public static FriendListScreen getInstance() {
        if (instance == null) {
            instance = new FriendListScreen();
            return instance;
        }
        return instance;
    }

    @Override
    public void show() {
        selected = 0;
        centerItem = this.menuItem;
        rightItem = this.closeItem;
        this.parentView = GameCanvas.currentScreen;
        // On map 25 the friend tab's left key selects; everywhere else it opens a message.
        if (MapData.mapId == 25 && this.tab == 0) {
            leftItem = this.selectItem;
        } else {
            leftItem = this.messageItem;
        }
        // The frame title comes from the tab, and the frame is 40 px smaller than the screen in
        // each dimension.
        Painter.getInstance().setFrame(Texts.friendListTitles[this.tab], GameCanvas.width - 40, GameCanvas.height - 40, 1);
        super.show();
        // refreshList runs after super.show against whatever friends holds at that moment.
        this.refreshList();
    }

    public FriendListScreen() {
        this.pendingLoad = false;
        this.scrollOffset = 0;
        this.scrollDir = 1;
        this.menuItem = new MenuItem("Menu", new MenuAction(this));
        this.closeItem = new MenuItem("Đóng", new CloseAction2(this));
        this.updateItem = new MenuItem("Cập nhật", new UpdateAction(this));
        this.viewMoreItem = new MenuItem("Xem Thêm", new ViewMoreAction(this));
        this.deleteItem = new MenuItem("Xóa bạn", new DeleteAction(this));
        this.messageItem = new MenuItem("Nhắn tin", new MessageAction(this));
        this.selectItem = new MenuItem("Chọn", new SelectAction(this));
        leftItem = this.messageItem;
        this.tab = 0;
        this.listY = GameCanvas.height - 74;
    }

    /**
     * Requests the page after the stored one for the current tab, while reloadPage asks for the
     * same page again.
     */
    protected void loadNextPage() {
        GameCanvas.showWaitMessage("Lấy danh sách..");
        if (this.mode == 0) {
            FriendService.getInstance().requestRanking(this.pageOffsets[this.tab / 2] + 1);
        } else {
            FriendService.getInstance().requestTopPlayers(this.pageCounts[this.tab / 4] + 1);
        }
    }

    @Override
    public void onItemSelected(int button) {
        // Pressing the row that is already selected runs the left soft-key action before the base
        // handling.
        if (button == selected && leftItem != null) {
            leftItem.action.execute();
        }
        super.onItemSelected(button);
    }

    protected void reloadPage() {
        GameCanvas.showWaitMessage("Lấy danh sách..");
        if (this.mode == 0) {
            FriendService.getInstance().requestRanking(this.pageOffsets[this.tab / 2]);
        } else {
            FriendService.getInstance().requestTopPlayers(this.pageCounts[this.tab / 4]);
        }
    }

    /**
     * Works on rootList at the selected index, so it relies on tab 0, where friends and rootList
     * are the same list, and on a valid selection.
     */
    protected void deleteSelected() {
        PlayerInfo friend = (Player) rootList.elementAt(selected);
        FriendStore.getInstance().removeFriend(friend.id);
        rootList.removeElementAt(selected);
        this.refreshList();
        GameCanvas.showNotice(new StringBuffer("Đã xóa ").append(friend.name).append(" ra khỏi danh sách").toString());
    }

    protected void openMenu() {
        Vector<MenuItem> options = new Vector<MenuItem>();
        // Ranking and top-player tabs offer update and view-more, plus achievements on map 13.
        if (this.tab != 0) {
            if (MapData.mapId == 13) {
                options.addElement(new MenuItem("Xem thành tích", new AchievementAction(this)));
            }
            options.addElement(this.updateItem);
            options.addElement(this.viewMoreItem);
        }
        // The friend tab offers delete only when the selection is within the list.
        if (this.tab == 0 && selected >= 0 && selected < friends.size()) {
            options.addElement(this.deleteItem);
        }
        // The popup opens only when the shown list is non-empty.
        if (FriendListScreen.friends.size() > 0) {
            GameCanvas.popupMenu.open(options, 0);
        }
    }

    protected void openChat() {
        // Opens a chat with the selected row and hands the session this screen's parent view.
        if (selected >= 0 && selected < friends.size()) {
            PlayerInfo p = (Player) friends.elementAt(selected);
            Session.getInstance().openChat(p.id, p.name);
            Session.getInstance().setParent(parentView);
        }
    }

    @Override
    public void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        // The parent screen is painted first so the list lies over it.
        this.parentView.paint(g);
        Painter.getInstance().paint(g);
        g.translate(0, BaseScreen.headerHeight + 25);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Toolbar.getInstance().paint(g, GameCanvas.width - 30, 0);
        // Only rows in the visible range are painted; each row is 40 px and y starts at the first
        // visible row.
        Range r = GameCanvas.visibleRange(Layout.scrollY, 40, FriendListScreen.friends.size(), 1, GameCanvas.height - 40);
        int y = 0;
        y += 40 * r.first;
        for (int i = r.first; i < r.second; ++i) {
            g.setClip(0, 0, GameCanvas.width - 20, GameCanvas.height - 22 - 28 - BaseScreen.headerHeight + (GameCanvas.width < 150 ? 10 : 0));
            // Each row is shifted up by the scroll position and shifted back at the end of the
            // loop, keeping the translation balanced.
            g.translate(0, -Layout.scrollY);
            if (i == selected) {
                Painter.drawSelection(g, 25, y + 2, GameCanvas.width - 50, 36);
            }
            Player p = (Player) FriendListScreen.friends.elementAt(i);
            if (p.body != null) {
                p.paintAvatar(g, 50, y + 37, false);
            }
            g.setColor(Painter.colors[0]);
            int x = GameCanvas.width - 40;
            // Segment width: at a screen width of 240, x is 200 and w is 200 / 3 / 20 = 3. One
            // segment is drawn per 5 points of progress, so progress 100 draws 20 segments.
            int w = x / 3 / 20;
            for (int k = 0; k < p.progress / 5; ++k) {
                g.fillRect(65 + k * w, y + 22, w - 1, 10);
            }
            int maxW = GameCanvas.width - 90;
            if (tab == 0) {
                // The friend tab reserves 25 px on the right for the on or off label.
                maxW -= 25;
                Fonts.regular.drawString(g, p.online ? "on" : "off", GameCanvas.width - 33, y + 6, 1);
            }
            g.setClip(65, Layout.scrollY, maxW, listY + 4);
            String s = new StringBuffer(String.valueOf(p.name)).append("   lv ").append(p.level).append("+").append(p.levelPercent).append("%").toString();
            int stringOverflow = Fonts.regular.stringWidth(s) - maxW;
            // Only the selected row scrolls, one pixel per paint, and only when its text is wider
            // than maxW - 5. With an overflow of 12 it moves left until the offset passes -17,
            // then right until it passes 5.
            if (i == selected && Fonts.regular.stringWidth(s) > maxW - 5) {
                if (scrollDir == 1) {
                    scrollOffset -= 1;
                    if (Math.abs(scrollOffset) > stringOverflow + 5) {
                        scrollDir = -1;
                    }
                } else {
                    scrollOffset += 1;
                    if (scrollOffset > 5) {
                        scrollDir = 1;
                    }
                }
            }
            // Ranking tabs show the name with level and status; the friend tab shows only the
            // name, so the marquee offset has no effect there.
            if (tab != 0) {
                Fonts.regular.drawString(g, s, 65 + (selected == i ? scrollOffset : 0), y + 6, 0);
                Fonts.secondary.drawString(g, p.status, 65, y + 22, 0);
            } else {
                Fonts.regular.drawString(g, p.name, 65, y + 6, 0);
            }
            y += 40;
            g.translate(0, Layout.scrollY);
        }
        super.paint(g);
    }

    @Override
    public void processInput() {
        super.processInput();
    }

    /**
     * Sizes the scroll range and the list layout to friends.size() rows of 40 px.
     */
    private void refreshList() {
        Toolbar.getInstance().setRange(listY, FriendListScreen.friends.size() * 40, Layout.scrollY);
        GameCanvas.listLayout.setArea(20, BaseScreen.headerHeight + 25, GameCanvas.width - 40, 40, GameCanvas.width - 40, FriendListScreen.friends.size() * 40, GameCanvas.width - 40, GameCanvas.height - BaseScreen.headerHeight * 3 - 20, FriendListScreen.friends.size());
    }

    /**
     * Appends to the friend cache, not to friends directly.
     */
    public void addFriend(Player p) {
        FriendListScreen.rootList.addElement(p);
        this.refreshList();
    }

    @Override
    public void update() {
        Toolbar.getInstance().update(Layout.scrollY, Layout.scrollSpeed);
    }

    /**
     * Any open screen other than this one becomes the parent. Tab 0 shows the list only when
     * showFriendsTab asked for it; otherwise the world's main view is shown.
     */
    public void onListLoaded(int mode, Vector list, BaseScreen view) {
        if (GameCanvas.currentScreen != getInstance()) {
            this.parentView = view;
        }
        // The reply is filed under the tab that is current when it arrives, so the tab must not
        // change while a request is pending.
        switch (this.tab) {
            case 0: {
                FriendListScreen.rootList = list;
                if (this.pendingLoad) {
                    this.pendingLoad = false;
                    this.show();
                    break;
                }
                GameWorld.getInstance();
                GameWorld.switchView(GameWorld.mainView);
                break;

            }
            case 1:
            case 3: {
                // Tabs 1 and 3 land in pageLists slots 0 and 1.
                FriendListScreen.pageLists[this.tab / 2] = list;
                break;
            }
            case 2:
            case 4: {
                // Tabs 2 and 4 land in pageListsAlt slots 0 and 1.
                FriendListScreen.pageListsAlt[this.tab / 4] = list;
                break;
            }
        }
        FriendListScreen.friends = null;
        FriendListScreen.friends = list;
        // Each player in the new list is prepared before it is painted.
        for (int i = 0; i < FriendListScreen.friends.size(); ++i) {
            Player p = (Player) FriendListScreen.friends.elementAt(i);
            p.prepare();
        }
        this.mode = mode;
        selected = 0;
        this.updateSoftKeys();
    }

    /**
     * Shows the Menu key only on map 10 and always sets Close, then refreshes the layout.
     */
    private void updateSoftKeys() {
        if (MapData.mapId == 10) {
            centerItem = this.menuItem;
        }
        rightItem = this.closeItem;
        this.refreshList();
    }

    public void showAltTab() {
        // Game mode 10 uses tab 4; any other mode uses tab 2.
        if (GameMidlet.gameMode == 10) {
            this.tab = 4;
        } else {
            this.tab = 2;
        }
        // An empty cache sends a request and waits for onListLoaded.
        if (FriendListScreen.pageListsAlt[this.tab / 4] == null) {
            GameCanvas.showLoading();
            FriendService.getInstance().requestTopPlayers(this.pageCounts[this.tab / 4]);
        } else {
            // A cached tab is asked again as its own mode, whatever list came last.
            this.mode = 1;
            this.show();
            FriendListScreen.friends = FriendListScreen.pageListsAlt[this.tab / 4];
        }
        // show ran refreshList before friends was reassigned, so this call sizes the layout to the
        // list that is now shown.
        this.updateSoftKeys();
    }

    public void showPageTab() {
        if (GameMidlet.gameMode == 10) {
            this.tab = 3;
        } else {
            this.tab = 1;
        }
        // An empty cache sends a ranking request for the stored offset.
        if (FriendListScreen.pageLists[this.tab / 2] == null) {
            GameCanvas.showLoading();
            FriendService.getInstance().requestRanking(this.pageOffsets[this.tab / 2]);
        } else {
            this.mode = 0;
            this.show();
            FriendListScreen.friends = FriendListScreen.pageLists[this.tab / 2];
        }
        this.updateSoftKeys();
    }

    /**
     * Shows the friend tab at once when it is cached; otherwise it requests the list and lets
     * onListLoaded show it.
     */
    public void showFriendsTab() {
        this.tab = 0;
        if (FriendListScreen.rootList == null) {
            GameCanvas.showLoading();
            FriendService.getInstance().requestFriends();
            this.pendingLoad = true;
        } else {
            this.parentView = GameCanvas.currentScreen;
            FriendListScreen.friends = FriendListScreen.rootList;
            this.show();
        }
        this.updateSoftKeys();
    }

    /**
     * Linear search of the friend cache by id that returns the first match, or null. rootList must
     * already be loaded.
     */
    public static Player findFriendById(int id) {
        int size = FriendListScreen.rootList.size();
        for (int i = 0; i < size; ++i) {
            Player p = (Player) FriendListScreen.rootList.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /**
     * Clears all three soft keys and the list layout, then returns to GameResources on map 25 or
     * to the saved parent view elsewhere.
     */
    static void closeScreen(FriendListScreen screen) {
        screen.leftItem = null;
        screen.rightItem = null;
        screen.centerItem = null;
        GameCanvas.listLayout.enabled = false;
        if (MapData.mapId == 25) {
            GameResources.getInstance().show();
        } else {
            screen.parentView.show();
        }
    }
}
