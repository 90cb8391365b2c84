/*
 * Declares the operations on the label layouts of one Network's nodes and edges. The add and
 * remove methods take a layout that already exists; the create methods build one from a position,
 * either with a default model or with a model that is given.
 */
package layout.internal;

import layout.geom.Heading;
import layout.graph.Agent;
import layout.graph.Layer;

/**
 * Adds, removes and creates the label layouts of a network's nodes and edges.
 */
public interface LabelLayouter {
	Network getContext();

	void addNodeLabelLayout(Agent node, Crossing labelLayout);

	void removeNodeLabel(Agent node, Crossing labelLayout);

	Crossing createNodeLabelLayout(Agent node, Heading position);

	Crossing createNodeLabelLayoutWith(Agent node, Heading position, NodeLabelModel model);

	void addEdgeLabelLayout(Layer edge, JunctionEdge labelLayout);

	void removeEdgeLabel(Layer edge, JunctionEdge labelLayout);

	JunctionEdge createEdgeLabelLayout(Layer edge, Heading position);

	/**
	 * Unlike the node version, this one also takes the TurnRules that the new edge label is placed
	 * by.
	 */
	JunctionEdge createEdgeLabelLayoutWith(Layer edge, Heading position, EdgeLabelModel model, TurnRules placement);
}
