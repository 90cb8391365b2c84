package app.table;

/**
 * A realizer whose handlers come from a configuration of the one RealizerConfigRegistry. It starts
 * with the registry's default configuration.
 */
public class ConfiguredRealizer {
	private static final RealizerConfigRegistry REGISTRY = new RealizerConfigRegistry((RegistryToken) null);

	/**
	 * Declared before configName, because that field's initializer reads configuration.name.
	 */
	RealizerConfig configuration = REGISTRY.getDefaultConfig();
	private String configName = configuration.name;
	private boolean valid = true;

	public static RealizerConfigRegistry getRegistry() {
		return REGISTRY;
	}

	/**
	 * Takes up the configuration, whose name the realizer then carries.
	 */
	void reconfigure() {
		// Does not touch valid. Invalidation is separate.
		configName = configuration.name;
	}

	/**
	 * Marks what the realizer has drawn or measured as out of date.
	 */
	void invalidate() {
		// valid is private and nothing here sets it back to true, so an invalidated realizer stays
		// invalid.
		valid = false;
	}

	public String getConfigName() {
		return configName;
	}

	public boolean isValid() {
		return valid;
	}
}
