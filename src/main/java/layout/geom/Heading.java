package layout.geom;

/**
 * An oriented box: its anchor is the lower left corner when upright, its up direction is (dx, dy)
 * with (0,-1) upright, and it is width long along its baseline and height tall.
 */
public class Heading {
	private Point point;
	private double dx = 0;
	private double dy = -1;
	private final double width;
	private final double height;

	/**
	 * A new heading is upright; use at to keep a turned direction.
	 */
	public Heading(Point point, double width, double height) {
		this.point = point;
		this.width = width;
		this.height = height;
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	/**
	 * Sets the up direction.
	 */
	public void setLocation(double dx, double dy) {
		// The pair is used as given, not normalized, so corners scale with its length; pass a unit
		// vector.
		this.dx = dx;
		this.dy = dy;
	}

	public double getDx() {
		return dx;
	}

	public double getDy() {
		return dy;
	}

	public double getWidth() {
		return width;
	}

	/**
	 * The box's height.
	 */
	public double getSpeed() {
		return height;
	}

	/**
	 * The same box with the same direction at another anchor.
	 */
	public Heading at(Point anchor) {
		// Unlike the constructor, this keeps the up direction.
		Heading moved = new Heading(anchor, width, height);
		moved.setLocation(dx, dy);
		return moved;
	}

	/**
	 * The same box turned upside down.
	 */
	public Heading getOpposite() {
		// The far corner becomes the anchor and up is reversed, so the box covers the same area.
		Heading opposite = new Heading(corner(width, height), width, height);
		opposite.setLocation(-dx, -dy);
		return opposite;
	}

	/**
	 * The axis-parallel box around this one.
	 */
	public Box getNode() {
		// The fifth sample, the centre, lies inside, so only the four corners are scanned.
		Point[] corners = sample(this);
		double minX = corners[0].x, minY = corners[0].y, maxX = minX, maxY = minY;
		for (int i = 1; i < 4; i++) {
			minX = Math.min(minX, corners[i].x);
			minY = Math.min(minY, corners[i].y);
			maxX = Math.max(maxX, corners[i].x);
			maxY = Math.max(maxY, corners[i].y);
		}
		return new Box(minX, minY, maxX - minX, maxY - minY);
	}

	// the point w along the baseline and h up from the anchor
	private Point corner(double w, double h) {
		// The baseline runs along (-dy, dx). Upright at (0,0), corner(40,10) is (40,-10).
		return new Point(point.x - dy * w + dx * h, point.y + dx * w + dy * h);
	}

	/**
	 * The four corners and the centre.
	 */
	public static Point[] sample(Heading h) {
		return new Point[] { h.point, h.corner(h.width, 0), h.corner(h.width, h.height), h.corner(0, h.height),
				h.corner(h.width / 2, h.height / 2) };
	}

	/**
	 * Whether the segment runs through the box around the heading grown by grow on each side (a
	 * negative grow shrinks it).
	 */
	public static boolean matches(Heading h, Segment s, double grow) {
		Box b = h.getNode();
		// A segment that only touches the grown box, or has zero length, gives 0 and does not
		// match.
		return new Box(b.getX() - grow, b.getY() - grow, b.getWidth() + 2 * grow, b.getHeight() + 2 * grow).lengthInside(s) > 0;
	}
}
