package game;

/** The friend list's "Xem Thêm": asks for the next page. */
public final class ViewMoreAction implements Action {
   private FriendListScreen owner;

   ViewMoreAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.loadNextPage();
   }
}
