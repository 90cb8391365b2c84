/*
 * Tests how label candidates are ranked and scored on a small label network. setUp builds one
 * 200-long horizontal edge with a mid-edge label, whose three candidate boxes sit 150, 40 and 10
 * above it in route r, plus one node-label candidate in nodeRoute. Solver.rank orders candidates
 * by score, and RouteScorer.evaluate combines nine criteria as a weighted mean. w sets all nine
 * weights in one call, so a test can isolate a criterion by giving it weight 1. Weights and
 * accumulated penalties stay on a scorer between evaluate calls.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import layout.geom.Box;
import layout.geom.Heading;
import layout.geom.Point;
import layout.geom.Segment;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.internal.Connection;
import layout.internal.EdgeLabelLayout;
import layout.internal.LabelNetwork;
import layout.internal.LabelSource;
import layout.internal.NodeLabelLayout;

public class SolverTest {
	LabelNetwork net = new LabelNetwork();
	/**
	 * The edge from a to b, which is also passed to addLaneFlow as the label's own edge.
	 */
	Layer edge;
	Route r = new Route();
	Route nodeRoute = new Route();
	Connection n, m, f, c;

	// a 20 by 10 box over x 90..110 whose lower side is y above the edge from (0,0) to (200,0)
	static Connection at(double y, LabelSource source, Route route) {
		Connection k = new Connection(new Heading(new Point(90, -y), 20, 10), null, source);
		route.getBag().add(k);
		return k;
	}

	// weights: distance, time, curve, congestion, speed, capacity, delay, signal, queue
	static RouteScorer w(RouteScorer s, double... v) {
		s.setWeightDistance(v[0]);
		s.setWeightTime(v[1]);
		s.setWeightCurve(v[2]);
		s.setWeightCongestion(v[3]);
		s.setWeightSpeed(v[4]);
		s.setWeightCapacity(v[5]);
		s.setWeightDelay(v[6]);
		s.setWeightSignal(v[7]);
		s.setWeightQueue(v[8]);
		return s;
	}

	@Before
	public void setUp() {
		Agent a = net.createNode(), b = net.createNode();
		// The nodes have zero size, so the edge runs exactly from (0,0) to (200,0), with its
		// midpoint at (100,0).
		net.setNodeBounds(a, 0, 0, 0, 0);
		net.setNodeBounds(b, 200, 0, 0, 0);
		edge = net.createEdge(a, b);
		EdgeLabelLayout label = new EdgeLabelLayout();
		label.setPlacementCode((byte) 2); // in the middle of the edge
		net.getLabelLayouter().addEdgeLabelLayout(edge, label);
		// The candidates are added far to near, so the ranking test shows that the order comes
		// from the scores and not from the bag.
		f = at(150, label, r);
		m = at(40, label, r);
		n = at(10, label, r);
		c = at(10, new NodeLabelLayout(), nodeRoute);
	}

	RouteScorer scorer() {
		return new RouteScorer(new Route[] { r, nodeRoute }, net);
	}

	@Test
	public void ranksCandidateAtPreferredDistanceFirst() {
		List<Candidate> ranked = new Solver(new Route[] { r }, net).rank();
		// n lies 10 from the edge, m 40 and f 150, and the nearer a candidate is, the higher it
		// ranks.
		assertSame(n, ranked.get(0).connection);
		assertSame(m, ranked.get(1).connection);
		assertSame(f, ranked.get(2).connection);
		for (Candidate k : ranked)
			assertTrue(k.score >= 0 && k.score <= 1);
	}

	@Test
	public void candidateOnNodeOrAcrossEdgeRanksBelowItsMirrorImage() {
		Route q = new Route();
		// each hit candidate first, so that equal scores would keep it ahead
		Connection onNode = at(-20, n.getSource(), q), free = at(10, n.getSource(), q);
		// This node covers 95..105 by 12..22 and overlaps onNode's box at 90..110 by 10..20. free
		// is onNode's mirror image across the edge, at -20..-10.
		net.setNodeBounds(net.createNode(), 95, 12, 10, 10);
		Connection across = new Connection(new Heading(new Point(30, 20), 20, 10), null, n.getSource());
		Connection clear = new Connection(new Heading(new Point(30, -10), 20, 10), null, n.getSource());
		q.getBag().add(across);
		q.getBag().add(clear);
		Agent s = net.createNode(), t = net.createNode();
		// The edge from (20,15) to (60,15) crosses across's box at 30..50 by 10..20; clear is its
		// mirror image at -20..-10.
		net.setNodeBounds(s, 20, 15, 0, 0);
		net.setNodeBounds(t, 60, 15, 0, 0);
		net.createEdge(s, t);
		List<Connection> order = new ArrayList<>();
		for (Candidate k : new Solver(new Route[] { q }, net).rank())
			order.add(k.connection);
		assertTrue(order.indexOf(free) < order.indexOf(onNode));
		assertTrue(order.indexOf(clear) < order.indexOf(across));
	}

	@Test
	public void evaluateIsWeightedMeanBlendedWithFallback() {
		RouteScorer s = scorer();
		// Sets m's own queue value, which the queue criterion reports directly as 0.3 below.
		m.setQueue(0.3);
		assertEquals(0.7, w(s, 0, 0, 0, 0, 0, 0, 0, 1, 0).evaluate(m), 1e-9); // gap
		assertEquals(0.6, w(s, 0, 0, 0, 0, 0, 0, 1, 0, 0).evaluate(m), 1e-9); // link
		assertEquals(0.3, w(s, 0, 0, 0, 0, 0, 0, 0, 0, 1).evaluate(m), 1e-9);
		assertEquals(1 / 3.0, w(s, 0, 0, 0, 0, 0, 1, 0, 0, 0).evaluate(m), 1e-9);
		// Traced: (20 × 1 + 1 × 0.7) / 21, with the distance criterion at 1 and the gap criterion
		// at 0.7.
		double own = 20.7 / 21; // the distance weight counts the box length
		assertEquals(own, w(s, 1, 0, 0, 0, 0, 0, 0, 1, 0).evaluate(m), 1e-9);
		s.setFallback(k -> 0.2);
		// A negative blend factor leaves the score unchanged, and 0.25 mixes in a quarter of the
		// fallback's 0.2. A factor of 5 acts like 1, leaving only the fallback.
		s.setBlendFactor(-1);
		assertEquals(own, s.evaluate(m), 1e-9);
		s.setBlendFactor(0.25);
		assertEquals(0.05 + 0.75 * own, s.evaluate(m), 1e-9);
		s.setBlendFactor(5);
		assertEquals(0.2, s.evaluate(m), 1e-9);
	}

	@Test
	public void farMidpointLeavesLinkScoreAtZero() {
		// 150 from the edge's midpoint, beyond the falloff distance of 100
		assertEquals(0, w(scorer(), 0, 0, 0, 0, 0, 0, 1, 0, 0).evaluate(f), 0);
	}

	@Test
	public void accumulatorsLowerTheScoreOfTheCandidateTheyHit() {
		RouteScorer s = scorer();
		// half covers x 90..100 of n's box at 90..110 by -20..-10, which is half its area. Each of
		// the first two accumulators therefore brings its criterion to 0.5.
		Box half = new Box(90, -20, 10, 10);
		Segment across = new Segment(new Point(90, -15), new Point(110, -15));
		// d is the diagonal of the 20 by 10 box, the length against which crossing segments are
		// measured.
		double d = Math.hypot(20, 10);
		s.addSideFlow(n, null, half);
		assertEquals(0.5, w(s, 1, 0, 0, 0, 0, 0, 0, 0, 0).evaluate(n), 1e-9);
		s.addDelta(n, null, half, new Box(80, -30, 40, 30));
		assertEquals(0.5, w(s, 0, 1, 0, 0, 0, 0, 0, 0, 0).evaluate(n), 1e-9);
		s.addLaneFlow(n, edge, across); // half on the label's own edge
		// The segment crosses the full width of 20, which counts at half on the label's own edge,
		// giving 1 - 10/d.
		assertEquals(1 - 10 / d, w(s, 0, 0, 1, 0, 0, 0, 0, 0, 0).evaluate(n), 1e-9);
		// From here on only the congestion weight is on, and it stays set for the rest of the
		// test.
		w(s, 0, 0, 0, 1, 0, 0, 0, 0, 0);
		s.addPenalty(n, n.getHeading(), new Box(90, -20, 5, 10));
		s.addTurnPenalty(n, n.getHeading(), new Segment(new Point(90, -15), new Point(95, -15)));
		// A box covering a quarter of the area and a segment 5 long together give 1 - 0.25 - 5/d.
		assertEquals(0.75 - 5 / d, s.evaluate(n), 1e-9);
		s.addTurnPenalty(c, c.getHeading(), across); // a third for a node label
		assertEquals(1 - 0.33 * 20 / d, s.evaluate(c), 1e-9);
		// A pair penalty of 0.5 leaves m at 1; after a second call with 0.6, both m and f read
		// 0.9.
		s.penalizePair(m, f, 0.5);
		assertEquals(1, s.evaluate(m), 1e-9);
		s.penalizePair(m, f, 0.6);
		assertEquals(0.9, s.evaluate(m), 1e-9);
		assertEquals(0.9, s.evaluate(f), 1e-9);
	}

	@Test
	public void mergeRightBlocksTheSameSideOfASteepEdgeAsOfALevelOne() {
		Agent s = net.createNode(), t = net.createNode(), u = net.createNode();
		net.setNodeBounds(s, 100, 0, 0, 0);
		// From s to t the edge rises 200 while moving 10 across, so it is steep; t to u is level
		// at y -200.
		net.setNodeBounds(t, 110, -200, 0, 0);
		net.setNodeBounds(u, 300, -200, 0, 0);
		Route q = new Route();
		List<Connection> sides = new ArrayList<>();
		// only straight open, merging right; a box left of the steep edge, one right of it, one above the level one
		for (Object[] k : new Object[][] { { s, t, 60.0, -100.0 }, { s, t, 130.0, -100.0 }, { t, u, 200.0, -215.0 } }) {
			EdgeLabelLayout label = new EdgeLabelLayout();
			label.setPlacementCode((byte) 8);
			label.getPlacement().setLowBits((byte) 4);
			net.getLabelLayouter().addEdgeLabelLayout(net.createEdge((Agent) k[0], (Agent) k[1]), label);
			Connection c = new Connection(new Heading(new Point((Double) k[2], (Double) k[3]), 20, 10), null, label);
			q.getBag().add(c);
			sides.add(c);
		}
		// Only the delay (link) weight is on. The box left of the steep edge scores the same as
		// the one above the level edge, and the box to its right differs.
		RouteScorer scorer = w(new RouteScorer(new Route[] { q }, net), 0, 0, 0, 0, 0, 0, 1, 0, 0);
		double level = scorer.evaluate(sides.get(2));
		assertEquals(level, scorer.evaluate(sides.get(0)), 0);
		assertTrue(level != scorer.evaluate(sides.get(1)));
	}

	@Test
	public void nodeLabelGetsNoGapOrLinkScore() {
		RouteScorer s = scorer();
		// A node label scores 0 on both the gap and the link criteria.
		assertEquals(0, w(s, 0, 0, 0, 0, 0, 0, 0, 1, 0).evaluate(c), 0);
		assertEquals(0, w(s, 0, 0, 0, 0, 0, 0, 1, 0, 0).evaluate(c), 0);
	}
}
