package layout.internal;

/**
 * Base of the layout stages: holds the stage that this one hands on to.
 */
public abstract class AbstractLayouter implements Layouter {
	private Layouter next;

	public void setNext(Layouter next) {
		this.next = next;
	}

	/**
	 * The stage set by setNext, null until one is set.
	 */
	public Layouter getTerminal() {
		return next;
	}
}
