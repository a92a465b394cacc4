package game;

import java.util.Random;

/** The game's random numbers, its log and small number helpers. */
public final class Random2 {
	public static Random random = new Random();

	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	public static void log(String s) {
		System.out.println(s);
	}

	public static int abs(int v) {
		return v < 0 ? -v : v;
	}
}
