package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A person of the game: a player on the map, a friend in a list or a player at a table. Its
 * avatar is drawn from the items it wears.
 */
public class Character extends Direction {
	public int id;
	public byte state;
	/** The worn items' look; null until the avatar is built. */
	public int[] appearance;
	public int rating;
	public boolean online;
	public int level;
	public int levelPercent;
	public String status = "";
	public boolean waiting;
	public int score;
	/** [0] cash, [1] the farm account. */
	public int[] money = new int[2];
	public byte bagSize;
	public byte bagLevel;
	/** 1 or 2. */
	public byte gender = 1;
	/** Worn items (Item). */
	public Vector items = new Vector();
	public int mode;
	public int phase;
	/** 1 while the avatar smiles. */
	public byte avatar;

	public Character() {
		width = 16;
		height = 40;
	}

	public final void addItem(Item item) {
		items.addElement(item);
		appearance = null;
	}

	public final void setAvatar(byte avatar) {
		this.avatar = avatar;
	}

	/** Rebuilds the look from the worn items. */
	public final void refreshView() {
		appearance = new int[6];
		for (int i = 0; i < items.size(); i++) {
			Wearable w = Assets.getWearable(((Item) items.elementAt(i)).itemId);
			if (w != null && w.type / 10 <= 5)
				appearance[w.type / 10] = 0x404040 + (w.id * 0x2f6b1d & 0xbfbfbf);
		}
	}

	public final void init() {
		refreshView();
	}

	public final void tick() {
		frame = (byte) ((frame + 1) % 8);
	}

	/** Stands up from the fishing pose. */
	public final void resetPose() {
		moveState = MV_IDLE;
		frame = 0;
		state = 0;
	}

	/** Goes to x, y to fish from there, rod in hand: state 2, the pose of Hook.setAnimation(0). */
	public final void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
		state = 2;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final int getMoney() {
		return money[0];
	}

	public final void setMoney(int money) {
		this.money[0] = money;
	}

	public final void setCash(int cash) {
		money[0] = cash;
	}

	/** Draws the avatar standing on x, y: legs, body, face and hair in the worn items' colours. */
	public final void drawAvatar(Graphics g, int x, int y, boolean mirrored) {
		if (appearance == null)
			refreshView();
		int step = moveState == MV_MOVING ? (frame / 2 % 2) * 2 : 0;
		g.setColor(appearance[1]);
		g.fillRect(x - 5, y - 12, 4, 12 - step);
		g.fillRect(x + 1, y - 12, 4, 10 + step);
		g.setColor(appearance[2]);
		g.fillRect(x - 7, y - 26, 14, 14);
		g.setColor(0xf0c8a0);
		g.fillArc(x - 7, y - 40, 14, 14, 0, 360);
		g.setColor(appearance[3] == 0 ? 0 : appearance[3]);
		int eye = (direction == 0) != mirrored ? 2 : -4;
		g.fillRect(x + eye, y - 35, 2, 2);
		if (avatar == 1)
			g.drawArc(x - 3, y - 33, 6, 4, 180, 180);
		g.setColor(appearance[5]);
		if (gender == 2)
			g.fillRect(x - 8, y - 40, 16, 12);
		else
			g.fillArc(x - 7, y - 42, 14, 8, 0, 180);
	}
}
