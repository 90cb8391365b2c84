package layout.internal;

public class EdgeLabelLayout extends LayoutBase implements JunctionEdge {

	/**
	 * The model associated with this EdgeLabelLayout.
	 */
	private EdgeLabelModel model;

	/**
	 * Starts from the placement for code 0 until a code or rules are set.
	 */
	private TurnRules placement = (TurnRules.fromCode((byte) 0));

	/**
	 * Returns the model associated with this EdgeLabelLayout.
	 * 
	 * @return The model associated with this EdgeLabelLayout.
	 */
	public EdgeLabelModel getModel() {
		return model;
	}

	public void setModel(EdgeLabelModel model) {
		this.model = model;
	}

	/**
	 * Sets the placement of this edge label to the given coded placement.
	 * 
	 * @param placementCode
	 *            the coded placement
	 */
	public void setPlacementCode(byte placementCode) {
		this.placement = (TurnRules.fromCode(placementCode));
	}

	/**
	 * Gets the coded placement of this edge label.
	 */
	public byte getPlacementCode() {
		// The code is rebuilt by OR-ing the mirror bits with the base code, so it can differ from
		// the byte that was passed in.
		return (byte) ((placement.getMirrorCode()) | (placement.getCode()));
	}

	/**
	 * Sets this edge label's decoded placement.
	 * 
	 * @param rules
	 *            the decoded placement, must not be <code>null</code>
	 */
	public void setPlacement(TurnRules rules) {
		// Null is rejected so that getPlacementCode never dereferences null.
		if (rules == null) {
			throw new IllegalArgumentException("null");
		}
		this.placement = (rules);
	}

	/**
	 * Gets this edge label's decoded placement.
	 * 
	 * @return This edge label's placement
	 */
	public TurnRules getPlacement() {
		return placement;
	}
}
