package game;

/** The farm's guard dog (kind 50). */
public final class GuardAnimal extends Animal {
	public static int count;
	public static int state;
	public static int index;

	public GuardAnimal(int index) {
		count++;
	}
}
