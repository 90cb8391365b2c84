/*
 * Compares ints through Integer.compare, which returns a negative number, zero or a positive
 * number.
 */
package layout.util;

public final class Ordering {
	private Ordering() {
	}

	public static int compare(int a, int b) {
		return Integer.compare(a, b);
	}
}
