package layout.internal;

import java.awt.geom.Rectangle2D;

import layout.graph.Bag;

/**
 * A chain of closed nodes and the box around them.
 */
class Chain {
	final Bag nodes = new Bag();
	/**
	 * Starts as an empty 0 by 0 rectangle at the origin.
	 */
	final Rectangle2D offset = new Rectangle2D.Double();
}
