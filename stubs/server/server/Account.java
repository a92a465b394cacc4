package server;

import java.util.Hashtable;
import java.util.Vector;

/** What the server stand-in keeps of an account: its character, bag and place on the map. */
final class Account {
	final int id;
	final String name;
	boolean hasCharacter;
	byte gender = 1;
	/** Ids of the worn items. */
	short[] look = new short[0];
	int cash = 5000;
	int gold = 200;
	/** Bag: item id (Integer) to count (Integer). */
	final Hashtable bag = new Hashtable();
	final Vector friends = new Vector();
	int mapId = -1;
	/** The zone of the map it is in: it sees the people of that zone only. */
	int zone;
	/** Worn tools: item id (Integer) to count (Integer). */
	final Hashtable worn = new Hashtable();
	int x = 60;
	int row = 5;

	Account(int id, String name) {
		this.id = id;
		this.name = name;
		bag.put(new Integer(101), new Integer(3));
		bag.put(new Integer(104), new Integer(5));
		bag.put(new Integer(105), new Integer(2));
	}

	int count(int itemId) {
		Integer n = (Integer) bag.get(new Integer(itemId));
		return n == null ? 0 : n.intValue();
	}

	void add(int itemId, int n) {
		int left = count(itemId) + n;
		if (left > 0)
			bag.put(new Integer(itemId), new Integer(left));
		else
			bag.remove(new Integer(itemId));
	}
}
