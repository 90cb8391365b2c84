package layout.internal;

import layout.geom.Heading;

/**
 * A label being placed: its rules and its oriented box.
 */
public class LabelInfo {
	private TurnRules rules;
	private Heading heading;

	/**
	 * Either part can be replaced later through its setter; nothing here checks for null.
	 */
	public LabelInfo(TurnRules rules, Heading heading) {
		this.rules = rules;
		this.heading = heading;
	}

	public TurnRules getRules() {
		return rules;
	}

	public void setRules(TurnRules rules) {
		this.rules = rules;
	}

	public Heading getHeading() {
		return heading;
	}

	public void setHeading(Heading heading) {
		this.heading = heading;
	}
}
