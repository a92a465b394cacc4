/*
 * Shows a scrollable, tabbed list of characters over the previous screen. Tab 0 is the friend list
 * kept in pendingFriends; tabs 1 and 3 hold pages cached in friendPages, and tabs 2 and 4 hold
 * pages cached in friendPagesAlt. The show*Tab methods pick a tab, reuse its cached list or ask
 * FriendService. Each reply arrives in onListLoaded, which files it under the tab, makes it the
 * shared friends list, initialises each entry and lays the list out again. paint draws visible
 * rows with avatar, rating bars and a scrolling label, and close returns to previousScreen.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FriendListScreen extends BaseScreen {
   private ChatMenu deleteButton;
   private ChatMenu updateButton;
   private ChatMenu moreButton;
   private ChatMenu messageButton;
   private ChatMenu chooseButton;
   private ChatMenu menuButton;
   private ChatMenu closeButton;
   /**
    * Points at the list the current tab shows; it shares the Vector rather than copying it, so
    * removing from pendingFriends on tab 0 also changes it.
    */
   public static Vector friends;
   /**
    * Page caches indexed by tabIndex / 2 (tabs 1 and 3 give slots 0 and 1) and by tabIndex / 4
    * (tabs 2 and 4 give 0 and 1); a null slot means the page still has to be requested.
    */
   public static Vector[] friendPages;
   public static Vector[] friendPagesAlt;
   /**
    * 0 is the friend list; 1 and 2 are the page tabs, replaced by 3 and 4 when gameMode is 10.
    */
   public int tabIndex;
   /**
    * Set while showFriendsTab waits for the friend list, so that onListLoaded opens this screen.
    */
   private boolean awaitingLoad = false;
   /**
    * Page offset per cache slot; loadNextPage asks for offset + 1 and reloadPage for the offset
    * itself.
    */
   public int[] pageOffsets = new int[2];
   public int[] pageOffsetsAlt = new int[2];
   /**
    * Horizontal shift of the selected label; it moves in marqueeDir once per painted frame.
    */
   private int marqueeOffset = 0;
   private int marqueeDir = 1;
   /**
    * Placed 74 pixels above the screen bottom; used for the toolbar position and as the text clip
    * height.
    */
   private int listTop;
   /**
    * Screen painted behind this panel, and the one close returns to except on map 25.
    */
   public BaseScreen previousScreen;
   /**
    * 0 when the last list came from requestPage, anything else for requestAltPage; it picks the
    * request used by loadNextPage and reloadPage.
    */
   private int pageKind = 0;
   /**
    * Friend list of tab 0; stays null until the first load, and findPendingById and deleteSelected
    * need it loaded.
    */
   public static Vector pendingFriends;
   public static FriendListScreen instance;

   public static FriendListScreen getInstance() {
      if (instance == null) {
         instance = new FriendListScreen();
      }

      return instance;
   }

   public final void show() {
      this.selectedIndex = 0;
      this.leftCommand = this.menuButton;
      this.rightCommand = this.closeButton;
      // Only a different screen becomes previousScreen, so showing again does not make paint draw
      // this screen behind itself.
      if (GameCanvas.currentScreen != this) {
         this.previousScreen = GameCanvas.currentScreen;
      }

      // On map 25 the friend tab's center command selects a friend instead of opening a chat.
      if (MapData.mapId == 25 && this.tabIndex == 0) {
         this.centerCommand = this.chooseButton;
      } else {
         this.centerCommand = this.messageButton;
      }

      Painter.getInstance().setup(Images.tabHeaders[this.tabIndex], GameCanvas.width - 40, GameCanvas.height - 40, 1);
      super.show();
      this.layoutList();
      GameCanvas.scroller.visible = true;
   }

   private void layoutList() {
      // Rows are 40 pixels tall, so 5 friends give a content height of 200 for both the toolbar
      // and the scroller.
      Toolbar.getInstance().setup(this.listTop, friends.size() * 40, Layout.scrollY);
      GameCanvas.scroller.configure(20, BaseScreen.headerHeight + 25, GameCanvas.width - 40, 40, GameCanvas.width - 40, friends.size() * 40, GameCanvas.width - 40, GameCanvas.height - BaseScreen.headerHeight * 3 - 20, friends.size());
   }

   public FriendListScreen() {
      this.menuButton = new ChatMenu("Menu", new MenuAction(this));
      this.closeButton = new ChatMenu("Đóng", new CloseAction2(this));
      this.updateButton = new ChatMenu("Cập nhật", new UpdateAction(this));
      this.moreButton = new ChatMenu("Xem Thêm", new ViewMoreAction(this));
      this.deleteButton = new ChatMenu("Xóa bạn", new DeleteAction(this));
      this.messageButton = new ChatMenu("Nhắn tin", new MessageAction(this));
      this.chooseButton = new ChatMenu("Chọn", new SelectAction(this));
      this.centerCommand = this.messageButton;
      this.tabIndex = 0;
      this.listTop = GameCanvas.height - 74;
   }

   protected final void loadNextPage() {
      GameCanvas.showLoading("Lấy danh sách..");
      if (this.pageKind == 0) {
         // The cache slot follows the tab: tab 3 reads pageOffsets[1] and tab 2 reads
         // pageOffsetsAlt[0].
         FriendService.getInstance().requestPage(this.pageOffsets[this.tabIndex / 2] + 1);
      } else {
         FriendService.getInstance().requestAltPage(this.pageOffsetsAlt[this.tabIndex / 4] + 1);
      }

   }

   public final void selectItem(int index) {
      // Choosing the row that is already selected runs the center command, so a second tap chats
      // or selects.
      if (index == this.selectedIndex && this.centerCommand != null) {
         this.centerCommand.action.run();
      }

      super.selectItem(index);
   }

   protected final void reloadPage() {
      GameCanvas.showLoading("Lấy danh sách..");
      if (this.pageKind == 0) {
         FriendService.getInstance().requestPage(this.pageOffsets[this.tabIndex / 2]);
      } else {
         FriendService.getInstance().requestAltPage(this.pageOffsetsAlt[this.tabIndex / 4]);
      }

   }

   protected final void deleteSelected() {
      // Reads pendingFriends, which is the shown list only on tab 0, the one tab where openMenu
      // offers deletion.
      Character friend = (Character)pendingFriends.elementAt(this.selectedIndex);
      Dictionary.getInstance().removeFriend(friend.id);
      pendingFriends.removeElementAt(this.selectedIndex);
      this.layoutList();
      GameCanvas.showInfo("Đã xóa " + friend.name + " ra khỏi danh sách");
   }

   protected final void openMenu() {
      Vector menuItems = new Vector();
      // Page tabs get achievements (map 13 only), update and view-more; the friend tab gets delete
      // when a row is selected. The menu opens only when the list has rows.
      if (this.tabIndex != 0) {
         if (MapData.mapId == 13) {
            menuItems.addElement(new ChatMenu("Xem thành tích", new AchievementAction(this)));
         }

         menuItems.addElement(this.updateButton);
         menuItems.addElement(this.moreButton);
      }

      if (this.tabIndex == 0 && this.selectedIndex >= 0 && this.selectedIndex < friends.size()) {
         menuItems.addElement(this.deleteButton);
      }

      if (friends.size() > 0) {
         GameCanvas.menu.open(menuItems, 0);
      }

   }

   protected final void openChat() {
      // The chat returns to previousScreen, not to this list.
      if (this.selectedIndex >= 0 && this.selectedIndex < friends.size()) {
         Character friend = (Character)friends.elementAt(this.selectedIndex);
         ChatPanel.getInstance().enter(this.previousScreen);
         ChatPanel.getInstance().openChatWith(friend.id, friend.name);
      }
   }

   public final void paint(Graphics graphics) {
      graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      // Draws the previous screen first, so this list is a panel over it.
      this.previousScreen.paint(graphics);
      Painter.getInstance().paint(graphics);
      graphics.translate(0, BaseScreen.headerHeight + 25);
      graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      Toolbar.getInstance().paint(graphics, GameCanvas.width - 30, 0);
      Range visible;
      // visibleRange gives the first row and the end row for the scroll; rowY starts at the first
      // row's top, 40 pixels per row.
      int rowY = (visible = GameCanvas.visibleRange(Layout.scrollY, 40, friends.size(), 1, GameCanvas.height - 40)).first * 40;

      for(int row = visible.first; row < visible.second; ++row) {
         graphics.setClip(0, 0, GameCanvas.width - 20, GameCanvas.height - 22 - 28 - BaseScreen.headerHeight + (GameCanvas.width < 150 ? 10 : 0));
         // Each row shifts by the scroll and shifts back at its end, so the translation stays
         // balanced across rows.
         graphics.translate(0, -Layout.scrollY);
         if (row == this.selectedIndex) {
            Painter.drawSelection(graphics, 25, rowY + 2, GameCanvas.width - 50, 36);
         }

         Character friend;
         if ((friend = (Character)friends.elementAt(row)).appearance != null) {
            friend.drawAvatar(graphics, 50, rowY + 37, false);
         }

         graphics.setColor(Painter.colors[0]);
         int barWidth = (GameCanvas.width - 40) / 3;

         // One bar per 5 rating points, barWidth / 20 pixels apart: at width 240 barWidth is 66,
         // so bars are 3 pixels apart and 2 wide, and a rating of 25 draws 5.
         for(int bar = 0; bar < friend.rating / 5; ++bar) {
            graphics.fillRect(65 + bar * (barWidth / 20), rowY + 22, barWidth / 20 - 1, 10);
         }

         int textWidth = GameCanvas.width - 90;
         // The friend tab shows on/off at the right and trims the text width by 25.
         if (this.tabIndex == 0) {
            textWidth -= 25;
            Fonts.normalFont.draw(graphics, friend.online ? "on" : "off", GameCanvas.width - 33, rowY + 6, 1);
         }

         graphics.setClip(65, Layout.scrollY, textWidth, this.listTop + 4);
         String label = friend.name + "   lv " + friend.level + "+" + friend.levelPercent + "%";
         int overflow = Fonts.normalFont.getWidth(label) - textWidth;
         // a selected label that does not fit scrolls back and forth
         if (row == this.selectedIndex && Fonts.normalFont.getWidth(label) > textWidth - 5) {
            // The offset moves left until it passes overflow + 5 pixels, then right until it
            // exceeds 5, one step per frame; a single offset serves whichever row is selected.
            if (this.marqueeDir == 1) {
               --this.marqueeOffset;
               if (Math.abs(this.marqueeOffset) > overflow + 5) {
                  this.marqueeDir = -1;
               }
            } else {
               ++this.marqueeOffset;
               if (this.marqueeOffset > 5) {
                  this.marqueeDir = 1;
               }
            }
         }

         // Page tabs show the scrolling name with level and status; the friend tab shows only the
         // name.
         if (this.tabIndex != 0) {
            Fonts.normalFont.draw(graphics, label, 65 + (this.selectedIndex == row ? this.marqueeOffset : 0), rowY + 6, 0);
            Fonts.smallFont.draw(graphics, friend.status, 65, rowY + 22, 0);
         } else {
            Fonts.normalFont.draw(graphics, friend.name, 65, rowY + 6, 0);
         }

         rowY += 40;
         graphics.translate(0, Layout.scrollY);
      }

      super.paint(graphics);
   }

   public final void handleInput() {
      super.handleInput();
   }

   public final void addPending(Character friend) {
      pendingFriends.addElement(friend);
      this.layoutList();
   }

   public final void update() {
      Toolbar.getInstance().update(Layout.scrollY, Layout.targetScrollY);
   }

   public final void onListLoaded(int kind, Vector list, BaseScreen returnScreen) {
      // previousScreen changes only when the list arrives while another screen is current.
      if (GameCanvas.currentScreen != getInstance()) {
         this.previousScreen = returnScreen;
      }

      // The reply is filed under the current tabIndex, so it has to answer the request made for
      // that tab.
      switch(this.tabIndex) {
      case 0:
         pendingFriends = list;
         // Shows this screen when showFriendsTab started the load; otherwise the world's friends
         // panel opens.
         if (this.awaitingLoad) {
            this.awaitingLoad = false;
            this.show();
         } else {
            GameWorld.getInstance();
            GameWorld.openPanel(GameWorld.friendsPanel);
         }
         break;
      case 1:
      case 3:
         friendPages[this.tabIndex / 2] = list;
         break;
      case 2:
      case 4:
         friendPagesAlt[this.tabIndex / 4] = list;
      }

      friends = list;

      // Each loaded entry is initialised here before paint uses it.
      for(int index = 0; index < friends.size(); ++index) {
         ((Character)friends.elementAt(index)).init();
      }

      this.pageKind = kind;
      this.selectedIndex = 0;
      this.refreshButtons();
   }

   private void refreshButtons() {
      // Only map 10 restores the menu command here; show sets it on every map.
      if (MapData.mapId == 10) {
         this.leftCommand = this.menuButton;
      }

      this.rightCommand = this.closeButton;
      this.layoutList();
   }

   public final void showAltTab() {
      // gameMode 10 uses tab 4, other modes tab 2; tabIndex / 4 maps these to cache slots 1 and 0.
      if (GameMidlet.gameMode == 10) {
         this.tabIndex = 4;
      } else {
         this.tabIndex = 2;
      }

      // An uncached page is requested and handled later by onListLoaded; a cached one is shown at
      // once.
      if (friendPagesAlt[this.tabIndex / 4] == null) {
         GameCanvas.closeDialog();
         FriendService.getInstance().requestAltPage(this.pageOffsetsAlt[this.tabIndex / 4]);
      } else {
         // A cached tab is asked again as its own kind, whatever list came last.
         this.pageKind = 1;
         this.show();
         friends = friendPagesAlt[this.tabIndex / 4];
      }

      // show laid the list out before friends was switched, so this call lays it out again for the
      // new list.
      this.refreshButtons();
   }

   public final void showPageTab() {
      if (GameMidlet.gameMode == 10) {
         this.tabIndex = 3;
      } else {
         this.tabIndex = 1;
      }

      if (friendPages[this.tabIndex / 2] == null) {
         GameCanvas.closeDialog();
         FriendService.getInstance().requestPage(this.pageOffsets[this.tabIndex / 2]);
      } else {
         this.pageKind = 0;
         this.show();
         friends = friendPages[this.tabIndex / 2];
      }

      this.refreshButtons();
   }

   public final void showFriendsTab() {
      this.tabIndex = 0;
      // With no friend list yet, it is requested and awaitingLoad makes onListLoaded open this
      // screen.
      if (pendingFriends == null) {
         GameCanvas.closeDialog();
         FriendService.getInstance().requestFriends();
         this.awaitingLoad = true;
      } else {
         if (GameCanvas.currentScreen != this) {
            this.previousScreen = GameCanvas.currentScreen;
         }

         // Unlike the page tabs, friends is switched before show, so the first layout already uses
         // the friend list.
         friends = pendingFriends;
         this.show();
      }

      this.refreshButtons();
   }

   public static Character findPendingById(int id) {
      // Linear search of the friend list by id that returns null when absent; pendingFriends has
      // to be loaded first.
      int count = pendingFriends.size();

      for(int index = 0; index < count; ++index) {
         Character friend;
         if ((friend = (Character)pendingFriends.elementAt(index)).id == id) {
            return friend;
         }
      }

      return null;
   }

   /**
    * Clears all three commands and stops any drag before leaving; on map 25 it goes to
    * GameResources instead of previousScreen.
    */
   static void close(FriendListScreen screen) {
      screen.centerCommand = null;
      screen.rightCommand = null;
      screen.leftCommand = null;
      GameCanvas.scroller.dragging = false;
      if (MapData.mapId == 25) {
         GameResources.getInstance().show();
      } else {
         screen.previousScreen.show();
      }

   }

   static {
      // Registers the class with id 18 and creates an empty shown list and the two-slot page
      // caches; pendingFriends stays null.
      Static.regClass(18);
      cinitclone();
   }

   public static void cinitclone() {
      friends = new Vector();
      friendPages = new Vector[2];
      friendPagesAlt = new Vector[2];
   }
}
