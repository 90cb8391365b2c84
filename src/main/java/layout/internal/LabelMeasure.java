/*
 * Scores a candidate label layout, given as a Connection, as a double.
 */
package layout.internal;

public interface LabelMeasure {
	public double evaluate(Connection labelLayout);
}
