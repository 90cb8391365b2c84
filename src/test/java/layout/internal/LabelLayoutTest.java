/*
 * Tests LabelLayouter on a network with nodes a and b and opposite edges e and f. Labels are kept
 * per owner as arrays in nodeLabelMap and edgeLabelMap, in the order they were added. A label may
 * belong to only one owner until it is removed, and removal drops that one label together with its
 * reverse link. The first test also checks where the default models place a new label's box; the
 * last checks the placement code round trip.
 */
package layout.internal;

import static org.junit.Assert.*;

import layout.geom.Heading;
import layout.geom.Point;
import layout.graph.Agent;
import layout.graph.Layer;

import org.junit.Test;

public class LabelLayoutTest {
	final LabelNetwork net = new LabelNetwork();
	final LabelLayouter l = net.getLabelLayouter();
	final Agent a = net.createNode(), b = net.createNode();
	final Layer e = net.createEdge(a, b), f = net.createEdge(b, a);

	@Test
	public void labelsAreStoredInOrderWithTheValueOfTheDefaultModels() {
		Heading h = new Heading(new Point(3, 4), 10, 5);
		net.setNodeBounds(a, 100, 50, 30, 30);
		Crossing c1 = l.createNodeLabelLayout(a, h), c2 = l.createNodeLabelLayout(a, h);
		l.addNodeLabelLayout(a, c1);
		l.addNodeLabelLayout(a, c2);
		assertArrayEquals(new Object[] { c1, c2 }, (Object[]) net.nodeLabelMap.get(a));
		// corner (100,50) plus (3,4) is the lower left; the value kept is the one of the opposite heading
		assertBox(103, 49, c1);
		assertEquals(1, c1.getLocation().getDy(), 0);
		JunctionEdge j1 = l.createEdgeLabelLayout(e, h), j2 = l.createEdgeLabelLayout(e, h);
		l.addEdgeLabelLayout(e, j1);
		l.addEdgeLabelLayout(e, j2);
		assertArrayEquals(new Object[] { j1, j2 }, (Object[]) net.edgeLabelMap.get(e));
		// midpoint (65,40) of centres (115,65) and (15,15), plus (3,4)
		assertBox(68, 39, j1);
	}

	static void assertBox(double x, double y, LabelSource s) {
		assertEquals(x, s.getBox().getX(), 1e-9);
		assertEquals(y, s.getBox().getY(), 1e-9);
	}

	@Test
	public void labelsAreAddedOnceAndRemovedOneAtATime() {
		Crossing c1 = new NodeLabelLayout(), c2 = new NodeLabelLayout();
		// Removing a label from an owner that has none does nothing and does not throw.
		l.removeNodeLabel(a, c1);
		l.addNodeLabelLayout(a, c1);
		l.addNodeLabelLayout(a, c2);
		assertEquals("NodeLabelLayout already added!", assertThrows(IllegalArgumentException.class,
				() -> l.addNodeLabelLayout(b, c1)).getMessage());
		// Removing a label that was never added leaves the array unchanged.
		l.removeNodeLabel(a, new NodeLabelLayout());
		assertArrayEquals(new Object[] { c1, c2 }, (Object[]) net.nodeLabelMap.get(a));
		l.removeNodeLabel(a, c1);
		assertArrayEquals(new Object[] { c2 }, (Object[]) net.nodeLabelMap.get(a));
		l.removeNodeLabel(a, c2);
		l.removeNodeLabel(a, c2); // from an empty array
		l.addNodeLabelLayout(b, c1); // its reverse mapping was dropped

		JunctionEdge j1 = new EdgeLabelLayout(), j2 = new EdgeLabelLayout();
		l.removeEdgeLabel(e, j1);
		l.addEdgeLabelLayout(e, j1);
		l.addEdgeLabelLayout(e, j2);
		assertEquals("EdgeLabelLayout already added!", assertThrows(IllegalArgumentException.class,
				() -> l.addEdgeLabelLayout(f, j2)).getMessage());
		l.removeEdgeLabel(e, new EdgeLabelLayout());
		assertArrayEquals(new Object[] { j1, j2 }, (Object[]) net.edgeLabelMap.get(e));
		l.removeEdgeLabel(e, j2);
		assertArrayEquals(new Object[] { j1 }, (Object[]) net.edgeLabelMap.get(e));
		// Once removed from e, j2 may be added to f.
		l.addEdgeLabelLayout(f, j2);
	}

	@Test
	public void placementCodeRoundTripsAndNullIsRejected() {
		EdgeLabelLayout layout = new EdgeLabelLayout();
		layout.setPlacementCode((byte) 0x15);
		assertEquals(0x15, layout.getPlacementCode());
		// The stored code reads back as given, while the placement built from it reports 16.
		assertEquals(16, layout.getPlacement().getCode());
		assertThrows(IllegalArgumentException.class, () -> layout.setPlacement(null));
	}
}
