package game;

/** The friend list's "Menu": opens its pop-up menu. */
public final class MenuAction implements Action {
   private FriendListScreen owner;

   MenuAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.openMenu();
   }
}
