/*
 * Bundles one named set of route handlers in package-private fields that start null;
 * ClassCache.refresh copies the path calculator and bend handler from them.
 */
package app.table;

/**
 * Named route settings: one handler for each slot, or null.
 */
final class RouteSettings {
	final String name;
	RouteOptions options;
	RouteStyle style;
	RouteConstraints constraints;
	RouteSpacing spacing;
	RouteLimits limits;
	PathCalculator pathCalculator;
	PathIntersector intersector;
	HitTester hitTester;
	RouteBounds bounds;
	RouteFilter filter;
	BendHandler bendHandler;
	RouteEvents events;
	RouteNode node;
	RouteMetrics metrics;
	RouteRules rules;
	RouteTracker tracker;

	RouteSettings(final String name) {
		this.name = name;
	}
}
