/*
 * Answers true for an Edge when the layout graph contains its source node or its target node, and
 * false for any object that is not an Edge; PolylineEdgeRouter installs it under the
 * selected-nodes key.
 */
package app.layout.edgerouting;

import app.data.BooleanDataProvider;
import app.table.LayoutGraph;
import app.graph.Edge;

class EdgeEndpointInGraphFilter extends BooleanDataProvider {
	private final LayoutGraph graph;
	private final SelectionScopeModule module;

	EdgeEndpointInGraphFilter(final SelectionScopeModule module, final LayoutGraph graph) {
		this.module = module;
		this.graph = graph;
	}
	
	public boolean getBool(final Object o) {
		if (o instanceof Edge) {
			final Edge edge = (Edge)o;
			return this.graph.containsNode(edge.getSource()) || this.graph.containsNode(edge.getTarget());
		}
		return false;
	}
}
