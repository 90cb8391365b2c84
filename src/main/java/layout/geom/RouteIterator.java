package layout.geom;

/**
 * Walks the segments of a path; hasNext tells whether it stands on one.
 */
public class RouteIterator {
	private final LaneSet lanes;
	private int index;

	/**
	 * Starts at the first segment; a path of fewer than two points has none.
	 */
	RouteIterator(LaneSet lanes) {
		this.lanes = lanes;
	}

	public boolean hasNext() {
		return index < lanes.segmentCount();
	}

	public Segment current() {
		return lanes.segment(index);
	}

	public void advance() {
		index++;
	}
}
