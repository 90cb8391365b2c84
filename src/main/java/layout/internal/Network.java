package layout.internal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import layout.geom.LaneSet;
import layout.graph.Agent;
import layout.graph.Graph;
import layout.graph.Layer;

/**
 * A graph with geometry: the bounds of its nodes and the paths of its edges.
 */
public class Network extends Graph {
	static boolean flag;

	private final Map<Agent, Bounds> nodeBounds = new HashMap<>();
	private final Map<Layer, LaneSet> laneSets = new HashMap<>();

	/**
	 * A node without bounds of its own is a 30 by 30 box at the origin.
	 */
	public Bounds getNodeBounds(Agent node) {
		Bounds bounds = nodeBounds.get(node);
		// A fresh box is made each call and not stored.
		return bounds != null ? bounds : new Bounds(0, 0, 30, 30);
	}

	public void setNodeBounds(Agent node, double x, double y, double width, double height) {
		// Replaces earlier bounds; x and y are the smaller corner, as Lookup.pointOf adds half the
		// size to them.
		nodeBounds.put(node, new Bounds(x, y, width, height));
	}

	/**
	 * An edge without a path of its own runs straight from the centre of its source to the centre
	 * of its target.
	 */
	public LaneSet getLaneSet(Layer edge) {
		LaneSet path = laneSets.get(edge);
		// The fallback is rebuilt on every call from the current bounds, so it follows nodes that
		// move.
		return path != null ? path
				: new LaneSet(Arrays.asList(Lookup.pointOf(this, edge.getSource()), Lookup.pointOf(this, edge.getTarget())));
	}

	/**
	 * A null path gives the edge back its straight path.
	 */
	public void setLaneSet(Layer edge, LaneSet path) {
		laneSets.put(edge, path);
	}

	/**
	 * The edge that an edge label belongs to; a network without label maps knows none.
	 */
	public Layer layerFor(JunctionEdge label) {
		// LabelNetwork overrides this with its own lookup.
		return null;
	}
}
