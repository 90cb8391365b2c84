package app.table;

/**
 * Something with a double value.
 */
interface ValueSource {
	/**
	 * No range is fixed here; the value is whatever the source holds.
	 */
	double getDoubleValue();
}
