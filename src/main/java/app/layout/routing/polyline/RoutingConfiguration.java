/*
 * Gathers every input of a routing run in one mutable object that a caller fills through setters
 * and hands to EdgeRouter.route. Of these, route reads only the scope and the grid. The polyline
 * settings are a single final instance that is edited in place.
 */
package app.layout.routing.polyline;

/**
 * Everything a routing run needs: the scope (0 all edges, 2 the selected edges, 4 the edges at
 * the selected nodes), the polyline settings, the grid (null for none), distances, what to
 * consider and the time limit in milliseconds.
 */
public class RoutingConfiguration {
	/**
	 * Defaults to 0, all edges; route skips edges only for 2 and 4, so any other code, such as 1
	 * or 3, also routes every edge.
	 */
	private byte scope;
	private final PolylineSettings polylineSettings = new PolylineSettings();
	/**
	 * Null by default, in which case route uses the node centres' x values without snapping.
	 */
	private GridSettings grid;
	private double nodeToEdgeDistance = 3;
	private boolean nodeLabels;
	private boolean edgeLabels;
	private boolean rerouting;
	private boolean polylineRouting = true;
	private double preferredSegmentLength = 50;
	/**
	 * Long.MAX_VALUE by default, which in effect sets no time limit.
	 */
	private long maxDuration = Long.MAX_VALUE;

	public byte getScope() {
		return scope;
	}

	public void setScope(byte scope) {
		this.scope = scope;
	}

	public PolylineSettings getPolylineSettings() {
		return polylineSettings;
	}

	public GridSettings getGrid() {
		return grid;
	}

	public void setGrid(GridSettings grid) {
		this.grid = grid;
	}

	public double getNodeToEdgeDistance() {
		return nodeToEdgeDistance;
	}

	public void setNodeToEdgeDistance(double nodeToEdgeDistance) {
		this.nodeToEdgeDistance = nodeToEdgeDistance;
	}

	public boolean isNodeLabels() {
		return nodeLabels;
	}

	public void setNodeLabels(boolean nodeLabels) {
		this.nodeLabels = nodeLabels;
	}

	public boolean isEdgeLabels() {
		return edgeLabels;
	}

	public void setEdgeLabels(boolean edgeLabels) {
		this.edgeLabels = edgeLabels;
	}

	public boolean isRerouting() {
		return rerouting;
	}

	public void setRerouting(boolean rerouting) {
		this.rerouting = rerouting;
	}

	public void setPolylineRouting(boolean polylineRouting) {
		this.polylineRouting = polylineRouting;
	}

	public double getPreferredSegmentLength() {
		return preferredSegmentLength;
	}

	public void setPreferredSegmentLength(double preferredSegmentLength) {
		this.preferredSegmentLength = preferredSegmentLength;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}
}
