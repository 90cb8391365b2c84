/*
 * Sweep event tied to one node. computeX adds half the node's width when positioned is set, so the
 * event lies at the node's centre, and otherwise returns x as given. placeNode treats the first
 * event for a node as opening it and the second as closing it.
 */
package layout.internal;

import layout.geom.Angles;
import layout.graph.Agent;
import layout.graph.Bag;
import layout.graph.ListCell;

class NodeEvent extends Event {

	final Agent node;
	
	boolean positioned;
	
	public NodeEvent(Agent n, double x, boolean positioned) {
		super(x);
		this.node = n;
		this.positioned = positioned;
	}

	public double computeX() {
		if (positioned) {
			return x + ((Network) node.getGraph()).getNodeBounds(node)
								.getHalfWidth();
		} else {
			return x;
		}
	}

	public String toString() {
		return "NodeEvent{node=" + node + ", begin=" + positioned + ", x="
				+ x + '}';
	}
	public void placeNode(Bag open, Bag closed, Chain chain, BfNode[][] node2BfNode, Chain[] node2chain) {

		// The chain is recorded before the scan, so it is set whether this call opens or closes
		// the node.
		node2chain[this.node.getIndex()] = chain;
		this.chain = chain;
		for (ListCell cell = open.head(); cell != null; cell = cell.getNext()) {
			Agent currentNode = (Agent) cell.getValue();
			if(Network.flag) {
				return;
			}
			// Found in open: the node is removed, appended to the chain, and its bounds are merged
			// into the chain's offset.
			if (currentNode == this.node) {
				// close node
				open.remove(cell);
				chain.nodes.add(currentNode);


				this.chain = chain;

				Bounds nodeBounds = ((Network) currentNode.getGraph()).getNodeBounds(currentNode);

				// update offsets of chain
				java.awt.geom.Rectangle2D bbox = new java.awt.geom.Rectangle2D.Double(nodeBounds.getX(), nodeBounds.getY(), nodeBounds.getWidth(), nodeBounds.getHeight());
				Angles.accumulate(chain.offset, bbox, chain.offset);
				return;
			}
		}

		// Not yet open, so the node waits here until its next event closes it.
		open.add(this.node);
	}
		
}
