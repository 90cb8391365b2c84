package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A view: the contents it shows, bottom first, and the zoom at which it shows them.
 */
public class TreeNode<T> {
	private final List<T> contents = new ArrayList<>();
	private double zoom = 1;

	/**
	 * Adds the content on top, unless the view shows it already.
	 */
	public void link(final T content) {
		// contains uses equals, so a content equal to one already shown is not added a second
		// time.
		if (!contents.contains(content)) {
			contents.add(content);
		}
	}

	/**
	 * The bottom content, null for an empty view.
	 */
	public T getContent() {
		return contents.isEmpty() ? null : contents.get(0);
	}

	/**
	 * The top content, null for an empty view.
	 */
	public T getChild() {
		return contents.isEmpty() ? null : contents.get(contents.size() - 1);
	}

	/**
	 * This is the live list, so changes made through it bypass the duplicate check in link.
	 */
	public List<T> getContents() {
		return contents;
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(final double zoom) {
		this.zoom = zoom;
	}
}
