package game;

import java.util.Vector;

/**
 * The rules of Tiến lên miền Nam. A card is a value 0..51: value / 4 is the rank from 3 (0) up to
 * 2 (12), value % 4 the suit ♠ ♣ ♦ ♥, so values order cards by rank, then suit. A play is one of
 * the kinds of typeNames: a single card, a pair, three of a kind, a straight of three or more
 * ranks without a 2, three or more consecutive pairs without a 2, or four of a kind. It beats the
 * play on the table when it is the same kind with as many cards and a higher top card, or when it
 * is a bomb that may cut (chặt) the table: three consecutive pairs cut a single 2; four of a kind
 * cuts a single 2, a pair of 2s and three consecutive pairs; four or more consecutive pairs cut
 * all of these, four of a kind and shorter consecutive pairs.
 */
public final class CardRules {
	public static final byte SINGLE = 0, PAIR = 1, TRIPLE = 2, STRAIGHT = 3, PAIRS = 4, FOUR = 5;
	public static final String[] typeNames = { "Bài lẻ", "Đôi", "Sám cô", "Sảnh", "Đôi thông", "Tứ quý" };
	private static final int TWO = 12;

	/** The kind of play the cards make, or -1 when they make none. */
	public static byte classify(byte[] cards) {
		int n = cards.length;
		if (n == 0)
			return -1;
		byte[] c = new byte[n];
		System.arraycopy(cards, 0, c, 0, n);
		sortCards(c);
		if (n == 1)
			return SINGLE;
		if (c[0] / 4 == c[n - 1] / 4)
			return n == 2 ? PAIR : n == 3 ? TRIPLE : FOUR;
		if (c[n - 1] / 4 == TWO)
			return -1;
		boolean straight = n >= 3;
		for (int i = 1; i < n && straight; i++)
			straight = c[i] / 4 == c[i - 1] / 4 + 1;
		if (straight)
			return STRAIGHT;
		boolean pairs = n >= 6 && n % 2 == 0;
		for (int i = 0; i < n && pairs; i += 2)
			pairs = c[i] / 4 == c[i + 1] / 4 && (i == 0 || c[i] / 4 == c[i - 1] / 4 + 1);
		return pairs ? PAIRS : -1;
	}

	/** Whether cards, of kind type, beat tableCards, of kind tableType, on the table. */
	public static boolean canBeat(byte[] cards, byte type, byte[] tableCards, byte tableType) {
		int n = cards.length, m = tableCards.length;
		if (type == -1)
			return false;
		if (type == tableType && n == m)
			return max(cards) > max(tableCards);
		boolean twos = max(tableCards) / 4 == TWO && (tableType == SINGLE || tableType == PAIR);
		if (type == FOUR)
			return twos || tableType == PAIRS && m == 6;
		if (type == PAIRS && n == 6)
			return twos && tableType == SINGLE;
		if (type == PAIRS && n >= 8)
			return twos || tableType == FOUR || tableType == PAIRS && m < n;
		return false;
	}

	/**
	 * Whether a dealt hand (Card elements) wins at once (tới trắng): four 2s, a dragon straight
	 * from 3 to the ace, six pairs, or five consecutive pairs; in a game where the 3 of spades
	 * rule holds (threeRule), four 3s as well.
	 */
	public static boolean isInstantWin(Vector cards, boolean threeRule) {
		int[] count = new int[13];
		for (int i = 0; i < cards.size(); i++)
			count[((Card) cards.elementAt(i)).value / 4]++;
		if (count[TWO] == 4 || threeRule && count[0] == 4)
			return true;
		int pairs = 0, run = 0, ranks = 0;
		boolean fivePairs = false;
		for (int r = 0; r < 13; r++) {
			pairs += count[r] / 2;
			run = r < TWO && count[r] >= 2 ? run + 1 : 0;
			fivePairs |= run >= 5;
			if (r < TWO && count[r] > 0)
				ranks++;
		}
		return ranks == 12 || pairs >= 6 || fivePairs;
	}

	/** Sorts the card values ascending, in place. */
	public static void sortCards(byte[] cards) {
		for (int i = 1; i < cards.length; i++) {
			byte v = cards[i];
			int j = i - 1;
			for (; j >= 0 && cards[j] > v; j--)
				cards[j + 1] = cards[j];
			cards[j + 1] = v;
		}
	}

	private static int max(byte[] cards) {
		int m = -1;
		for (int i = 0; i < cards.length; i++)
			if (cards[i] > m)
				m = cards[i];
		return m;
	}
}
