/*
 * Converts label placement rules and positions between a partition's rotated or mirrored frame and
 * a normalized frame. Orientation and mirroring are read from the graph's partition data map.
 * saveLabelAngles and restoreLabelAngles form a pair that normalizes every node label's rules and
 * later puts the originals back through originalAngles. registerLabel and unregisterLabel form a
 * second pair keyed in pendingEntries. The first call stores the label's rules and mapped side and
 * installs rotated rules. The second call reapplies the stored rules and position and maps the
 * heading point.
 */
package layout.internal;

import layout.geom.Heading;
import layout.geom.Point;
import layout.geom.Vector2;
import layout.graph.DataMap;
import layout.graph.Graph;
import layout.graph.NodeCursor;

import java.util.HashMap;
import java.util.Map;

public class PartitionOrientation {

	final private static String partitionOrientationKey = "PARTITION_ORIENTATION_DPKEY";
	
	final private Map pendingEntries = new HashMap();
	final private Map originalAngles = new HashMap();

	private static byte getPartitionOrientation(Graph g) {
		// Without a partition data map the orientation defaults to 0, which mapPoint and mapSide
		// treat as no rotation.
		byte orientation = 0;

		DataMap dataMap = g.getDataMap(partitionOrientationKey);
		if (dataMap != null) {
			PartitionData pd = (PartitionData) dataMap.get(g);
			orientation = pd.getOrientation();
		}

		return orientation;
	}

	static boolean isPartitionMirrored(Graph g) {
		boolean mirrored = false;

		DataMap dataMap = g.getDataMap(partitionOrientationKey);
		if (dataMap != null) {
			PartitionData pd = (PartitionData) dataMap.get(g);
			byte orientation = pd.getOrientation();
			mirrored = pd.isMirrored(orientation);
		}

		return mirrored;
	}
	
	/**
	 * The original rules are keyed by the normalized rules object set on each label, and rules
	 * compare by identity, so every label gets its own original rules back.
	 */
	public void saveLabelAngles(Graph g) {
		DataMap dataMap = g.getDataMap(LabelDataKeys.LABEL_DATA);
		if (dataMap == null) {
			return;
		}
		for (NodeCursor nc = g.nodeCursor(); nc.ok(); nc.next()) {
			LabelInfo[] labels = (LabelInfo[]) dataMap.get(nc
					.current());
			if(labels == null)
				continue;
			for(int i = 0; i < labels.length; i++) {
				LabelInfo li = labels[i];
				TurnRules oldRules = li.getRules();
				TurnRules rules = normalizeOrientation(oldRules);
				originalAngles.put(rules, oldRules);
				li.setRules(rules);
				
			}
		}
	}
	
	public void restoreLabelAngles(Graph g) {
		DataMap dataMap = g.getDataMap(LabelDataKeys.LABEL_DATA);
		if (dataMap == null) {
			return;
		}
		for (NodeCursor nc = g.nodeCursor(); nc.ok(); nc.next()) {
			LabelInfo[] labels = (LabelInfo[]) dataMap.get(nc
					.current());
			if(labels == null)
				continue;
			for(int i = 0; i < labels.length; i++) {
				LabelInfo li = labels[i];
				TurnRules rules = li.getRules();
				// Looks up the saved rules using the rules object now on the label. If no entry
				// matches, get returns null and that null is passed to setRules.
				rules = (TurnRules) originalAngles.get(rules);
				li.setRules(rules);
			}
		}
	}

	public void registerLabel(Graph g, LabelInfo li, Side optimalSide) {
		// A label that is already pending is ignored, so its entry keeps the rules from its first
		// registration.
		if (pendingEntries.containsKey(li)) {
			return;
		}
		
		TurnRules rules = li.getRules();

		// The rules are built for the mapped side, but applyPosition below is given the unmapped
		// optimalSide.
		Side mappedSide = mapSide(g, optimalSide);

		PendingEntry entry = new PendingEntry(rules, mappedSide);
		pendingEntries.put(li, entry);

		TurnRules newRules = normalizeOrientation(rules);
		rules = rotatedOrientation(g, newRules, mappedSide);
		li.setRules(rules);

		applyPosition(li, optimalSide);
	}

