package layout.internal;

import layout.graph.Agent;
import layout.graph.Layer;

/**
 * Helper class for managing node and edge labels for {@link LabelNetwork}s.
 * Instances of this class are bound to a particular {@link LabelNetwork}.
 * They will make use of the {@link layout.internal.LabelNetwork}'s 
 * properties for storing and retrieving node and edge labels.
 */
class NodeEdgeLabelStore extends AbstractLabelLayouter {
	// the LabelNetwork that is managed by this instance
	private final LabelNetwork owner;
	
	/**
	 * Instantiates a NodeEdgeLabelStore that is bound to the specified
	 * graph.
	 */
	NodeEdgeLabelStore(LabelNetwork owner) {
		this.owner = owner;
	}

	/**
	 * The LabelNetwork that is managed by this instance.
	 */
	public Network getContext() {
		return owner;
	}

	/**
	 * Each label may belong to only one node; a repeat throws before any map is changed.
	 */
	public void addNodeLabelLayout(Agent node, Crossing labelLayout) {
		Network graph = getContext();
		if (containsNodeLabel(graph, labelLayout)) {
			throw new IllegalArgumentException("NodeLabelLayout already added!");
		}

		Crossing[] nodeLabels = fetchNodeLabels(graph, node);
		if (nodeLabels == null) {
			// A node with no labels yet is treated as having an empty array, so the first label
			// yields a one-element array.
			nodeLabels = new Crossing[0];
		}

		Crossing[] result = new Crossing[nodeLabels.length + 1];
		// The new array is stored before it is filled; this works because the map keeps the array
		// reference, and the copy and append below land in the stored array.
		storeNodeLabels(graph, node, result);
		System.arraycopy(nodeLabels, 0, result, 0, nodeLabels.length);
		result[nodeLabels.length] = labelLayout;

		// The reverse map from label to node is what containsNodeLabel checks, so it must be
		// written for the duplicate check to hold.
		mapNodeLabel(graph, node, labelLayout);
	}

	/**
	 * Same pattern as addNodeLabelLayout, for edges: duplicate check, grow by one, store, then map
	 * back to the edge.
	 */
	public void addEdgeLabelLayout(Layer edge, JunctionEdge labelLayout) {
		Network graph = getContext();
		if (containsEdgeLabel(graph, labelLayout)) {
			throw new IllegalArgumentException("EdgeLabelLayout already added!");
		}
		JunctionEdge[] edgeLabels = fetchEdgeLabels(graph, edge);
		if (edgeLabels == null) {
			edgeLabels = new JunctionEdge[0];
		}

		JunctionEdge[] result = new JunctionEdge[edgeLabels.length + 1];
		storeEdgeLabels(graph, edge, result);
		System.arraycopy(edgeLabels, 0, result, 0, edgeLabels.length);
		result[edgeLabels.length] = labelLayout;

		mapEdgeLabel(graph, edge, labelLayout);
	}
	
	///////////////////////////////////////////////////////////////////
	// private help stuff
	///////////////////////////////////////////////////////////////////
	
	private void mapNodeLabel(Network graph, Agent node, Crossing labelLayout) {
		((LabelNetwork) graph).labelNodes.put(labelLayout, node);
	}
	
	private boolean containsNodeLabel(Network graph, Crossing labelLayout) {
		return ((LabelNetwork) graph).labelNodes.containsKey(labelLayout);
	}
	
	private void mapEdgeLabel(Network graph, Layer edge, JunctionEdge labelLayout) {
		((LabelNetwork) graph).labelEdges.put(labelLayout, edge);
	}
	
	private boolean containsEdgeLabel(Network graph, JunctionEdge labelLayout) {
		return ((LabelNetwork) graph).labelEdges.containsKey(labelLayout);
	}

	/**
	 * These helpers cast the graph to LabelNetwork; any other Network throws ClassCastException.
	 */
	void storeNodeLabels(Network graph, Agent node, Crossing[] labelLayouts) {
		((LabelNetwork) graph).nodeLabelMap.put(node, labelLayouts);
	}
	
	Crossing[] fetchNodeLabels(Network graph, Agent node) {
		return (Crossing[]) ((LabelNetwork) graph).nodeLabelMap.get(node);
	}
	
	void forgetNodeLabel(Network graph, Crossing labelLayout) {
		((LabelNetwork) graph).labelNodes.remove(labelLayout);
	}
	
	void storeEdgeLabels(Network graph, Layer edge, JunctionEdge[] labelLayouts) {
		((LabelNetwork) graph).edgeLabelMap.put(edge, labelLayouts);
	}

	JunctionEdge[] fetchEdgeLabels(Network graph, Layer edge) {
		return (JunctionEdge[]) ((LabelNetwork) graph).edgeLabelMap.get(edge);
	}
	
	void forgetEdgeLabel(Network graph, JunctionEdge labelLayout) {
		((LabelNetwork) graph).labelEdges.remove(labelLayout);
	}

}
