/*
 * Wraps a fixed text that toString returns unchanged.
 */
package app.table;

final class NamedToken {
	private final String text;

	NamedToken(final String text) {
		this.text = text;
	}

	public String toString() {
		return this.text;
	}
}
