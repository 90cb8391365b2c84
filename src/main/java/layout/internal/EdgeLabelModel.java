package layout.internal;

import layout.geom.Heading;
import layout.geom.LaneSet;

/**
 * Makes the value of an edge label from its position relative to the edge.
 */
public interface EdgeLabelModel {
	/**
	 * LayoutBase.getLocation casts the value, so it has to be a Heading there.
	 */
	Object createValue(Heading position, LaneSet path, Bounds source, Bounds target);

	/**
	 * The seed is an earlier value that a model may start from; this one needs none.
	 */
	default Object createValue(Heading position, LaneSet path, Bounds source, Bounds target, Object seed) {
		return createValue(position, path, source, target);
	}
}
