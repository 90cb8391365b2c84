package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor document: the diagram's graph and the views that show it, one of them current. A new
 * board has one view, a white background under the diagram.
 */
public class Board extends LayoutGraph implements Content {
	private final List<TreeNode<Content>> views = new ArrayList<>();
	private TreeNode<Content> current;

	public Board() {
		final TreeNode<Content> view = new TreeNode<>();
		// The background is linked before the board, which puts it under the diagram.
		view.link(new ColorLayer(view));
		view.link(this);
		views.add(view);
		current = view;
	}

	public List<TreeNode<Content>> getViews() {
		return views;
	}

	public TreeNode<Content> getCurrent() {
		return current;
	}

	public void select(final TreeNode<Content> view) {
		// Any view is accepted, including one that is not in getViews.
		current = view;
	}
}
