package app.table;

/**
 * A route handler slot whose handler runs when its settings are activated on an owner.
 */
public interface RouteMetrics {
	/**
	 * Receives the owner, so it may read or replace the owner's settings.
	 */
	void activate(ClassCache owner);
}
