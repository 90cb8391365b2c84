/*
 * Boolean data provider that answers true for every object it is asked about; the module is only
 * stored.
 */
package app.layout.edgerouting;

import app.data.BooleanDataProvider;

class AcceptAllFilter extends BooleanDataProvider {
	private final UnfilteredModule module;
	
	AcceptAllFilter(final UnfilteredModule module) {
		this.module = module;
	}
	
	public boolean getBool(final Object o) {
		return true;
	}
}
