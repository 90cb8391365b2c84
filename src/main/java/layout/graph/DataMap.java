package layout.graph;

/**
 * Data that a graph holds for its nodes, its edges or itself.
 */
public interface DataMap {
	/**
	 * Results come back as Object and are cast by the caller.
	 */
	Object get(Object key);
}
