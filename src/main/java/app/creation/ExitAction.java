/*
 * Callback that opens the item list's alternate list, then clears the menu's left item.
 */
package app.creation;

public final class ExitAction implements Callback {
	private Menu owner;
	
	ExitAction(Menu screen) {
		this.owner = screen;
	}
	
	public final void execute() {
		ItemListScreen.getInstance().openAltList();
		this.owner.leftItem = null;
	}
}