	private TurnRules normalizeOrientation(TurnRules rules) {
		// Each bit group is set from the first predicate that holds, with a fixed fallback value,
		// so every group of the copy is set whatever the input contains.
		TurnRules newRules = new TurnRules(rules);

		if (rules.isAbove()) {
			newRules.setHighBits((byte) 4);
		} else if (rules.isLeftward()) {
			newRules.setHighBits((byte) 1);
		} else {
			newRules.setHighBits((byte) 2);
		}
		
		if (rules.isBelow()) {
			newRules.setMidBits((byte) 8);
		} else if (rules.isRightward()) {
			newRules.setMidBits((byte) 16);
		} else {
			newRules.setMidBits((byte) 32);
		}

		if (rules.isInside()) {
			newRules.setLowBits((byte) 1);
		} else if (rules.isOutside()) {
			newRules.setLowBits((byte) 2);
		} else {
			newRules.setLowBits((byte) 4);
		}

		if (rules.isFirstHalf()) {
			newRules.setSideBits((byte) 2);
		} else {
			newRules.setSideBits((byte) 1);
		}

		if (rules.isSecondHalf()) {
			newRules.setRotBits((byte) 1);
		} else {
			newRules.setRotBits((byte) 2);
		}

		if (rules.isPrimary()) {
			newRules.setPairBits((byte) 1);
		} else {
			newRules.setPairBits((byte) 2);
		}

		return newRules;
	}

	public void unregisterLabel(Graph g, LabelInfo li) {
		Heading heading = li.getHeading();
		Point point = heading.getPoint();
		// The point is mapped before the rules are touched, and it is written back last, after
		// applyPosition has moved the heading.
		point = mapPoint(g, point);

		PendingEntry entry = (PendingEntry) pendingEntries.get(li);
		if (entry != null) {
			TurnRules rules = entry.getRules();
			// The position is recomputed with the normalized form of the stored rules, and then
			// the unnormalized rules are set on the label.
			rules = normalizeOrientation(rules);
			li.setRules(rules);
			
			Side side = entry.getSide();
			applyPosition(li, side);

			rules = entry.getRules();
			li.setRules(rules);
			
			pendingEntries.remove(li);
		}

		li.getHeading().setPoint(point);
	}

	private TurnRules rotatedOrientation(Graph g, TurnRules rules, Side side) {
		TurnRules newRules = new TurnRules(rules);
		// Only the direction bits come from the side. The low, side, rotation and pair bits are
		// fixed values.
		newRules.setMidBits(mappedDirection(g, rules, side));
		newRules.setLowBits((byte) 1);

		double angle = mappedAngle(g, rules, side);

		// The original rules decide whether an adjustment happens, but the negation and shift
		// tests read the new copy.
		if (rules.isReversed()) {
			if (newRules.isNegated()) {
				angle = Math.PI - angle;
			}
			if (newRules.isShifted()) {
				angle += Math.PI;
			}
		}
		newRules.setAngle(angle);

		newRules.setSideBits((byte) 2);

		newRules.setRotBits((byte) 1);
		
		newRules.setPairBits((byte) 1);

		return newRules;
	}

	private byte mappedDirection(Graph g, TurnRules rules, Side side) {
		byte direction = rules.getCode();
		// The outside test and the offset test each flip the direction for a pair of sides. A
		// mirrored partition then flips it once more, so both flips together return 16 or 32 to
		// itself.
		if (rules.isOutside()
				&& (side == Side.BOTTOM || side == Side.LEFT)
				|| (rules.hasOffset())
				&& (side == Side.BOTTOM || side == Side.RIGHT)) {
			direction = mirrorCode(direction);
		}
		if (isPartitionMirrored(g)) {
			direction = mirrorCode(direction);
		}
		return direction;
	}

	private double mappedAngle(Graph g, TurnRules rules, Side side) {
		double angle = rules.getAngle();

		// Adds quarter turns by side: RIGHT adds 0, TOP π/2, LEFT π and BOTTOM 3π/2, and
		// first-half rules add nothing. For example, TOP with angle 0.1 gives about 1.671, and a
		// mirrored partition turns that into π − 1.671 ≈ 1.471.
		if (rules.isFirstHalf()) {
			angle += 0;
		} else if (side == Side.RIGHT) {
			angle += 0;
		} else if (side == Side.TOP) {
			angle += Math.PI / 2;
		} else if (side == Side.LEFT) {
			angle += Math.PI;
		} else if (side == Side.BOTTOM) {
			angle += 3 * Math.PI / 2;
		}

		if (isPartitionMirrored(g)) {
			angle = Math.PI - angle;
		}

		return angle;
	}

