package game;

/** A pair of ints: a first and an end (exclusive) row, or a point's two values. */
public final class Range {
	public int first;
	public int second;

	public Range(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
