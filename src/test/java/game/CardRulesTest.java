/*
 * Checks the card rules through CardRules: classify turns a set of card codes into a kind of play
 * or -1, canBeat decides whether one classified play beats another, and isInstantWin judges a
 * dealt hand of 13 cards against a flag for the first game. The helpers build card codes from rank
 * and suit, so each case is written as ranks.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CardRulesTest {
	/** A card from its rank (3..10, 11 J, 12 Q, 13 K, 14 A, 15 the 2) and suit 0..3 (♠ ♣ ♦ ♥). */
	private static byte c(int rank, int suit) {
		return (byte) ((rank - 3) * 4 + suit);
	}

	private static byte[] cards(byte... values) {
		return values;
	}

	/**
	 * Both sides are classified here because canBeat takes each play's kind alongside its cards.
	 */
	private static boolean beats(byte[] play, byte[] table) {
		return CardRules.canBeat(play, CardRules.classify(play), table, CardRules.classify(table));
	}

	/**
	 * used counts the cards already made of each rank, so a repeated rank takes suits 0, 1, 2 in
	 * turn: hand(15,15) gives codes 48 and 49.
	 */
	private static Vector hand(int... ranks) {
		Vector v = new Vector();
		int[] used = new int[16];
		for (int i = 0; i < ranks.length; i++)
			v.addElement(new Card(c(ranks[i], used[ranks[i]]++)));
		return v;
	}

	@Test
	public void eachKindOfPlayIsClassifiedAndTheOthersAreNone() {
		assertEquals(CardRules.SINGLE, CardRules.classify(cards(c(15, 3))));
		assertEquals(CardRules.PAIR, CardRules.classify(cards(c(7, 0), c(7, 3))));
		assertEquals(CardRules.TRIPLE, CardRules.classify(cards(c(9, 0), c(9, 1), c(9, 2))));
		assertEquals(CardRules.FOUR, CardRules.classify(cards(c(5, 0), c(5, 1), c(5, 2), c(5, 3))));
		assertEquals("unsorted, up to the ace", CardRules.STRAIGHT, CardRules.classify(cards(c(14, 0), c(12, 2), c(13, 1))));
		assertEquals(CardRules.PAIRS, CardRules.classify(cards(c(4, 0), c(4, 1), c(5, 0), c(5, 3), c(6, 1), c(6, 2))));
		assertEquals("two different cards", -1, CardRules.classify(cards(c(4, 0), c(5, 0))));
		assertEquals("a straight through the 2", -1, CardRules.classify(cards(c(13, 0), c(14, 0), c(15, 0))));
		assertEquals("a gap in the straight", -1, CardRules.classify(cards(c(3, 0), c(4, 0), c(6, 0))));
		assertEquals("pairs with a gap", -1, CardRules.classify(cards(c(4, 0), c(4, 1), c(5, 0), c(5, 3), c(7, 1), c(7, 2))));
		// Only two pairs give -1, while the three pairs above are PAIRS, so a run of pairs needs
		// more than two.
		assertEquals("two consecutive pairs", -1, CardRules.classify(cards(c(4, 0), c(4, 1), c(5, 0), c(5, 3))));
		assertEquals(-1, CardRules.classify(new byte[0]));
		// typeNames holds one entry per kind code from 0 to FOUR.
		assertEquals(CardRules.typeNames.length, CardRules.FOUR + 1);
	}

	@Test
	public void aPlayBeatsTheSameKindWithAHigherTopCardOnly() {
		// Codes 31 against 30: the same rank, and the higher suit wins.
		assertTrue("suit decides between equal ranks", beats(cards(c(10, 3)), cards(c(10, 2))));
		assertFalse(beats(cards(c(10, 2)), cards(c(10, 3))));
		assertTrue(beats(cards(c(8, 0), c(8, 3)), cards(c(8, 1), c(8, 2))));
		// Both straights end on a 7, and the top card c(7,1), code 17, beats c(7,0), code 16.
		assertTrue(beats(cards(c(5, 0), c(6, 0), c(7, 1)), cards(c(5, 1), c(6, 1), c(7, 0))));
		assertFalse("a lower straight", beats(cards(c(4, 0), c(5, 0), c(6, 3)), cards(c(5, 1), c(6, 1), c(7, 0))));
		assertFalse("a longer straight", beats(cards(c(8, 0), c(9, 0), c(10, 0), c(11, 0)), cards(c(5, 1), c(6, 1), c(7, 0))));
		assertFalse("another kind", beats(cards(c(9, 0), c(9, 1)), cards(c(5, 1))));
		assertFalse("no kind at all", beats(cards(c(9, 0), c(10, 1)), cards(c(5, 1))));
	}

	@Test
	public void bombsCutTwosAndEachOtherAsTheSouthernRulesAllow() {
		byte[] two = cards(c(15, 3));
		byte[] pairOfTwos = cards(c(15, 0), c(15, 1));
		byte[] threePairs = cards(c(4, 0), c(4, 1), c(5, 0), c(5, 3), c(6, 1), c(6, 2));
		byte[] four = cards(c(5, 0), c(5, 1), c(5, 2), c(5, 3));
		byte[] fourPairs = cards(c(9, 0), c(9, 1), c(10, 0), c(10, 3), c(11, 1), c(11, 2), c(12, 0), c(12, 1));
		assertTrue(beats(threePairs, two));
		assertFalse(beats(threePairs, pairOfTwos));
		assertFalse("three pairs cut only a 2", beats(threePairs, cards(c(14, 3))));
		assertTrue(beats(four, two));
		assertTrue(beats(four, pairOfTwos));
		assertTrue(beats(four, threePairs));
		assertFalse(beats(threePairs, four));
		assertTrue(beats(fourPairs, four));
		assertTrue(beats(fourPairs, threePairs));
		assertTrue(beats(fourPairs, pairOfTwos));
		assertFalse(beats(four, fourPairs));
		assertFalse("a higher four does not make a lower four beat it",
				beats(four, cards(c(6, 0), c(6, 1), c(6, 2), c(6, 3))));
	}

	@Test
	public void instantWinsOfTheDealtHand() {
		assertTrue("four 2s", CardRules.isInstantWin(hand(15, 15, 15, 15, 3, 4, 5, 7, 8, 9, 10, 12, 13), false));
		// Twelve ranks from 3 to the ace make the dragon; the second 3 is the thirteenth card.
		assertTrue("dragon", CardRules.isInstantWin(hand(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 3), false));
		assertTrue("six pairs", CardRules.isInstantWin(hand(3, 3, 5, 5, 7, 7, 9, 9, 11, 11, 13, 13, 15), false));
		assertTrue("five consecutive pairs", CardRules.isInstantWin(hand(6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 3, 12, 15), false));
		assertTrue("four 3s in the first game", CardRules.isInstantWin(hand(3, 3, 3, 3, 5, 6, 8, 9, 10, 12, 13, 14, 15), true));
		assertFalse("four 3s later", CardRules.isInstantWin(hand(3, 3, 3, 3, 5, 6, 8, 9, 10, 12, 13, 14, 15), false));
		assertFalse("pairs through the 2 are not consecutive",
				CardRules.isInstantWin(hand(11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 3, 4, 6), false));
		// 3 to K and two 2s have no ace, so no dragon, and hold a single pair.
		assertFalse(CardRules.isInstantWin(hand(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 15), false));
	}

}
