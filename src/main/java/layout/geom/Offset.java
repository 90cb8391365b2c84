/*
 * Holds a label's width and height, fixed when built; Connection turns them into its Heading's
 * baseline length and height.
 */
package layout.geom;

/**
 * The size of a label.
 */
public class Offset {
	private final double width;
	private final double height;

	public Offset(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
