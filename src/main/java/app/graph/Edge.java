package app.graph;

import layout.graph.Agent;

/**
 * An edge between two nodes.
 */
public interface Edge {
	Agent getSource();

	Agent getTarget();
}
