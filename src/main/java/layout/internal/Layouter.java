package layout.internal;

/**
 * A layout stage that hands on to the next one.
 */
public interface Layouter extends LayouterKeys {
	/**
	 * Each stage holds one next stage.
	 */
	void setNext(Layouter next);
}
