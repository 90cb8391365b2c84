package app.table;

/**
 * A realizer handler slot whose handler sets the realizer up when a configuration is applied.
 */
public interface RealizerInitializer {
	/**
	 * Receives the realizer itself, so it may change it directly.
	 */
	void initialize(ConfiguredRealizer realizer);
}
