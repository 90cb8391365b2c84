/*
 * Runs polyline edge routing driven by an editable option set. createOptions registers the options
 * with defaults taken from a fresh RoutingConfiguration. On each run, doLayout copies the chosen
 * values into a new RoutingConfiguration through applyOptions, installs a temporary selection
 * filter on the layout graph for the two selection scopes, routes, and then removes that filter.
 * The two boolean fields carry state from installFilters to removeFilters, so those calls run as a
 * pair. applyOptions compares the chosen strings against the same constants that createOptions
 * registers.
 */
package app.layout.edgerouting;

import app.options.OptionDependency;
import app.options.OptionGroup;
import app.options.OptionItem;
import app.options.Options;
import layout.internal.LayouterKeys;
import app.layout.routing.polyline.CostSettings;
import app.layout.routing.polyline.GridSettings;
import app.layout.routing.polyline.PolylineSettings;
import app.layout.routing.polyline.RoutingConfiguration;
import app.table.KeyDerivation;
import app.table.LayoutGraph;

public class PolylineEdgeRouter extends EdgeRouter {

	private static final long LOOKUP_SEED = KeyDerivation.join(-5381997667887073936L, -5637122534471930782L, null).advance(109589788548399L);
	
	protected static final String LAYOUT_KEY = "LAYOUT";
	
	private static final String ROUTER_ID = "POLYLINE_EDGE_ROUTER";
	protected static final String SCOPE_KEY = "SCOPE";
	
	protected static final String SCOPE_ALL_VALUE = "SCOPE_ALL_EDGES";
	protected static final String SCOPE_SELECTED_VALUE = "SCOPE_SELECTED_EDGES";
	
	protected static final String SCOPE_NODES_VALUE = "SCOPE_EDGES_AT_SELECTED_NODES";
	protected static final String STRATEGY_KEY = "OPTIMIZATION_STRATEGY";
	
	protected static final String STRATEGY_BALANCED_VALUE = "STRATEGY_BALANCED";
	protected static final String STRATEGY_BENDS_VALUE = "STRATEGY_MINIMIZE_BENDS";
	
	protected static final String STRATEGY_CROSSINGS_VALUE = "STRATEGY_MINIMIZE_CROSSINGS";
	protected static final String MONOTONIC_KEY = "MONOTONIC_RESTRICTION";
	
	protected static final String MONOTONIC_NONE_VALUE = "MONOTONIC_NONE";
	protected static final String MONOTONIC_HORIZONTAL_VALUE = "MONOTONIC_HORIZONTAL";
	
	protected static final String MONOTONIC_VERTICAL_VALUE = "MONOTONIC_VERTICAL";
	protected static final String MONOTONIC_BOTH_VALUE = "MONOTONIC_BOTH";
	
	protected static final String MINIMAL_DISTANCES_KEY = "MINIMAL_DISTANCES";
	
	protected static final String EDGE_TO_EDGE_DISTANCE_KEY = "MINIMAL_EDGE_TO_EDGE_DISTANCE";
	protected static final String NODE_TO_EDGE_DISTANCE_KEY = "MINIMAL_NODE_TO_EDGE_DISTANCE";
	
	protected static final String NODE_CORNER_DISTANCE_KEY = "MINIMAL_NODE_CORNER_DISTANCE";
	protected static final String FIRST_SEGMENT_LENGTH_KEY = "MINIMAL_FIRST_SEGMENT_LENGTH";
	
	protected static final String LAST_SEGMENT_LENGTH_KEY = "MINIMAL_LAST_SEGMENT_LENGTH";
	protected static final String GRID_SETTINGS_KEY = "GRID_SETTINGS";
	
	protected static final String GRID_ENABLED_KEY = "GRID_ENABLED";
	protected static final String GRID_SPACING_KEY = "GRID_SPACING";
	
	protected static final String NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
	protected static final String EDGE_LABELS_KEY = "CONSIDER_EDGE_LABELS";
	
	protected static final String ENABLE_REROUTING_KEY = "ENABLE_REROUTING";
	protected static final String MAXIMAL_DURATION_KEY = "MAXIMAL_DURATION";
	
	protected static final String POLYLINE_ROUTING_KEY = "POLYLINE_ROUTING";
	protected static final String ENABLE_POLYLINE_ROUTING_KEY = "ENABLE_POLYLINE_ROUTING";
	
	protected static final String PREFERRED_SEGMENT_LENGTH_KEY = "PREFERRED_POLYLINE_SEGMENT_LENGTH";
	
