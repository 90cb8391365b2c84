/*
 * Implements removing and creating node and edge label layouts on top of six abstract hooks. The
 * hooks store, fetch and forget one label array per node or edge in the context network. Removal
 * fetches the array and builds a copy without the given layout. It calls the forget hook for that
 * layout and stores the shorter array only when the layout was found. Creation builds a layout
 * object, attaches a label model and asks the model for a value, using the heading and bounds
 * taken from the context network.
 */
package layout.internal;

import layout.geom.Heading;
import layout.graph.Agent;
import layout.graph.Layer;

/**
 * Super class for label layouters.
 */
abstract class AbstractLabelLayouter implements LabelLayouter {

	/**
	 * Each node has one label array, and removeNodeLabel replaces that whole array with a new one
	 * instead of editing it in place.
	 */
	abstract void storeNodeLabels(Network graph, Agent node,
			Crossing[] labelLayouts);

	abstract Crossing[] fetchNodeLabels(Network graph, Agent node);

	abstract void forgetNodeLabel(Network graph, Crossing labelLayout);

	abstract void storeEdgeLabels(Network graph, Layer edge,
			JunctionEdge[] labelLayouts);

	abstract JunctionEdge[] fetchEdgeLabels(Network graph, Layer edge);

	abstract void forgetEdgeLabel(Network graph, JunctionEdge labelLayout);

	public void removeNodeLabel(Agent node, Crossing labelLayout) {
		// 1. Check if node has any labels at all.
		Network graph = getContext();

		Crossing[] labelLayouts = fetchNodeLabels(graph, node);
		if (labelLayouts == null || labelLayouts.length == 0) {
			return;
		}

		// 2. Copy all labels to result but omit this label.
		Crossing[] result = new Crossing[labelLayouts.length - 1];
		int j = 0;
		boolean found = false;
		int i = 0;
		while (i < labelLayouts.length) {
			// Matching is by reference, and only the first occurrence is dropped, so a second copy
			// of the same object stays in the result.
			if (!found && labelLayouts[i] == labelLayout) {
				forgetNodeLabel(graph, labelLayout);

				found = true; // don't check for this object anymore

			} else {
				// The result has one slot fewer than the input, so an absent label makes the slots
				// run out here and the method returns with nothing forgotten or stored. For
				// example, with three labels and no match, the third copy finds j == 2 and
				// returns.
				if (j < result.length) {
					result[j++] = labelLayouts[i];
				} else {
					return;
				}
			}
			i++;
			if (Network.flag) {
				break;
			}
		}

		// 3. Store the new array of labels only, when the labelLayout
		// was found. (No change otherwise.)
		if (found) {
			storeNodeLabels(graph, node, result);
		}
	}

	public Crossing createNodeLabelLayout(Agent node, Heading position) {
		return createNodeLabelLayoutWith(node, position,
				new DefaultNodeLabelModel());
	}

	public Crossing createNodeLabelLayoutWith(Agent node, Heading position,
			NodeLabelModel model) {
		Network graph = getContext();
		NodeLabelLayout layout = new NodeLabelLayout();
		layout.setModel(model);
		Object value = model.createValue(position, graph.getNodeBounds(node));
		layout.setValue(value);
		// The second value replaces the first one. It is computed for the opposite heading and
		// takes the first value as an argument, so these two calls must stay in this order.
		layout.setValue(model.createValue(position.getOpposite(), graph
				.getNodeBounds(node), value));
		return layout;
	}

	public void removeEdgeLabel(Layer edge, JunctionEdge labelLayout) {
		Network graph = getContext();

		JunctionEdge[] labelLayouts = fetchEdgeLabels(graph, edge);
		if (labelLayouts == null || labelLayouts.length == 0) {
			return;
		}

		JunctionEdge[] result = new JunctionEdge[labelLayouts.length - 1];
		int j = 0;
		boolean found = false;
		int i = 0;
		while (i < labelLayouts.length) {
			// Edge removal follows removeNodeLabel step for step, including the early return when
			// the layout is not in the array.
			if (!found && labelLayouts[i] == labelLayout) {
				forgetEdgeLabel(graph, labelLayout);

				found = true; // don't check for this object anymore

			} else {
				if (j < result.length) {
					result[j++] = labelLayouts[i];
				} else {
					return;
				}
			}
			i++;
			if (Network.flag) {
				break;
			}
		}

		if (found) {
			storeEdgeLabels(graph, edge, result);
		}
	}

	public JunctionEdge createEdgeLabelLayout(Layer edge, Heading position) {
		// A null placement makes createEdgeLabelLayoutWith skip setPlacement, so the layout keeps
		// the placement its field initializer gave it.
		return createEdgeLabelLayoutWith(edge, position,
				new DefaultEdgeLabelModel(), null);
	}

	public JunctionEdge createEdgeLabelLayoutWith(Layer edge, Heading position,
			EdgeLabelModel model, TurnRules placement) {
		Network graph = getContext();
		EdgeLabelLayout layout = new EdgeLabelLayout();
		layout.setModel(model);
		// Edge values are derived from the edge's lane set plus the bounds of both its source and
		// target nodes.
		Object value = model.createValue(position, graph.getLaneSet(edge),
				graph.getNodeBounds(edge.getSource()), graph.getNodeBounds(edge
						.getTarget()));
		layout.setValue(value);
		layout.setValue(model.createValue(position.getOpposite(), graph
				.getLaneSet(edge), graph.getNodeBounds(edge.getSource()),
				graph.getNodeBounds(edge.getTarget()), value));
		if (placement != null) {
			layout.setPlacement(placement);
		}
		return layout;
	}

}
