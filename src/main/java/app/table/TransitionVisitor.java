package app.table;

import layout.graph.Agent;
import layout.graph.Layer;

/**
 * Visits the steps of a walk over a graph and the transitions along its edges.
 */
interface TransitionVisitor {
	/**
	 * Each accepts check takes the same arguments as the callback it goes with.
	 */
	void onStep(int n);

	boolean accepts(int n);

	void onTransition(Agent from, Layer layer, Agent to, int n);

	boolean acceptTransition(Agent from, Layer layer, Agent to, int n);

	void collect(Agent agent);
}
