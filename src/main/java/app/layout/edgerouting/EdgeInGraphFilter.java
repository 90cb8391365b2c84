/*
 * Answers true only for an Edge that the layout graph contains; PolylineEdgeRouter installs it
 * under the selected-edges key when the graph has no such map.
 */
package app.layout.edgerouting;

import app.data.BooleanDataProvider;
import app.table.LayoutGraph;
import app.graph.Edge;

class EdgeInGraphFilter extends BooleanDataProvider {
	private final LayoutGraph graph;
	private final SelectionScopeModule module;

	EdgeInGraphFilter(final SelectionScopeModule module, final LayoutGraph graph) {
		this.module = module;
		this.graph = graph;
	}
	
	public boolean getBool(final Object o) {
		return o instanceof Edge && this.graph.containsEdge((Edge)o);
	}
}
