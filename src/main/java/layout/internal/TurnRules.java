package layout.internal;

/**
 * Coded placement rules of an edge label, in six bit groups:
 * <ul>
 * <li>high bits, where along the edge: 1 at the source, 2 in the middle, 4 at the target;</li>
 * <li>mid bits, on which side: 8 on the edge, 16 right of it, 32 left of it;</li>
 * <li>low bits, the side reference: 1 the edge, 2 absolute, 4 absolute with the offset side
 * flipped;</li>
 * <li>side bits, the angle reference: 2 absolute, 1 relative to the side;</li>
 * <li>rot bits, the angle right of the edge: 1 as given, 2 negated;</li>
 * <li>pair bits, the angle offset right of the edge: 1 none, 2 a half turn.</li>
 * </ul>
 * A placement code holds the high and the mid bits. Rules compare by identity.
 */
public class TurnRules {
	/**
	 * Zero until set, so a fresh rule allows no position along the edge and no side.
	 */
	private byte highBits;
	private byte midBits;
	private byte lowBits = 1;
	private byte sideBits = 1;
	private byte rotBits = 1;
	private byte pairBits = 1;
	private double angle;
	private double radius = 10;

	/**
	 * Only fromCode uses this, so every rule built from nothing starts from a code.
	 */
	private TurnRules() {
	}

	/**
	 * Copies every field into a new object, which compares unequal to the original by identity.
	 */
	public TurnRules(TurnRules rules) {
		highBits = rules.highBits;
		midBits = rules.midBits;
		lowBits = rules.lowBits;
		sideBits = rules.sideBits;
		rotBits = rules.rotBits;
		pairBits = rules.pairBits;
		angle = rules.angle;
		radius = rules.radius;
	}

	/**
	 * Bits of the code outside the high and mid bits are dropped.
	 */
	public static TurnRules fromCode(byte code) {
		TurnRules rules = new TurnRules();
		// Code 18 gives high bits 2 and mid bits 16.
		rules.highBits = (byte) (code & 0x07);
		rules.midBits = (byte) (code & 0x38);
		return rules;
	}

	/**
	 * The side part of the placement code: the mid bits.
	 */
	public byte getCode() {
		// Only the mid bits; joined with getMirrorCode they give back the code, so fromCode(18)
		// gives 16 and 2.
		return midBits;
	}

	/**
	 * The part of the placement code that a reversed edge mirrors: the high bits.
	 */
	public byte getMirrorCode() {
		return highBits;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	/**
	 * The preferred distance of the label from its edge; negative for none.
	 */
	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	/**
	 * Bits are stored as given, not masked like in fromCode.
	 */
	public void setHighBits(byte bits) {
		highBits = bits;
	}

	public void setMidBits(byte bits) {
		midBits = bits;
	}

	public void setLowBits(byte bits) {
		lowBits = bits;
	}

	public void setSideBits(byte bits) {
		sideBits = bits;
	}

	public void setRotBits(byte bits) {
		rotBits = bits;
	}

	public void setPairBits(byte bits) {
		pairBits = bits;
	}

	/**
	 * True when any bit of the mask is set in the group.
	 */
	private static boolean has(byte group, int bit) {
		return (group & bit) != 0;
	}

	public boolean allowsStart() {
		return has(highBits, 1);
	}

	public boolean allowsMiddle() {
		return has(highBits, 2);
	}

	public boolean allowsEnd() {
		return has(highBits, 4);
	}

	/**
	 * Reads the same bit as allowsStart, so the two always agree.
	 */
	public boolean isLeftward() {
		return has(highBits, 1);
	}

	/**
	 * Reads the same bit as allowsEnd.
	 */
	public boolean isAbove() {
		return has(highBits, 4);
	}

	public boolean straightOpen() {
		return has(midBits, 8);
	}

	public boolean rightOpen() {
		return has(midBits, 16);
	}

	public boolean leftOpen() {
		return has(midBits, 32);
	}

	/**
	 * Reads the same bit as straightOpen.
	 */
	public boolean isBelow() {
		return has(midBits, 8);
	}

	public boolean isRightward() {
		return has(midBits, 16);
	}

	/**
	 * Reads the same bit as rightOpen and isRightward.
	 */
	public boolean isReversed() {
		return has(midBits, 16);
	}

	public boolean splits() {
		return has(lowBits, 1);
	}

	public boolean mergesLeft() {
		return has(lowBits, 2);
	}

	public boolean mergesRight() {
		return has(lowBits, 4);
	}

	/**
	 * Reads the same bit as splits; isOutside and hasOffset likewise match mergesLeft and
	 * mergesRight.
	 */
	public boolean isInside() {
		return has(lowBits, 1);
	}

	public boolean isOutside() {
		return has(lowBits, 2);
	}

	public boolean hasOffset() {
		return has(lowBits, 4);
	}

	public boolean isFirstHalf() {
		return has(sideBits, 2);
	}

	public boolean isSecondHalf() {
		return has(rotBits, 1);
	}

	public boolean isNegated() {
		return has(rotBits, 2);
	}

	public boolean isPrimary() {
		return has(pairBits, 1);
	}

	public boolean isShifted() {
		return has(pairBits, 2);
	}
}
