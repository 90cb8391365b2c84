/*
 * Holds an axis-parallel box that never changes after it is built, and returns itself as its own
 * bounds. lengthInside clips a segment against the box's four sides and measures the part that is
 * left.
 */
package layout.geom;

/**
 * An axis-parallel box.
 */
public class Box implements Node {
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public Box(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public Box getBounds() {
		return this;
	}

	/**
	 * The length of the part of the segment that lies in this box.
	 */
	public double lengthInside(Segment s) {
		// t0 and t1 bound the part of the segment still inside, as fractions of its length from
		// the start; they begin as the whole segment.
		double t0 = 0, t1 = 1;
		// Each pair p[i], q[i] stands for one side: left, right, top, bottom. A p of zero means
		// the segment runs parallel to that side.
		double[] p = { -s.getDx(), s.getDx(), -s.getDy(), s.getDy() };
		double[] q = { s.getStart().x - x, x + width - s.getStart().x, s.getStart().y - y, y + height - s.getStart().y };
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				// A segment parallel to a side and on its outer side misses the box entirely.
				if (q[i] < 0) {
					return 0;
				}
			} else if (p[i] < 0) {
				// A negative p means the segment enters across this side, so the entry fraction
				// can only rise.
				t0 = Math.max(t0, q[i] / p[i]);
			} else {
				// A positive p means it leaves across this side, so the exit fraction can only
				// fall.
				t1 = Math.min(t1, q[i] / p[i]);
			}
		}
		// For box (0,0,10,10) and segment (-5,5) to (5,5), t0 becomes 0.5 and t1 stays 1, giving
		// 0.5 times 10, which is 5. Touching only an edge gives 0.
		return t0 < t1 ? (t1 - t0) * s.length() : 0;
	}
}
