package layout.internal;

public interface LabelMeasure {
	/**
	 * Scores a candidate label placement.
	 */
	public abstract double evaluate(Connection labelLayout);
}
