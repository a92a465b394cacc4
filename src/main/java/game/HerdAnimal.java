package game;

/** A herd animal (kind 51 or 52): the counters tell how many of each kind the farm has. */
public final class HerdAnimal extends Animal {
	public static int firstCount;
	public static int secondCount;
	public static int total;

	public HerdAnimal(int index, byte kind) {
		this.kind = kind;
		if (kind == 51)
			firstCount++;
		else
			secondCount++;
		total++;
	}
}
