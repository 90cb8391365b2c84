/*
 * Exposes an element's coordinate position and its integer rank.
 */
package layout.internal;

public interface Positioned {
	public Coordinate getPosition();

	public int getRank();
}
