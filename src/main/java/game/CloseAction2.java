package game;

/** The friend list's "Đóng": closes the list. */
public final class CloseAction2 implements Action {
   private FriendListScreen owner;

   CloseAction2(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      FriendListScreen.close(this.owner);
   }
}
