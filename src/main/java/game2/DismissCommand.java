/*
 * Command that brings FriendListScreen back to its friends page and clears the left command on its
 * Labels.
 */
package game2;

public final class DismissCommand implements Command {

    private Labels menu;

    DismissCommand(Labels menu) {
        this.menu = menu;
    }

    @Override
    public void execute() {
        FriendListScreen.getInstance().showFriendsPage();
        this.menu.leftCommand = null;
    }

}
