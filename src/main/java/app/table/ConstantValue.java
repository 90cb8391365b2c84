/*
 * Holds one double that both getValue and getDoubleValue return, so a single instance can serve as
 * a range model and as a value source; ZERO and ONE are shared instances built once in the static
 * block.
 */
package app.table;

import a.util.RangeModel;

// A fixed value: the setters are ignored.
final class ConstantValue implements RangeModel, ValueSource {
	public static final ConstantValue ZERO;
	public static final ConstantValue ONE;
	private final double value;

	public ConstantValue(final double value) {
		this.value = value;
	}

	public void setMin(final double n) {
	}

	public void setMax(final double n) {
	}

	public void setCurrent(final double n) {
	}

	public double getValue() {
		return this.value;
	}

	public double getDoubleValue() {
		return this.value;
	}

	static {
		ZERO = new ConstantValue(0.0);
		ONE = new ConstantValue(1.0);
	}
}
