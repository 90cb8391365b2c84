package layout.internal;

import layout.geom.Box;
import layout.geom.Heading;

/**
 * A class describing where a label is to be placed, what shape the label has
 * and how large it is.
 */
public interface LabelSource {

	/**
	 * Gets the location of this label source.
	 * 
	 * @return The heading.
	 */
	public Heading getLocation();

	/**
	 * Gets the box shape.
	 * 
	 * @return A box whose position and size describes this label layout's shape
	 *         and size.
	 */
	public Box getBox();

	/**
	 * Gets the value of this layout.
	 * 
	 * @return the value required by the label model.
	 */
	public Object getValue();

	/**
	 * Sets a value for this layout.
	 * 
	 * @param value
	 *            the value required by the label model.
	 */
	public void setValue(Object value);

}
