package layout.internal;

/**
 * The original rules and the mapped side of a registered label.
 */
class PendingEntry {
	private final TurnRules rules;
	private final Side side;

	/**
	 * Keeps the rules object given, since TurnRules compare by identity.
	 */
	PendingEntry(TurnRules rules, Side side) {
		this.rules = rules;
		this.side = side;
	}

	TurnRules getRules() {
		return rules;
	}

	Side getSide() {
		return side;
	}
}
