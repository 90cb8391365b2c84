/*
 * Checks that PartitionOrientation saves and restores each label's TurnRules, rotates or mirrors a
 * label's side and point for each orientation, and that testBit and mapSideForCode follow fixed
 * tables for orientations 0 to 3.
 */
package layout.internal;

import static org.junit.Assert.*;
import static layout.internal.PartitionOrientation.*;
import static layout.internal.Side.*;

import layout.geom.Heading;
import layout.geom.Point;
import layout.graph.Graph;

import org.junit.Test;

public class PartitionOrientationTest {
	static LabelInfo label(int code) {
		// Every test label starts at point (1, 2), so the mapped points in the tables below come
		// from that one start.
		return new LabelInfo(TurnRules.fromCode((byte) code), new Heading(new Point(1, 2), 10, 5));
	}

	@Test
	public void restoreGivesEachLabelItsOwnRulesBack() {
		Graph g = new Graph();
		Object n = g.createNode();
		g.createNode();
		// 5 and 4 both normalize to 4
		LabelInfo a = label(5), b = label(4);
		TurnRules ra = a.getRules(), rb = b.getRules();
		// Only node n has label data, so saving also has to pass over the second node, which has
		// none.
		g.set(LabelDataKeys.LABEL_DATA, k -> k == n ? new LabelInfo[] { a, b } : null);
		PartitionOrientation po = new PartitionOrientation();
		po.saveLabelAngles(g);
		assertEquals(4, a.getRules().getMirrorCode());
		assertEquals(4, b.getRules().getMirrorCode());
		po.restoreLabelAngles(g);
		// Both labels were normalized to the same code, so they can only get their own rules back
		// if the originals are kept per label.
		assertSame(ra, a.getRules());
		assertSame(rb, b.getRules());
	}

	@Test
	public void registerAndUnregisterMapSidesAndPoints() {
		// per orientation 0..3: the angle of the mapped side in quarter turns, and the mapped point
		int[][] quarters = { { 0, 1, 2, 3 }, { 0, -1, 2, 1 } };
		double[][] points = { { 1, 2, 2, -1, -1, -2, -2, 1 }, { -1, 2, 2, 1, 1, -2, -2, -1 } };
		for (int m = 0; m < 2; m++) {
			for (int o = 0; o < 4; o++) {
				Graph g = new Graph();
				PartitionData pd = new PartitionData((byte) o, 15 * m);
				g.set("PARTITION_ORIENTATION_DPKEY", k -> pd);
				LabelInfo li = label(0);
				TurnRules rules = li.getRules();
				PartitionOrientation po = new PartitionOrientation();
				po.registerLabel(g, li, RIGHT);
				// The label is registered twice and unregistered once, and that single unregister
				// still gives back the original rules object.
				po.registerLabel(g, li, RIGHT);
				assertEquals(quarters[m][o] * Math.PI / 2, li.getRules().getAngle(), 1e-9);
				assertEquals(m == 0 ? 32 : 16, li.getRules().getCode());
				po.unregisterLabel(g, li);
				assertSame(rules, li.getRules());
				// For example, with m = 0 and o = 1 the angle is π/2 and the point becomes (2,
				// -1).
				assertEquals(points[m][2 * o], li.getHeading().getPoint().x, 0);
				assertEquals(points[m][2 * o + 1], li.getHeading().getPoint().y, 0);
			}
		}
	}

	@Test
	public void testBitAndMapSideForCodeFollowTheirTables() {
		int[] bits = { 1, 8, 4, 2 };
		Side[][] sides = { { RIGHT, TOP, LEFT, BOTTOM }, { LEFT, BOTTOM, RIGHT, TOP } };
		for (byte o = 0; o < 4; o++) {
			// For example, with o = 1 the bit is 8: testBit(1, 7) is false, and RIGHT maps to TOP
			// with code 7 but to BOTTOM with code 8.
			assertTrue(testBit(o, bits[o]));
			assertFalse(testBit(o, 15 - bits[o]));
			assertEquals(sides[0][o], mapSideForCode(RIGHT, o, 15 - bits[o]));
			assertEquals(sides[1][o], mapSideForCode(RIGHT, o, bits[o]));
			assertEquals(sides[0][o].rotateCcw(), mapSideForCode(TOP, o, bits[o]));
		}
		assertFalse(testBit((byte) 4, 15));
		// Orientation 4 is outside the tables, so no bit is set even with code 15 and no side is
		// mapped.
		assertNull(mapSideForCode(RIGHT, (byte) 4, 0));
	}
}
