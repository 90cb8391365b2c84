/*
 * Drives PolylineEdgeRouter on a three-node chain with edges ab and bc. assertScope runs the
 * router under a scope, both with and without a caller's selection provider in the graph. apply
 * pushes one option into the router's Options and reads back the RoutingConfiguration that
 * applyOptions fills. The last test checks which options can be edited. JUnit creates a new
 * instance for each test, so each one gets a fresh graph and router.
 */
package app.layout.edgerouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.layout.routing.polyline.RoutingConfiguration;
import app.options.Options;
import app.table.LayoutGraph;
import layout.graph.Agent;
import layout.graph.DataMap;
import layout.graph.Layer;
import layout.internal.LayouterKeys;

public class PolylineEdgeRouterTest {
	private final LayoutGraph graph = new LayoutGraph();
	private final Agent a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
	private final Layer ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);
	private final PolylineEdgeRouter router = new PolylineEdgeRouter();

	{
		graph.setNodeBounds(a, 0, 0, 30, 30);
		graph.setNodeBounds(b, 107, 93, 30, 30);
		graph.setNodeBounds(c, 251, 3, 30, 30);
	}

	/**
	 * An edge counts as routed once its lane set has more than one segment. assertScope clears
	 * both lane sets to null first, so only the current run's result is seen.
	 */
	private boolean routed(Layer edge) {
		return graph.getLaneSet(edge).segmentCount() > 1;
	}

	// the caller's provider accepts bc or c: only bc is routed and the provider stays; without one
	// the module's own provider routes ab too and is gone after the run
	private void assertScope(String scope, Object key, DataMap callers) {
		graph.setLaneSet(ab, null);
		graph.setLaneSet(bc, null);
		router.getOptions().set("SCOPE", scope);
		graph.set(key, callers);
		router.start(graph);
		assertTrue(routed(bc) && !routed(ab));
		assertSame(callers, graph.getDataMap(key));

		graph.remove(key);
		router.start(graph);
		assertTrue(routed(ab));
		assertNull(graph.getDataMap(key));
	}

	@Test
	public void scopesRouteWhatTheProviderAcceptsAndRemoveOnlyTheModulesOwnProvider() {
		assertScope("SCOPE_SELECTED_EDGES", LayouterKeys.SELECTED_EDGES_KEY, edge -> edge == bc);
		// Only node c is selected here, so bc, which ends at c, is routed and ab is not.
		assertScope("SCOPE_EDGES_AT_SELECTED_NODES", LayouterKeys.SELECTED_NODES_KEY, node -> node == c);
	}

	/**
	 * The options belong to the router and are never reset, so each call keeps every earlier
	 * setting. The grid check below relies on this: GRID_SPACING set in one call reaches the grid
	 * built in the next.
	 */
	private RoutingConfiguration apply(String key, Object value) {
		Options options = router.getOptions();
		options.set(key, value);
		RoutingConfiguration config = new RoutingConfiguration();
		router.applyOptions(config, options);
		return config;
	}

	@Test
	public void applyOptionsMapsEachChoice() {
		String[] scopes = { "SCOPE_ALL_EDGES", "SCOPE_SELECTED_EDGES", "SCOPE_EDGES_AT_SELECTED_NODES" };
		for (int i = 0; i < 3; i++) {
			// The three scopes map to 0, 2 and 4.
			assertEquals(2 * i, apply("SCOPE", scopes[i]).getScope());
		}
		String[] strategies = { "STRATEGY_BALANCED", "STRATEGY_MINIMIZE_BENDS", "STRATEGY_MINIMIZE_CROSSINGS" };
		double[] crossingCosts = { 1, 0, 5 };
		for (int i = 0; i < 3; i++) {
			RoutingConfiguration config = apply("OPTIMIZATION_STRATEGY", strategies[i]);
			// Every strategy keeps a bend cost of 3 and changes only the crossing cost, to 1, 0 or
			// 5.
			assertEquals(3, config.getPolylineSettings().getCostSettings().getBendCost(), 0);
			assertEquals(crossingCosts[i], config.getPolylineSettings().getCostSettings().getCrossingCost(), 0);
		}
		String[] monotonic = { "MONOTONIC_NONE", "MONOTONIC_VERTICAL", "MONOTONIC_HORIZONTAL", "MONOTONIC_BOTH" };
		for (int i = 0; i < 4; i++) {
			assertEquals(i, apply("MONOTONIC_RESTRICTION", monotonic[i]).getPolylineSettings().getMonotonic());
		}
		// A duration of 0 means no limit. Any other value is multiplied by 1000, so 3000000
		// becomes 3000000000.
		assertEquals(Long.MAX_VALUE, apply("MAXIMAL_DURATION", 0).getMaxDuration());
		assertEquals(3000000000L, apply("MAXIMAL_DURATION", 3000000).getMaxDuration());
		// With the grid off, the configuration carries no grid at all.
		assertNull(apply("GRID_ENABLED", false).getGrid());
		apply("GRID_SPACING", 15.0);
		assertEquals(15, apply("GRID_ENABLED", true).getGrid().getSpacing(), 0);
	}

	@Test
	public void dependentOptionsAreEditableOnlyWhileTheirSwitchIsOn() {
		Options options = router.getOptions();
		// GRID_SPACING starts disabled and follows GRID_ENABLED. PREFERRED_POLYLINE_SEGMENT_LENGTH
		// starts enabled and follows ENABLE_POLYLINE_ROUTING.
		assertFalse(options.getItem("GRID_SPACING").isEnabled());
		options.set("GRID_ENABLED", true);
		assertTrue(options.getItem("GRID_SPACING").isEnabled());
		assertTrue(options.getItem("PREFERRED_POLYLINE_SEGMENT_LENGTH").isEnabled());
		options.set("ENABLE_POLYLINE_ROUTING", false);
		assertFalse(options.getItem("PREFERRED_POLYLINE_SEGMENT_LENGTH").isEnabled());
	}
}
