package app.table;

import app.graph.Edge;
import layout.graph.Agent;
import layout.internal.Network;

/**
 * The graph that the layout modules run on.
 */
public class LayoutGraph extends Network {
	public boolean containsNode(final Agent node) {
		// Uses the contains of whatever getNodes returns, so membership follows that collection's
		// equality.
		return getNodes().contains(node);
	}

	public boolean containsEdge(final Edge edge) {
		return getEdges().contains(edge);
	}
}
