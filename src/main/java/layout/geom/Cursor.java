package layout.geom;

import java.util.List;

/**
 * Walks the points of a path; hasNext tells whether it stands on one.
 */
public class Cursor {
	private final List<Point> points;
	private int index;

	/**
	 * Holds the given list itself and starts at index 0, the first point.
	 */
	Cursor(List<Point> points) {
		this.points = points;
	}

	public boolean hasNext() {
		return index < points.size();
	}

	public Point getPoint() {
		return points.get(index);
	}

	public void advance() {
		index++;
	}
}
