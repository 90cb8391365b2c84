package layout.internal;

import layout.geom.Heading;
import layout.geom.Point;

/**
 * Places the label's box at its position taken from the node's upper left corner.
 */
public class DefaultNodeLabelModel implements NodeLabelModel {
	public Object createValue(Heading position, Bounds node) {
		Point offset = position.getPoint();
		// With the anchor at (5,-2) on a node at (100,0), the box's anchor lands at (105,-2).
		return position.at(new Point(node.getX() + offset.x, node.getY() + offset.y));
	}
}
