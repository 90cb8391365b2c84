package app.table;

/**
 * The owner of route settings, which it gets from the one RouteManager, and the cache of the
 * route slot classes that RouteManager looks up by name. An owner starts with the default settings.
 */
public class ClassCache {
	static Class bendHandlerClass;
	static Class pathCalculatorClass;
	static Class routeOptionsClass;
	static Class routeStyleClass;
	static Class routeConstraintsClass;
	static Class routeSpacingClass;
	static Class routeLimitsClass;
	static Class pathIntersectorClass;
	static Class hitTesterClass;
	static Class routeBoundsClass;
	static Class routeFilterClass;
	static Class routeEventsClass;
	static Class routeNodeClass;
	static Class routeMetricsClass;
	static Class routeRulesClass;
	static Class routeTrackerClass;

	/**
	 * One manager for every owner, made when the class is initialized.
	 */
	private static final RouteManager ROUTE_MANAGER = new RouteManager();

	/**
	 * Field initializers run before the constructor body, so refresh in the constructor sees the
	 * default settings.
	 */
	private RouteSettings settings = ROUTE_MANAGER.getDefaultSettings();
	PathCalculator pathCalculator;
	BendHandler bendHandler;

	public ClassCache() {
		refresh();
	}

	public static RouteManager getRouteManager() {
		return ROUTE_MANAGER;
	}

	/**
	 * A class that cannot be found is a fault of the build, so it fails as NoClassDefFoundError.
	 */
	static Class load(final String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// Rethrown as an Error so that callers need not handle a checked exception. The
			// message is kept.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	static RouteSettings getSettings(final ClassCache owner) {
		return owner.settings;
	}

	/**
	 * The owner keeps its old path calculator and bend handler until refresh is called.
	 */
	static void setSettings(final ClassCache owner, final RouteSettings settings) {
		owner.settings = settings;
	}

	/**
	 * Re-applies the settings: the owner takes up their path calculator and bend handler.
	 */
	public void refresh() {
		// Only these two slots are copied into the owner.
		pathCalculator = settings.pathCalculator;
		bendHandler = settings.bendHandler;
	}
}
