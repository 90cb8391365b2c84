package layout.geom;

/**
 * Something that takes up a box in the plane.
 */
public interface Node {
	/**
	 * A Box gives back itself.
	 */
	Box getBounds();
}
