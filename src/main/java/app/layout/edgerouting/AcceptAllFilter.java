package app.layout.edgerouting;

import app.data.BooleanDataProvider;

/**
 * Returns true for every object, including null, so nothing is filtered out.
 */
class AcceptAllFilter extends BooleanDataProvider {
	private final UnfilteredModule this$0;
	
	AcceptAllFilter(final UnfilteredModule this$0) {
		this.this$0 = this$0;
	}
	
	public boolean getBool(final Object o) {
		return true;
	}
}
