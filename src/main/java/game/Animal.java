package game;

/** An animal of the farm (command 61). */
public class Animal {
	public byte kind;
	public int serial;
	public byte growth;
	public byte hunger;
	public boolean hungry;
	public boolean[] flags = new boolean[2];
	/** Its place on the map, in pixels, and which way it walks. */
	public int x;
	public int y;
	public int step = 1;
}
