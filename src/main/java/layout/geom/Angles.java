package layout.geom;

import java.awt.geom.Rectangle2D;

public final class Angles {
	private Angles() {
	}

	/**
	 * The angle of the vector in degrees, from 0 up to 360.
	 */
	public static double of(Vector2 v) {
		double angle = Math.toDegrees(Math.atan2(v.getY(), v.getX()));
		// atan2 gives -180 to 180 degrees; adding 360 to negatives maps -90 to 270.
		return angle < 0 ? angle + 360 : angle;
	}

	/**
	 * Stores the union of a and b in dest; an empty a counts as nothing, so dest becomes b.
	 */
	public static void accumulate(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
		if (a.isEmpty()) {
			dest.setRect(b);
		} else {
			Rectangle2D.union(a, b, dest);
		}
	}
}