	/**
	 * Set only while installFilters has put its own EdgeInGraphFilter under the selected-edges
	 * key; removeFilters removes that key only when this is set, so a map supplied by the caller
	 * stays in place.
	 */
	private boolean edgeFilterInstalled;
	/**
	 * Same bookkeeping for the selected-nodes key and EdgeEndpointInGraphFilter.
	 */
	private boolean nodeFilterInstalled;

	public PolylineEdgeRouter() {
		super(ROUTER_ID);
		setRoutingEnabled(true);
	}

	/**
	 * Defaults come from a newly built RoutingConfiguration each time, not from the settings of an
	 * earlier run.
	 */
	protected Options createOptions() {
		final Options options = new Options(getRegistry());
		final OptionDependency dependency = new OptionDependency(options);
		final RoutingConfiguration config = new RoutingConfiguration();
		final PolylineSettings polylineSettings = config.getPolylineSettings();
		final GridSettings grid = config.getGrid();
		options.addGroup(LAYOUT_KEY);
		final byte scope = config.getScope();
		// Scope defaults to all edges when the configuration's scope is 0 and to selected edges
		// for any other value; the edges-at-selected-nodes entry is never the default.
		options.addChoice(SCOPE_KEY, new String[] { SCOPE_ALL_VALUE, SCOPE_SELECTED_VALUE, SCOPE_NODES_VALUE }, (scope == 0) ? 0 : 1);
		options.addChoice(STRATEGY_KEY, new String[] { STRATEGY_BALANCED_VALUE, STRATEGY_BENDS_VALUE, STRATEGY_CROSSINGS_VALUE }, 0);
		// The configuration's monotonic byte is used directly as the index into this four-entry
		// list.
		options.addChoice(MONOTONIC_KEY, new String[] { MONOTONIC_NONE_VALUE, MONOTONIC_HORIZONTAL_VALUE, MONOTONIC_VERTICAL_VALUE, MONOTONIC_BOTH_VALUE }, polylineSettings.getMonotonic());
		final OptionGroup distanceGroup = new OptionGroup();
		distanceGroup.setProperty("OptionGroup.title", MINIMAL_DISTANCES_KEY);
		distanceGroup.addOption(options.addDouble(EDGE_TO_EDGE_DISTANCE_KEY, polylineSettings.getEdgeToEdgeDistance()));
		distanceGroup.addOption(options.addDouble(NODE_TO_EDGE_DISTANCE_KEY, config.getNodeToEdgeDistance()));
		distanceGroup.addOption(options.addDouble(NODE_CORNER_DISTANCE_KEY, polylineSettings.getNodeCornerDistance()));
		distanceGroup.addOption(options.addDouble(FIRST_SEGMENT_LENGTH_KEY, polylineSettings.getFirstSegmentLength()));
		distanceGroup.addOption(options.addDouble(LAST_SEGMENT_LENGTH_KEY, polylineSettings.getLastSegmentLength()));
		final OptionGroup gridGroup = new OptionGroup();
		gridGroup.setProperty("OptionGroup.title", GRID_SETTINGS_KEY);
		// The grid box starts checked only when the fresh configuration has a grid, and spacing
		// then starts from that grid; with no grid it starts at 10.0.
		final OptionItem gridEnabledItem = gridGroup.addOption(options.addBoolean(GRID_ENABLED_KEY, grid != null));
		final OptionItem gridSpacingItem = gridGroup.addOption(options.addDouble(GRID_SPACING_KEY, (grid != null) ? grid.getSpacing() : 10.0));
		// Ties the spacing field to the grid box being TRUE, as the preferred segment length is
		// tied to the polyline box further down.
		dependency.addDependency(gridEnabledItem, Boolean.TRUE, gridSpacingItem);
		options.addBoolean(NODE_LABELS_KEY, config.isNodeLabels());
		options.addBoolean(EDGE_LABELS_KEY, config.isEdgeLabels());
		options.addBoolean(ENABLE_REROUTING_KEY, config.isRerouting());
		// Default 0, which applyOptions turns into no time limit.
		options.addInt(MAXIMAL_DURATION_KEY, 0);
		options.addGroup(POLYLINE_ROUTING_KEY);
		final OptionItem polylineItem = options.addBoolean(ENABLE_POLYLINE_ROUTING_KEY, true);
		final OptionItem segmentLengthItem = options.addDouble(PREFERRED_SEGMENT_LENGTH_KEY, config.getPreferredSegmentLength());
		dependency.addDependency(polylineItem, Boolean.TRUE, segmentLengthItem);
		return options;
	}

