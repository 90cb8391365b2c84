package layout.internal;

/**
 * A sweep event at an x position, with the chain that its node went to.
 */
class Event {
	double x;
	/**
	 * Null until set.
	 */
	Chain chain;

	Event(double x) {
		this.x = x;
	}
}
