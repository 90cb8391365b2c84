package layout.graph;

/**
 * A node of a graph, with a dense index and a label.
 */
public class Agent {
	private final Graph graph;
	private final int index;
	private String label = "";

	/**
	 * Graph.createNode passes the list size, so indexes run 0, 1, 2 in creation order.
	 */
	Agent(Graph graph, int index) {
		this.graph = graph;
		this.index = index;
	}

	public Graph getGraph() {
		return graph;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
