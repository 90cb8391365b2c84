/*
 * Runs two NodeEvents through placeNode with one shared open bag and chain. Each event's first
 * call opens its node, and its second call closes that node into the chain and widens the chain's
 * offset rectangle.
 */
package layout.internal;

import static org.junit.Assert.*;

import java.awt.geom.Rectangle2D;

import layout.graph.Agent;
import layout.graph.Bag;

import org.junit.Test;

public class NodeEventTest {
	@Test
	public void placeNodeOpensThenClosesIntoTheChain() {
		Network net = new Network();
		Agent a = net.createNode(), b = net.createNode();
		net.setNodeBounds(a, 10, 20, 40, 6);
		Bag open = new Bag();
		Chain chain = new Chain();
		Chain[] chains = new Chain[2];
		NodeEvent ea = new NodeEvent(a, 5, true), eb = new NodeEvent(b, 5, false);
		ea.placeNode(open, null, chain, null, chains);
		eb.placeNode(open, null, chain, null, chains);
		assertEquals(2, open.size());
		assertTrue(chain.nodes.isEmpty());
		// The first opening stores the chain in slot 0 of the chains array and on the event
		// itself.
		assertSame(chain, chains[0]);
		assertSame(chain, ea.chain);
		// b is not the first open node
		eb.placeNode(open, null, chain, null, chains);
		assertEquals(new Rectangle2D.Double(0, 0, 30, 30), chain.offset);
		ea.placeNode(open, null, chain, null, chains);
		// Once both nodes are closed the bag is empty and both nodes sit in the chain.
		assertTrue(open.isEmpty());
		assertEquals(2, chain.nodes.size());
		assertEquals(new Rectangle2D.Double(0, 0, 50, 30), chain.offset);
		assertEquals(25, ea.computeX(), 0);
		assertEquals(5, eb.computeX(), 0);
	}
}
