package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entry of the fishing record list (FishingScreen.showInfo): a player's record as the server
 * keeps it. Its cell shows the rarest fish caught; selected, it writes the record under the list.
 */
public final class InfoAction extends ChatMenu {
	private final Character player;
	/** Bites that got away, in percent. */
	private final byte lostPercent;
	/** Kinds of fish caught. */
	private final byte kinds;
	/** Fish landed. */
	private final int landed;
	/** Item id of the rarest fish caught; 0 when none. */
	private final short rarestFish;

	InfoAction(FishingScreen owner, String label, Action action, Character player, byte lostPercent, byte kinds, int landed, short rarestFish) {
		super(label, action);
		this.player = player;
		this.lostPercent = lostPercent;
		this.kinds = kinds;
		this.landed = landed;
		this.rarestFish = rarestFish;
	}

	public final void paint(Graphics g, int x, int y) {
		ItemDef fish = rarestFish > 0 ? Assets.findItem(rarestFish) : null;
		if (fish == null || fish.frameIndex >= Assets.frames.length)
			return;
		Frame f = Assets.frames[fish.frameIndex];
		g.drawImage(Image.createImage(Assets.imageSet(f.imageId).image, f.x, f.y, f.width, f.height, 0), x + 12, y + 12, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onSelect() {
		if (!MenuHost.active)
			return;
		MenuHost.clear();
		ItemDef fish = rarestFish > 0 ? Assets.findItem(rarestFish) : null;
		MenuHost.addLine(player.name);
		MenuHost.addLine("Đã câu được: " + landed + " con (" + kinds + " loại)");
		MenuHost.addLine("Tỉ lệ trật: " + lostPercent + "%");
		MenuHost.addLine("Cá hiếm nhất: " + (fish != null ? fish.name : "chưa có"));
	}
}