	protected void doLayout() {
		final RoutingConfiguration config = new RoutingConfiguration();
		final Options options = this.getOptions();
		this.applyOptions(config, options);
		final LayoutGraph graph = this.getLayoutGraph();
		// Filters go in before route runs, so the graph already carries the selection maps during
		// routing.
		this.installFilters(graph, options);
		try {
			this.route(config);
		}
		finally {
			// Removal sits in finally, so the temporary filter leaves the graph even when route
			// throws.
			this.removeFilters(graph, options);
		}
	}

	/**
	 * For the selected-edges scope, a filter is added only when the graph has no selected-edges
	 * map, and the field records that; an existing map is left as is. With ModuleFlags.fallThrough
	 * set, the method goes on to the selected-nodes check after installing the edge filter.
	 */
	protected void installFilters(final LayoutGraph graph, final Options options) {
		if (PolylineEdgeRouter.SCOPE_SELECTED_VALUE.equals(options.getString(PolylineEdgeRouter.SCOPE_KEY))) {
			this.edgeFilterInstalled = (graph.getDataMap(LayouterKeys.SELECTED_EDGES_KEY) == null);
			if (!this.edgeFilterInstalled) {
				return;
			}
			graph.set(LayouterKeys.SELECTED_EDGES_KEY, new EdgeInGraphFilter(this, graph));
			if (!ModuleFlags.fallThrough) {
				return;
			}
		}
		if (PolylineEdgeRouter.SCOPE_NODES_VALUE.equals(options.getString(PolylineEdgeRouter.SCOPE_KEY))) {
			// As with edges, the map is added only when absent, so a caller's map is kept.
			this.nodeFilterInstalled = (graph.getDataMap(LayouterKeys.SELECTED_NODES_KEY) == null);
			if (this.nodeFilterInstalled) {
				graph.set(LayouterKeys.SELECTED_NODES_KEY, new EdgeEndpointInGraphFilter(this, graph));
			}
		}
	}

	/**
	 * Undoes installFilters by reading the same scope option and the two fields, so it must see
	 * the scope value that installFilters saw. Each field is cleared before its key is removed,
	 * and a key this class did not add is never touched.
	 */
	protected void removeFilters(final LayoutGraph graph, final Options options) {
		if (PolylineEdgeRouter.SCOPE_SELECTED_VALUE.equals(options.getString(PolylineEdgeRouter.SCOPE_KEY))) {
			if (!this.edgeFilterInstalled) {
				return;
			}
			this.edgeFilterInstalled = false;
			graph.remove(LayouterKeys.SELECTED_EDGES_KEY);
			if (!ModuleFlags.fallThrough) {
				return;
			}
		}
		if (PolylineEdgeRouter.SCOPE_NODES_VALUE.equals(options.getString(PolylineEdgeRouter.SCOPE_KEY)) && this.nodeFilterInstalled) {
			this.nodeFilterInstalled = false;
			graph.remove(LayouterKeys.SELECTED_NODES_KEY);
		}
	}

