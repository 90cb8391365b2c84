package app.layout.routing.polyline;

/**
 * A grid: its origin and the spacing of its lines.
 */
public class GridSettings {
	private final double originX;
	private final double originY;
	private final double spacing;

	public GridSettings(double originX, double originY, double spacing) {
		this.originX = originX;
		this.originY = originY;
		this.spacing = spacing;
	}

	public double getSpacing() {
		return spacing;
	}

	/**
	 * The nearest vertical grid line to x.
	 */
	public double snapX(double x) {
		// Example: origin 10, spacing 20, x 37 gives round(1.35) = 1, so 30. Math.round takes a
		// half up: x 40 gives 50.
		return originX + Math.round((x - originX) / spacing) * spacing;
	}

	/**
	 * The nearest horizontal grid line to y.
	 */
	public double snapY(double y) {
		return originY + Math.round((y - originY) / spacing) * spacing;
	}
}
