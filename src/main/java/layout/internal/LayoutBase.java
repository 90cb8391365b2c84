package layout.internal;

import layout.geom.Box;
import layout.geom.Heading;

/**
 * Base of the label layouts. The value is what the label model made: the label's oriented box.
 */
public abstract class LayoutBase {
	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Heading getLocation() {
		// Throws a ClassCastException for a value that is not a Heading; getBox then fails too.
		return (Heading) value;
	}

	public Box getBox() {
		return getLocation().getNode();
	}
}
