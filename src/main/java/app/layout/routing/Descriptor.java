package app.layout.routing;

/**
 * Describes a graph element by an id.
 */
public interface Descriptor {
	/**
	 * The element is identified by this id alone.
	 */
	Object getId();
}
