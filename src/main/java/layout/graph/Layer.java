package layout.graph;

import app.graph.Edge;

/**
 * An edge of a graph, from its source node to its target node, with a label.
 */
public class Layer implements Edge {
	private final Graph owner;
	private final Agent source;
	private final Agent target;
	/**
	 * Labels start empty rather than null.
	 */
	private String label = "";

	/**
	 * Graph.createEdge makes edges this way and adds them to the owner's list.
	 */
	Layer(Graph owner, Agent source, Agent target) {
		this.owner = owner;
		this.source = source;
		this.target = target;
	}

	public Agent getSource() {
		return source;
	}

	public Agent getTarget() {
		return target;
	}

	public Graph getOwner() {
		return owner;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
