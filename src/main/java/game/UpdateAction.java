package game;

/** The friend list's "Cập nhật": asks for the shown page again. */
public final class UpdateAction implements Action {
   private FriendListScreen owner;

   UpdateAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.reloadPage();
   }
}
