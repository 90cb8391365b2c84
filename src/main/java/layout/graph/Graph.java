package layout.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph: its nodes (Agents), its edges (Layers) and the data maps registered under keys.
 */
public class Graph {
	private final List<Agent> nodes = new ArrayList<>();
	private final List<Layer> edges = new ArrayList<>();
	private final Map<Object, DataMap> dataMaps = new HashMap<>();

	public Agent createNode() {
		// The index is the list size before adding, so node indexes stay dense from 0.
		Agent node = new Agent(this, nodes.size());
		nodes.add(node);
		return node;
	}

	public Layer createEdge(Agent source, Agent target) {
		Layer edge = new Layer(this, source, target);
		edges.add(edge);
		return edge;
	}

	public List<Agent> getNodes() {
		// A read-only view: nodes created later show up in it, but it cannot be changed through
		// it.
		return Collections.unmodifiableList(nodes);
	}

	public List<Layer> getEdges() {
		return Collections.unmodifiableList(edges);
	}

	public NodeCursor nodeCursor() {
		// The cursor walks the live list, so nodes created while walking are reached too.
		return new NodeCursor(nodes);
	}

	/**
	 * Returns null when no map is registered under the key.
	 */
	public DataMap getDataMap(Object key) {
		return dataMaps.get(key);
	}

	public void set(Object key, DataMap map) {
		// A map under the same key replaces the earlier one.
		dataMaps.put(key, map);
	}

	public void remove(Object key) {
		dataMaps.remove(key);
	}
}
