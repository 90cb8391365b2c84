package layout.internal;

/**
 * The orientation of a partition (0 to 3, quarter turns) and, as in PartitionOrientation.testBit,
 * one mirror bit for each orientation.
 */
public class PartitionData {
	private final byte orientation;
	private final int mirrorBits;

	public PartitionData(byte orientation, int mirrorBits) {
		this.orientation = orientation;
		this.mirrorBits = mirrorBits;
	}

	public byte getOrientation() {
		return orientation;
	}

	public boolean isMirrored(byte orientation) {
		// Each orientation from 0 to 3 picks its own bit of mirrorBits; the range is not checked
		// here.
		return PartitionOrientation.testBit(orientation, mirrorBits);
	}
}
