package app.data;

import layout.graph.DataMap;

/**
 * A yes or no for each object.
 */
public abstract class BooleanDataProvider implements DataMap {
	public abstract boolean getBool(Object o);

	public Object get(Object o) {
		// Boxes the flag so it can be handed out as a plain map value.
		return getBool(o);
	}
}
