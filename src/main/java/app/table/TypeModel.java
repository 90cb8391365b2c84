package app.table;

/**
 * The type model at a point of a shape source: the types that apply there, in order.
 */
public class TypeModel {
	private final TreeNode source;
	private final double x;
	private final double y;
	private final boolean flag;
	private final int[] types;

	public TypeModel(final TreeNode source, final double x, final double y, final boolean flag, final int... types) {
		this.source = source;
		this.x = x;
		this.y = y;
		this.flag = flag;
		this.types = types;
	}

	public int[] getTypes() {
		// Returns a copy, so a caller changing the result leaves this model's types as they were.
		return types.clone();
	}
}
