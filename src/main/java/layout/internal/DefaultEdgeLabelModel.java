package layout.internal;

import layout.geom.Heading;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.geom.Segment;

/**
 * Places the label's box at its position taken from the middle of the edge's middle segment.
 */
public class DefaultEdgeLabelModel implements EdgeLabelModel {
	public Object createValue(Heading position, LaneSet path, Bounds source, Bounds target) {
		// Needs at least one segment; 3 or 4 segments both pick index 1, the lower middle for an
		// even count.
		Segment middle = path.segment((path.segmentCount() - 1) / 2);
		Point centre = Point.midpoint(middle.getStart(), middle.getEnd());
		Point offset = position.getPoint();
		return position.at(new Point(centre.x + offset.x, centre.y + offset.y));
	}
}
