package layout.geom;

/**
 * A direction in the plane.
 */
public class Vector2 {
	private final double x;
	private final double y;

	public Vector2(double x, double y) {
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
	 * The direction of a turned back by the direction of b, so its angle is the angle between them.
	 */
	public static Vector2 difference(Vector2 a, Vector2 b) {
		// Multiplies a by the conjugate of b: a (0,1) and b (1,0) give (0,1), 90 degrees.
		return new Vector2(a.x * b.x + a.y * b.y, a.y * b.x - a.x * b.y);
	}
}
