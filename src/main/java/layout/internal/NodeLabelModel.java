package layout.internal;

import layout.geom.Heading;

/**
 * Makes the value of a node label from its position relative to the node.
 */
public interface NodeLabelModel {
	/**
	 * The result becomes a label layout's value, which LayoutBase reads as a Heading.
	 */
	Object createValue(Heading position, Bounds node);

	/**
	 * The seed is an earlier value that a model may start from; this one needs none.
	 */
	default Object createValue(Heading position, Bounds node, Object seed) {
		return createValue(position, node);
	}
}
