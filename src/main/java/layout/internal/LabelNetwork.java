package layout.internal;

import java.util.HashMap;
import java.util.Map;

import layout.graph.Layer;

/**
 * A network with node and edge labels, kept by its NodeEdgeLabelStore.
 */
public class LabelNetwork extends Network {
	// label to node, label to edge, node to its labels, edge to its labels
	final Map labelNodes = new HashMap();
	final Map labelEdges = new HashMap();
	final Map nodeLabelMap = new HashMap();
	final Map edgeLabelMap = new HashMap();

	/**
	 * Made together with this network, so getLabelLayouter always hands out this one store.
	 */
	private final NodeEdgeLabelStore store = new NodeEdgeLabelStore(this);

	public LabelLayouter getLabelLayouter() {
		return store;
	}

	public Layer layerFor(JunctionEdge label) {
		// Null for a label that no edge holds.
		return (Layer) labelEdges.get(label);
	}
}
