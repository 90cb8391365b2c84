/*
 * Creates a TypeModel for the stored shape source at a given point, turning a bit mask of
 * requested types into the type indices passed to the TypeModel constructor.
 */
package app.table;

public class TypeMaskModelFactory implements ModelFactory {
	private TreeNode shapeSource;
	private static final long key;

	public TypeMaskModelFactory(final TreeNode shapeSource) {
		this.shapeSource = shapeSource;
	}

	// -1 selects every type; otherwise the first matching flag bit decides.
	public TypeModel createModel(final double x, final double y, final int types,
			final boolean flag) {
		final long mask = TypeMaskModelFactory.key ^ 0x1e4b26e723f6L;
		try {
			if (types == -1) {
				return new TypeModel(this.shapeSource, x, y, flag, 0, 1, 2,
						3, 4, 6, 5);
			}
			// Bits are tested in a fixed order, not by value: for types 0x0C both 0x4 and 0x8 are
			// set, and 0x4 is checked first, so index 0 results.
			if ((types & 0x4) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 0);
			}
			if ((types & 0x8) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 1);
			}
			if ((types & 0x20) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 2);
			}
			if ((types & 0x2) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 3);
			}
			if ((types & 0x1) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 4);
			}
			if ((types & 0x10) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 5);
			}
			if ((types & 0x40) != 0x0) {
				return new TypeModel(this.shapeSource, x, y, flag, 6);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		// Reached when none of the tested bits is set, for example when types is 0 or 0x80.
		throw new IllegalArgumentException("unknown types: " + types);
	}

	static {
		key = KeyDerivation.join(-3144937548845906788L, -4464218647908121884L, null)
				.advance(114033398177462L);
	}
}
