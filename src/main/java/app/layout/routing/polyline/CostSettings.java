package app.layout.routing.polyline;

/**
 * What the router pays for a bend and for a crossing.
 */
public class CostSettings {
	/**
	 * Both costs start at 1, so by default a bend and a crossing weigh the same.
	 */
	private double bendCost = 1;
	private double crossingCost = 1;

	public double getBendCost() {
		return bendCost;
	}

	public void setBendCost(double bendCost) {
		this.bendCost = bendCost;
	}

	public double getCrossingCost() {
		return crossingCost;
	}

	public void setCrossingCost(double crossingCost) {
		this.crossingCost = crossingCost;
	}
}
