package app.table;

import java.awt.Color;

/**
 * A background of one colour. It paints only the view that it is bound to.
 */
public class ColorLayer implements Content {
	private TreeNode<Content> node;
	/**
	 * White by default.
	 */
	private Color color = Color.WHITE;

	public ColorLayer(final TreeNode<Content> node) {
		this.node = node;
	}

	/**
	 * Rebinding moves the layer, and it then paints only the new view.
	 */
	public void link(final TreeNode<Content> node) {
		this.node = node;
	}

	public TreeNode<Content> getNode() {
		return node;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(final Color color) {
		this.color = color;
	}
}
