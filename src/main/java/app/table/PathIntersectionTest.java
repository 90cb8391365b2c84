/*
 * Declares a test of a path against a graph edge at a point, giving both a yes-or-no answer and a
 * count.
 */
package app.table;

import java.awt.geom.GeneralPath;

import app.graph.Edge;
import layout.graph.Graph;

public interface PathIntersectionTest {
	boolean intersects(final Graph graph, final Edge edge, final GeneralPath path,
			final double x, final double y);

	int countIntersections(final Graph graph, final Edge edge,
			final GeneralPath path, final double x, final double y);
}
