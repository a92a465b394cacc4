package game;

/** The farm's pet (kind 53). */
public final class PetAnimal extends Animal {
	public static int count;

	public PetAnimal(int index) {
		count++;
	}
}
