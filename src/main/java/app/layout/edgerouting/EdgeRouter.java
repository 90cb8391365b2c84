package app.layout.edgerouting;

import java.util.Arrays;

import app.layout.routing.polyline.GridSettings;
import app.layout.routing.polyline.RoutingConfiguration;
import app.table.LayoutGraph;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.graph.DataMap;
import layout.graph.Layer;
import layout.internal.LayouterKeys;
import layout.internal.Lookup;

/**
 * Base of the edge routing modules. Its route is a stand-in for the polyline router: a plain
 * orthogonal router (see route).
 */
public abstract class EdgeRouter extends SelectionScopeModule {
	/**
	 * Off by default, so route returns without touching any path until this is set to true.
	 */
	private boolean routingEnabled;

	protected EdgeRouter(String name) {
		super(name);
	}

	public void setRoutingEnabled(boolean routingEnabled) {
		this.routingEnabled = routingEnabled;
	}

	/**
	 * Stand-in for the polyline router, which would outgrow all its callers. Each edge in the
	 * configuration's scope gets an orthogonal path: it leaves its source's centre vertically, runs
	 * horizontally halfway between the two nodes and enters its target's centre vertically. With a
	 * grid its bends lie on the grid. Edges out of scope keep their paths; the other settings are not
	 * used.
	 */
	public void route(RoutingConfiguration config) {
		if (!routingEnabled) {
			return;
		}
		LayoutGraph graph = getLayoutGraph();
		DataMap selectedEdges = graph.getDataMap(LayouterKeys.SELECTED_EDGES_KEY);
		DataMap selectedNodes = graph.getDataMap(LayouterKeys.SELECTED_NODES_KEY);
		GridSettings grid = config.getGrid();
		for (Layer edge : graph.getEdges()) {
			// && binds tighter than ||. Scope 2 skips edges not marked selected. Scope 4 skips an
			// edge unless it or one of its ends is marked in the node map. Any other scope routes
			// every edge.
			if (config.getScope() == 2 && !accepts(selectedEdges, edge) || config.getScope() == 4
					&& !(accepts(selectedNodes, edge) || accepts(selectedNodes, edge.getSource()) || accepts(selectedNodes, edge.getTarget()))) {
				continue;
			}
			Point source = Lookup.pointOf(graph, edge.getSource());
			Point target = Lookup.pointOf(graph, edge.getTarget());
			double x1 = grid == null ? source.x : grid.snapX(source.x);
			double x2 = grid == null ? target.x : grid.snapX(target.x);
			// Example: source y 10 and target y 50 give 30. A grid with origin 0 and spacing 25
			// snaps that to 25.
			double y = (source.y + target.y) / 2;
			y = grid == null ? y : grid.snapY(y);
			// Equal snapped x values give a straight two-point path. Otherwise the path has four
			// points and two bends.
			graph.setLaneSet(edge, new LaneSet(x1 == x2 ? Arrays.asList(new Point(x1, source.y), new Point(x2, target.y))
					: Arrays.asList(new Point(x1, source.y), new Point(x1, y), new Point(x2, y), new Point(x2, target.y))));
		}
	}

	/**
	 * A missing map, or a value that is not TRUE, counts as not selected.
	 */
	private static boolean accepts(DataMap provider, Object o) {
		return provider != null && Boolean.TRUE.equals(provider.get(o));
	}
}
