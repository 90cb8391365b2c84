/*
 * Gathers agents into a caller-supplied collection while visiting transitions: every step and
 * transition is accepted, each accepted transition adds its target agent, and collect adds an
 * agent directly, while onStep and onTransition do nothing.
 */
package app.table;

import java.util.Collection;

import layout.graph.Agent;
import layout.graph.Layer;

class CollectingVisitor implements TransitionVisitor {
	/**
	 * Caller-owned collection that receives the agents; whether duplicates are kept depends on the
	 * collection passed in.
	 */
	private final Collection sink;

	CollectingVisitor(final Collection sink) {
		this.sink = sink;
	}

	public void onStep(final int n) {
	}

	public boolean accepts(final int n) {
		return true;
	}

	public void onTransition(final Agent from, final Layer layer,
			final Agent to, final int n) {
	}

	public boolean acceptTransition(final Agent from, final Layer layer,
			final Agent to, final int n) {
		this.sink.add(to);
		return true;
	}

	public void collect(final Agent agent) {
		this.sink.add(agent);
	}
}
