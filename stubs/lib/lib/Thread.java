/*
 * Stand-in for the porting runtime's thread helper: sleep as java.lang.Thread does it.
 */
package lib;

public final class Thread {
	public static void sleep(long ms) throws InterruptedException {
		java.lang.Thread.sleep(ms);
	}
}
