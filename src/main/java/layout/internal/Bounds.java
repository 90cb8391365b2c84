/*
 * A Box used for node bounds, adding the half width that Lookup.pointOf adds to x to reach the
 * centre.
 */
package layout.internal;

import layout.geom.Box;

/**
 * The bounds of a node.
 */
public class Bounds extends Box {
	public Bounds(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	public double getHalfWidth() {
		return getWidth() / 2;
	}
}
