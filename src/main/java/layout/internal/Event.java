package layout.internal;

/**
 * A sweep event at an x position; heading is the chain that its node went to.
 */
class Event {
	double x;
	Chain heading;

	Event(double x) {
		this.x = x;
	}
}
