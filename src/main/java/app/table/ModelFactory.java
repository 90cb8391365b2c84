package app.table;

/**
 * Makes the type model at a point for a mask of types.
 */
public interface ModelFactory {
	/**
	 * types is a mask, so several types can be combined in one call.
	 */
	TypeModel createModel(double x, double y, int types, boolean flag);
}
