package a.util;

/**
 * A value within a range.
 */
public interface RangeModel {
	void setMin(double min);

	void setMax(double max);

	void setCurrent(double current);

	double getValue();
}
