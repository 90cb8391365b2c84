/*
 * Wraps one fixed value with package-private prev and next links that Bag sets; getNext returns
 * null at the tail.
 */
package layout.graph;

/**
 * A cell of a Bag.
 */
public class ListCell {
	private final Object value;
	ListCell prev;
	ListCell next;

	ListCell(Object value) {
		this.value = value;
	}

	public ListCell getNext() {
		return next;
	}

	public Object getValue() {
		return value;
	}
}
