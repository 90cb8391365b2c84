/*
 * Holds a directed straight line between two fixed points. dx and dy are signed, end minus start,
 * and Box.lengthInside relies on that sign.
 */
package layout.geom;

/**
 * A straight line from a start point to an end point.
 */
public class Segment {
	private final Point start;
	private final Point end;

	public Segment(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Point getStart() {
		return start;
	}

	public Point getEnd() {
		return end;
	}

	public double getDx() {
		return end.x - start.x;
	}

	public double getDy() {
		return end.y - start.y;
	}

	public double length() {
		return Math.hypot(getDx(), getDy());
	}

	public Vector2 getDirection() {
		return new Vector2(getDx(), getDy());
	}

	/**
	 * Takes the smaller coordinates as the corner and the absolute differences as the size, so
	 * (5,8) to (2,3) gives Box(2,3,3,5).
	 */
	public Box getBox() {
		return new Box(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(getDx()), Math.abs(getDy()));
	}
}
