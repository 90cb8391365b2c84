package layout.internal;

import layout.geom.Box;
import layout.geom.Heading;
import layout.geom.Offset;
import layout.geom.Point;

/**
 * A candidate position of a label: its oriented box, the model value it stands for and the label
 * layout it is a candidate of.
 */
public class Connection {
	private final Heading heading;
	private final Object value;
	private final LabelSource source;
	/**
	 * Every candidate starts at the top preference, 1.
	 */
	private double queue = 1.0;

	public Connection(Point location, Offset offset, Object value, LabelSource source) {
		this(location, offset, value, source, false);
	}

	public Connection(Point location, Offset offset, Object value, LabelSource source, boolean forceAngle) {
		// The offset's width and height become the box's baseline length and height.
		this(new Heading(location, offset.getWidth(), offset.getHeight()), value, source, forceAngle);
	}

	/**
	 * Unless the angle is forced, a box that would read upside down is turned to its opposite.
	 */
	public Connection(Heading heading, Object value, LabelSource source, boolean forceAngle) {
		// Up pointing toward positive y is flipped; the opposite covers the same area, so only the
		// reading direction changes.
		this.heading = forceAngle || heading.getDy() <= 0 ? heading : heading.getOpposite();
		this.value = value;
		this.source = source;
	}

	public Connection(Heading heading, Object value, LabelSource source) {
		this(heading, value, source, false);
	}

	public Heading getHeading() {
		return heading;
	}

	public Object getValue() {
		return value;
	}

	public LabelSource getSource() {
		return source;
	}

	public Box getBox() {
		// The axis-parallel box around the label, which may be turned.
		return heading.getNode();
	}

	/**
	 * The length of the label's box along its baseline.
	 */
	public double getLength() {
		return heading.getWidth();
	}

	/**
	 * The height of the label's box.
	 */
	public double getCurvature() {
		return heading.getSpeed();
	}

	/**
	 * How much the label model prefers this candidate, from 0 to 1; 1 unless set.
	 */
	public double getQueue() {
		return queue;
	}

	public void setQueue(double queue) {
		this.queue = queue;
	}
}
