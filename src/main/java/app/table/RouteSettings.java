package app.table;

/**
 * Named route settings: one handler for each slot, or null.
 */
final class RouteSettings {
	final String name;
	bO options;
	c_ style;
	gZ constraints;
	dq spacing;
	ci limits;
	fz pathCalculator;
	is intersector;
	a3 hitTester;
	j0 bounds;
	d7 filter;
	kg bendHandler;
	cL events;
	n node;
	fE metrics;
	bc rules;
	d5 tracker;

	RouteSettings(final String name) {
		this.name = name;
	}
}