	/**
	 * Each labelled block checks the choices in order and leaves after the first match; when
	 * ModuleFlags.fallThrough is set it continues into the later checks, whose assignments replace
	 * the earlier ones.
	 */
	protected void applyOptions(final RoutingConfiguration routingSettings, final Options options) {
		final boolean fallThrough = ModuleFlags.fallThrough;
		final String scope = options.getString(PolylineEdgeRouter.SCOPE_KEY);
		scopeDone: {
			// Scope codes are 4 for edges at selected nodes, 0 for all edges, and 2 for selected
			// edges or any other string. Example: SCOPE_SELECTED_EDGES fails both tests and
			// reaches the else branch, giving 2.
			if (PolylineEdgeRouter.SCOPE_NODES_VALUE.equals(scope)) {
				routingSettings.setScope((byte)4);
				if (!fallThrough) {
					break scopeDone;
				}
			}
			if (PolylineEdgeRouter.SCOPE_ALL_VALUE.equals(scope)) {
				routingSettings.setScope((byte)0);
				if (fallThrough) {
					routingSettings.setScope((byte)2);
				}
			}
			else {
				routingSettings.setScope((byte)2);
			}
		}
		final PolylineSettings polylineSettings = routingSettings.getPolylineSettings();
		final String strategy = options.getString(PolylineEdgeRouter.STRATEGY_KEY);
		final CostSettings costSettings = polylineSettings.getCostSettings();
		strategyDone: {
			// Bend cost is 3.0 in every case and only the crossing cost varies: 1.0 balanced, 0.0
			// minimize bends, 5.0 for minimize crossings or any unmatched string. So minimizing
			// crossings prices a crossing above a bend, and minimizing bends makes crossings free.
			if (strategy.equals(PolylineEdgeRouter.STRATEGY_BALANCED_VALUE)) {
				costSettings.setBendCost(3.0);
				costSettings.setCrossingCost(1.0);
				if (!fallThrough) {
					break strategyDone;
				}
			}
			if (strategy.equals(PolylineEdgeRouter.STRATEGY_BENDS_VALUE)) {
				costSettings.setBendCost(3.0);
				costSettings.setCrossingCost(0.0);
				if (fallThrough) {
					costSettings.setBendCost(3.0);
					costSettings.setCrossingCost(5.0);
				}
			}
			else {
				costSettings.setBendCost(3.0);
				costSettings.setCrossingCost(5.0);
			}
		}
		final String monotonic = options.getString(PolylineEdgeRouter.MONOTONIC_KEY);
		monotonicDone: {
			// Monotonic codes are 3 for both, 2 for horizontal, 1 for vertical, and 0 for none or
			// any unmatched string.
			if (monotonic.equals(PolylineEdgeRouter.MONOTONIC_BOTH_VALUE)) {
				polylineSettings.setMonotonic((byte)3);
				if (!fallThrough) {
					break monotonicDone;
				}
			}
			if (monotonic.equals(PolylineEdgeRouter.MONOTONIC_HORIZONTAL_VALUE)) {
				polylineSettings.setMonotonic((byte)2);
				if (!fallThrough) {
					break monotonicDone;
				}
			}
			if (monotonic.equals(PolylineEdgeRouter.MONOTONIC_VERTICAL_VALUE)) {
				polylineSettings.setMonotonic((byte)1);
				if (fallThrough) {
					polylineSettings.setMonotonic((byte)0);
				}
			}
			else {
				polylineSettings.setMonotonic((byte)0);
			}
		}
		// Node-to-edge distance goes on the routing configuration itself and the other four on its
		// polyline settings, matching where createOptions read their defaults; values are copied
		// as entered.
		polylineSettings.setEdgeToEdgeDistance(options.getDouble(PolylineEdgeRouter.EDGE_TO_EDGE_DISTANCE_KEY));
		routingSettings.setNodeToEdgeDistance(options.getDouble(PolylineEdgeRouter.NODE_TO_EDGE_DISTANCE_KEY));
		polylineSettings.setNodeCornerDistance(options.getDouble(PolylineEdgeRouter.NODE_CORNER_DISTANCE_KEY));
		polylineSettings.setFirstSegmentLength(options.getDouble(PolylineEdgeRouter.FIRST_SEGMENT_LENGTH_KEY));
		polylineSettings.setLastSegmentLength(options.getDouble(PolylineEdgeRouter.LAST_SEGMENT_LENGTH_KEY));
		// An enabled grid is rebuilt from the spacing with 0.0 and 0.0 as its first two arguments;
		// a disabled grid is stored as null, which createOptions reads as an unchecked grid box.
		if (options.getBoolean(PolylineEdgeRouter.GRID_ENABLED_KEY)) {
			final double spacing = options.getDouble(PolylineEdgeRouter.GRID_SPACING_KEY);
			routingSettings.setGrid(new GridSettings(0.0, 0.0, spacing));
			if (fallThrough) {
				routingSettings.setGrid(null);
			}
		}
		else {
			routingSettings.setGrid(null);
		}
		routingSettings.setNodeLabels(options.getBoolean(PolylineEdgeRouter.NODE_LABELS_KEY));
		routingSettings.setEdgeLabels(options.getBoolean(PolylineEdgeRouter.EDGE_LABELS_KEY));
		routingSettings.setRerouting(options.getBoolean(PolylineEdgeRouter.ENABLE_REROUTING_KEY));
		routingSettings.setPolylineRouting(options.getBoolean(PolylineEdgeRouter.ENABLE_POLYLINE_ROUTING_KEY));
		routingSettings.setPreferredSegmentLength(options.getDouble(PolylineEdgeRouter.PREFERRED_SEGMENT_LENGTH_KEY));
		// a duration of 0 means no time limit, otherwise the value is taken as seconds
		final int maxDuration = options.getInteger(PolylineEdgeRouter.MAXIMAL_DURATION_KEY);
		// Example: 0 gives Long.MAX_VALUE, and 30 gives 30 * 1000L = 30000. The long literal makes
		// the product long, so a large int cannot overflow; a negative value passes through as a
		// negative product.
		if (maxDuration == 0) {
			routingSettings.setMaxDuration(Long.MAX_VALUE);
			if (!fallThrough) {
				return;
			}
		}
		routingSettings.setMaxDuration(maxDuration * 1000L);
	}
}