	private Point mapPoint(Graph g, Point p) {
		byte orientation = getPartitionOrientation(g);
		if (isPartitionMirrored(g)) {
			// Mirrored orientations reflect or swap the axes. For example, orientation 1 turns (3,
			// 5) into (5, 3).
			switch (orientation) {
			case 0:
				return (new Point(-p.getX(), p.getY()));
			case 1:
				return (new Point(p.getY(), p.getX()));
			case 2:
				return (new Point(p.getX(), -p.getY()));
			case 3:
				return (new Point(-p.getY(), -p.getX()));
			default:
				if(Network.flag) {
					break;
				}
				return p;
			}
		}
		switch (orientation) {
		case 0:
			return p;
		case 1:
			// Unmirrored orientations rotate by quarter turns. For example, orientation 1 turns
			// (3, 5) into (5, −3).
			return (new Point(p.getY(), -p.getX()));
		case 2:
			return (new Point(-p.getX(), -p.getY()));
		case 3:
			return (new Point(-p.getY(), p.getX()));
		default:
			break;
		}
		return p;
	}

	private static Side mapSide(Graph g, Side side) {
		Side mappedSide = side;
		// Vertical sides are mirrored first, then the result is rotated by the orientation. An
		// orientation outside 0 to 3 yields null.
		if (isPartitionMirrored(g) && mappedSide.isVertical()) {
			mappedSide = mappedSide.mirror();
		}

		Side result = null;
		byte orientation = getPartitionOrientation(g);
		switch (orientation) {
		case 0:
			result = mappedSide;
			break;
		case 1:
			result = mappedSide.rotateCcw();
			break;
		case 2:
			result = mappedSide.mirror();
			break;
		case 3:
			result = mappedSide.rotateCw();
			break;
		default:
			break;
		}

		return result;
	}

	public static Side mapSideForCode(Side side, byte orientation, int idx) {
		Side mappedSide = side;
		// Same mapping as mapSide, but whether to mirror comes from testBit on the orientation and
		// idx instead of the graph data.
		if (testBit(orientation, idx) && mappedSide.isVertical()) {
			mappedSide = mappedSide.mirror();
		}

		Side result = null;
		switch (orientation) {
		case 0:
			result = mappedSide;
			break;
		case 1:
			result = mappedSide.rotateCcw();
			break;
		case 2:
			result = mappedSide.mirror();
			break;
		case 3:
			result = mappedSide.rotateCw();
			break;
		default:
			break;
		}

		return result;
	}

	public static boolean testBit(byte code, int idx) {
		// Each orientation masks idx with its own bit. For example, code 2 with idx 6 gives 4 & 6
		// = 4, which is true, and with idx 3 gives 0, which is false. Codes outside 0 to 3 always
		// give false.
		switch (code) {
		case 0:
			idx = 1 & idx;
			break;
		case 1:
			idx = 8 & idx;
			break;
		case 2:
			idx = 4 & idx;
			break;
		case 3:
			idx = 2 & idx;
			break;
		default:
			return false;
		}

		return idx != 0;
	}

	private byte mirrorCode(byte code) {
		// Swaps 16 and 32. Every other code, including 8, maps to 8.
		switch (code) {
		case 16:
			return 32;
		case 32:
			return 16;
		default:
			return 8;
		}
	}

	public static void applyPosition(LabelInfo li, Side side) {
		TurnRules rules = li.getRules();
		Vector2 v = computeOffset(rules, side);

		Heading heading = li.getHeading();
		heading.setLocation(v.getX(), v.getY());
		li.setHeading(heading);
	}

	public static Vector2 computeOffset(TurnRules rules, Side side) {
		double angle1 = 0;
		// The side offsets here run BOTTOM π/2 and TOP 3π/2, the reverse of mappedAngle's TOP and
		// BOTTOM, so the two methods are not interchangeable.
		if (rules.isFirstHalf()) {
			angle1 = 0;
		} else if (Side.RIGHT.equals(side)) {
			angle1 = 0;
		} else if (Side.BOTTOM.equals(side)) {
			angle1 = Math.PI / 2;
		} else if (Side.LEFT.equals(side)) {
			angle1 = Math.PI;
		} else if (Side.TOP.equals(side)) {
			angle1 = 3 * Math.PI / 2;
		}

		double angle2 = rules.getAngle();
		// Reversed rules may negate the angle and then subtract π, which undoes
		// rotatedOrientation's π − angle and + π steps.
		if (rules.isReversed()) {
			if (rules.isNegated()) {
				angle2 = -angle2;
			}
			if (rules.isShifted()) {
				angle2 -= Math.PI;
			}
		}

		return fromAngle(angle1 + angle2);
	}

	public static Vector2 fromAngle(double angle) {
		// Angle 0 yields (0, −1) and π yields (0, 1). For example, LEFT with angle 0 and rules
		// that are not reversed gives fromAngle(π) = (0, 1).
		return new Vector2(Math.sin(angle), -Math.cos(angle));
	}
}
