/*
 * Keeps the head, the tail and a running size. add appends at the tail, and remove unlinks a cell
 * without any search.
 */
package layout.graph;

/**
 * A doubly linked list whose cells can be removed in constant time.
 */
public class Bag {
	private ListCell head;
	private ListCell tail;
	private int size;

	public void add(Object value) {
		ListCell cell = new ListCell(value);
		if (tail == null) {
			head = cell;
		} else {
			tail.next = cell;
			cell.prev = tail;
		}
		tail = cell;
		size++;
	}

	/**
	 * The cell must belong to this bag. Its neighbours are joined to each other, and the head or
	 * tail moves when the cell was at an end.
	 */
	public void remove(ListCell cell) {
		if (cell.prev == null) {
			head = cell.next;
		} else {
			cell.prev.next = cell.next;
		}
		if (cell.next == null) {
			tail = cell.prev;
		} else {
			cell.next.prev = cell.prev;
		}
		size--;
	}

	public ListCell head() {
		return head;
	}

	/**
	 * An empty bag has a null head, so calling first on it throws NullPointerException.
	 */
	public Object first() {
		return head.getValue();
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public PathIterator iterator() {
		return new PathIterator(head);
	}
}
