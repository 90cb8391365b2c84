package layout.internal;

/**
 * The layout of an edge label, with its placement rules.
 */
public interface JunctionEdge extends LabelSource {
	/**
	 * TurnRules compare by identity, so a copy counts as different rules.
	 */
	TurnRules getPlacement();
}
