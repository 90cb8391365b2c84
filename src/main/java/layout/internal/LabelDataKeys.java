package layout.internal;

public final class LabelDataKeys {
	/**
	 * Key of the DataMap that gives each node its LabelInfo[].
	 */
	public static final Object LABEL_DATA = "LABEL_DATA_DPKEY";

	/**
	 * Holds constants only; no instance is made.
	 */
	private LabelDataKeys() {
	}
}
