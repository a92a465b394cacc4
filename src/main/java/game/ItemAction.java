/*
 * Calls owner.select with the entry captured at construction, so each instance always selects that
 * same entry.
 */
package game;

/** Selects an entry */
public final class ItemAction implements Action {
	private GameResources owner;
	private final Entry item;

	ItemAction(GameResources owner, Entry item) {
		this.owner = owner;
		this.item = item;
	}

	public final void run() {
		owner.select(this.item);
	}
}
