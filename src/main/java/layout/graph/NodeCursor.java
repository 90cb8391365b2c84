package layout.graph;

import java.util.List;

/**
 * Walks the nodes of a graph; ok tells whether it stands on one.
 */
public class NodeCursor {
	private final List<Agent> nodes;
	private int index;

	/**
	 * Holds the graph's list itself, so nodes created later are reached too.
	 */
	NodeCursor(List<Agent> nodes) {
		this.nodes = nodes;
	}

	public boolean ok() {
		return index < nodes.size();
	}

	public void next() {
		index++;
	}

	public Object current() {
		return nodes.get(index);
	}
}
