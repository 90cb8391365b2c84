package layout.graph;

/**
 * Walks the values of a Bag; hasNext tells whether it stands on one.
 */
public class PathIterator {
	private ListCell cell;

	/**
	 * A null cell, as from an empty bag, means nothing to walk.
	 */
	PathIterator(ListCell cell) {
		this.cell = cell;
	}

	public boolean hasNext() {
		return cell != null;
	}

	public Object current() {
		return cell.getValue();
	}

	public void advance() {
		cell = cell.getNext();
	}
}
