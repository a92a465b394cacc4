/*
 * Refuses with a full-zone message when unlocked at the owner's index is zero; otherwise runs the
 * right item, prepares the zone change and plays the effect.
 */
package app.creation;

import app.creation.main.Game;

public final class ZoneAction implements Callback {
	private Zone owner;
	ZoneAction(Zone screen) { 
		this.owner = screen;
	}
	
	public final void execute() {
		Zone zone = this.owner;
		BaseScreen owner = zone;
		if (zone.unlocked[owner.index] == 0) {
			Game.showMessage("Khu vực đã đầy.");
			return;
		}
		owner.rightItem.action.execute();
		Game.prepareZoneChange();
		EffectPlayer.getInstance().play(GameWorld.zones, owner.index);
	}
}
