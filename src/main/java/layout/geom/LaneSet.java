package layout.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline path: its points from the first to the last, and the segments between them.
 */
public class LaneSet {
	private final List<Point> points;

	public LaneSet(List<Point> points) {
		// Copies the points, so later changes to the caller's list leave the path as it is.
		this.points = new ArrayList<>(points);
	}

	public int segmentCount() {
		// One point gives 0 segments; an empty list gives -1.
		return points.size() - 1;
	}

	public Segment segment(int index) {
		// index runs from 0 to segmentCount() - 1 and joins points index and index + 1.
		return new Segment(points.get(index), points.get(index + 1));
	}

	public RouteIterator iterator() {
		return new RouteIterator(this);
	}

	public Cursor cursor() {
		return new Cursor(points);
	}
}
