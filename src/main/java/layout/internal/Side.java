package layout.internal;

/**
 * A side of a box, in clockwise order.
 */
public enum Side {
	TOP, RIGHT, BOTTOM, LEFT;

	public boolean isVertical() {
		return this == RIGHT || this == LEFT;
	}

	public Side mirror() {
		return turn(2);
	}

	public Side rotateCw() {
		return turn(1);
	}

	public Side rotateCcw() {
		return turn(3);
	}

	private Side turn(int quarters) {
		// Wraps past LEFT, so LEFT turned once clockwise gives TOP; this depends on the declared
		// order.
		return values()[(ordinal() + quarters) % 4];
	}
}
