package game;

import java.util.Vector;

/**
 * Registry of the classes whose statics are set up: each registered class adds its id once, when
 * its static block runs.
 */
public final class Static {
	private static Vector staticvector = new Vector();

	public static void regClass(int id) {
		staticvector.addElement(new Integer(id));
	}
}
