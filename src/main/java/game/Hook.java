package game;

import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * A fishing rod on the map (an element of GameWorld.entities): the pole in its owner's hands and
 * the line, pointCount points from the pole's tip to the float. The float flies out when the rod
 * is thrown, rests on the water, bobs under a biting fish and is reeled back in at the end.
 * FishingScreen creates the rods and drives them; the world updates and paints them.
 */
public final class Hook {
	public static int pointCount = 8;
	/** Frames the float takes to fly out. */
	private static final int FLIGHT = 10;
	public boolean finished;
	public boolean biting;
	/** Another player's rod, seen before its owner took the rod in hand here. */
	public boolean remote;
	/** Item id of the fish on the hook; -1 when it got away. */
	public int catchId;
	/** 0 while the rod is in hand, 1 once the line is out. */
	public int phase;
	/** How far in front of its owner the float lands. */
	public int length = 125;
	/** Frames of the float's flight so far; -1 while it lies on the water. */
	public int step = -1;
	/** Frame of the biting fish (FishingScreen.hookSprite): 0 and 1 while it bites, 2 caught. */
	public int frame;
	public Character owner;
	/** The line's points, the float last; first is x, second is y. */
	public Range[] points;
	/** The points as they were the frame before. */
	public Range[] prevPoints;
	/** 0 pulls the rod up, 1 holds it still. */
	private int animation = 1;
	private int ticks;

	public Hook() {
		reset();
	}

	/**
	 * Sets the pose of the rod and of its owner: 0 pulls (owner state 2), 1 holds the line out and
	 * waits (owner state 13).
	 */
	public final void setAnimation(int anim) {
		animation = anim;
		if (owner != null)
			owner.state = (byte) (anim == 0 ? 2 : 13);
	}

	/** Puts the rod in c's hands. */
	public final void attach(Character c) {
		owner = c;
		remote = false;
	}

	/** Throws the line: the float flies out length pixels in front of the owner. */
	public final void start() {
		reset();
		biting = false;
		finished = false;
		catchId = 0;
		phase = 1;
		step = 0;
		setAnimation(1);
	}

	/** Gathers the whole line at the pole's tip, the rod in hand. */
	public final void reset() {
		points = new Range[pointCount];
		prevPoints = new Range[pointCount];
		int[] tip = tip();
		for (int i = 0; i < pointCount; i++) {
			points[i] = new Range(tip[0], tip[1]);
			prevPoints[i] = new Range(tip[0], tip[1]);
		}
		phase = 0;
		step = -1;
		frame = 0;
	}

	/** The tip of the pole: held out low while waiting, raised while pulling. */
	private int[] tip() {
		if (owner == null)
			return new int[2];
		int side = owner.direction == 0 ? 1 : -1;
		return animation == 0 ? new int[] { owner.x + side * 12, owner.y - 48 } : new int[] { owner.x + side * 20, owner.y - 38 };
	}

	/** One frame: the float flies, bobs or comes back, and the line hangs between tip and float. */
	public final void update() {
		if (owner == null)
			return;
		// The local rod is thrown when the server confirms the cast; another player's rod is
		// thrown as soon as it is seen.
		if (phase == 0) {
			if (owner == GameMidlet.player)
				return;
			if (remote)
				attach(owner);
			start();
		}
		ticks++;
		for (int i = 0; i < pointCount; i++) {
			prevPoints[i].first = points[i].first;
			prevPoints[i].second = points[i].second;
		}
		int[] tip = tip();
		Range end = points[pointCount - 1];
		if (step >= 0) {
			int side = owner.direction == 0 ? 1 : -1;
			int x = owner.x + side * length, y = owner.y;
			step++;
			// The float flies in an arc from the tip to where it lands.
			end.first = tip[0] + (x - tip[0]) * step / FLIGHT;
			end.second = tip[1] + (y - tip[1]) * step / FLIGHT - 40 * step * (FLIGHT - step) / (FLIGHT * FLIGHT / 4);
			if (step >= FLIGHT) {
				end.second = y;
				step = -1;
			}
		} else if (finished) {
			end.first += (tip[0] - end.first) / 4;
			end.second += (tip[1] - end.second) / 4;
		}
		if (biting && !finished)
			frame = ticks / 4 % 2;
		else if (finished)
			frame = 2;
		// A pulled or flying line is taut; a resting one sags.
		int sag = step >= 0 || animation == 0 || finished ? 3 : 14;
		for (int i = 0; i < pointCount - 1; i++) {
			int t = i * 100 / (pointCount - 1);
			points[i].first = tip[0] + (end.first - tip[0]) * t / 100;
			points[i].second = tip[1] + (end.second - tip[1]) * t / 100 + sag * 4 * t * (100 - t) / 10000;
		}
	}

	/** Draws the pole, the line, the float and, while a fish bites or is caught, the fish. */
	public final void paint(Graphics g) {
		if (owner == null)
			return;
		int side = owner.direction == 0 ? 1 : -1;
		int[] tip = tip();
		g.setColor(0x6b4423);
		g.drawLine(owner.x + side * 4, owner.y - 20, tip[0], tip[1]);
		g.drawLine(owner.x + side * 4, owner.y - 21, tip[0], tip[1] - 1);
		if (phase == 0)
			return;
		g.setColor(0xf0f0f0);
		for (int i = 0; i < pointCount - 2; i++)
			g.drawLine(points[i].first, points[i].second, points[i + 1].first, points[i + 1].second);
		// A biting fish pulls the float under and lets it up again.
		Range end = points[pointCount - 1];
		int y = end.second + (biting && !finished ? ticks / 4 % 2 * 3 : 0);
		g.drawLine(points[pointCount - 2].first, points[pointCount - 2].second, end.first, y);
		FishingScreen screen = FishingScreen.getInstance();
		if (screen.floatImage != null)
			g.drawImage(screen.floatImage, end.first, y, Graphics.HCENTER | Graphics.VCENTER);
		if (biting && (!finished || catchId > 0) && screen.hookSprite.image != null)
			screen.hookSprite.draw(frame, end.first, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
