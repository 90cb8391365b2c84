/*
 * Finds a node's centre from the network's bounds. A node without bounds of its own counts as 30
 * by 30 at the origin, so it gives (15,15).
 */
package layout.internal;

import layout.geom.Point;
import layout.graph.Agent;

public final class Lookup {
	private Lookup() {
	}

	/**
	 * The centre of the node's bounds.
	 */
	public static Point pointOf(Network network, Agent node) {
		Bounds b = network.getNodeBounds(node);
		return new Point(b.getX() + b.getHalfWidth(), b.getY() + b.getHeight() / 2);
	}
}
