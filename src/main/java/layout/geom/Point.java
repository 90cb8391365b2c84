/*
 * Holds a point whose coordinates never change, readable through the public fields or the getters.
 */
package layout.geom;

/**
 * A point in the plane.
 */
public class Point {
	public final double x;
	public final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * Averages each coordinate, so (0,0) and (10,4) give (5,2).
	 */
	public static Point midpoint(Point a, Point b) {
		return new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
	}
}
