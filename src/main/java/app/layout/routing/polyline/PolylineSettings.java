/*
 * Holds the polyline router's tuning values as plain mutable fields with defaults. The setters
 * store any value unchecked, so keeping the monotonic codes in range is left to callers.
 */
package app.layout.routing.polyline;

/**
 * Settings of the polyline router: monotonic restriction (0 none, 1 vertical, 2 horizontal, 3
 * both), minimal distances and costs.
 */
public class PolylineSettings {
	/**
	 * Defaults to 0, no monotonic restriction.
	 */
	private byte monotonic;
	/**
	 * Distances start at 3 and segment lengths at 5; zero or negative values are not rejected.
	 */
	private double edgeToEdgeDistance = 3;
	private double nodeCornerDistance = 3;
	private double firstSegmentLength = 5;
	private double lastSegmentLength = 5;
	/**
	 * Final and created with the settings, so costs are changed on the instance that
	 * getCostSettings returns, never replaced.
	 */
	private final CostSettings costSettings = new CostSettings();

	public byte getMonotonic() {
		return monotonic;
	}

	public void setMonotonic(byte monotonic) {
		this.monotonic = monotonic;
	}

	public double getEdgeToEdgeDistance() {
		return edgeToEdgeDistance;
	}

	public void setEdgeToEdgeDistance(double edgeToEdgeDistance) {
		this.edgeToEdgeDistance = edgeToEdgeDistance;
	}

	public double getNodeCornerDistance() {
		return nodeCornerDistance;
	}

	public void setNodeCornerDistance(double nodeCornerDistance) {
		this.nodeCornerDistance = nodeCornerDistance;
	}

	public double getFirstSegmentLength() {
		return firstSegmentLength;
	}

	public void setFirstSegmentLength(double firstSegmentLength) {
		this.firstSegmentLength = firstSegmentLength;
	}

	public double getLastSegmentLength() {
		return lastSegmentLength;
	}

	public void setLastSegmentLength(double lastSegmentLength) {
		this.lastSegmentLength = lastSegmentLength;
	}

	public CostSettings getCostSettings() {
		return costSettings;
	}
}
