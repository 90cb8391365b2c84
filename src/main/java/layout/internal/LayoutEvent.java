/*
 * Connection subclass that only forwards its arguments: two constructors take a point and offset
 * and two take a heading, each with an optional forceAngle flag.
 */
package layout.internal;

import layout.geom.Heading;
import layout.geom.Offset;
import layout.geom.Point;

public class LayoutEvent extends Connection {

	public LayoutEvent(Point location, Offset offset, Object valueInstance,
			JunctionEdge labelLayout) {
		super(location, offset, valueInstance, labelLayout);
	}

	public LayoutEvent(Point location, Offset offset, Object valueInstance,
			JunctionEdge labelLayout, boolean forceAngle) {
		super(location, offset, valueInstance, labelLayout, forceAngle);
	}

	public LayoutEvent(Heading heading, Object valueInstance,
			JunctionEdge labelLayout, boolean forceAngle) {
		super(heading, valueInstance, labelLayout, forceAngle);
	}

	public LayoutEvent(Heading heading, Object valueInstance,
			JunctionEdge labelLayout) {
		super(heading, valueInstance, labelLayout);
	}
}
