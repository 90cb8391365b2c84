package app.core;

/**
 * Switches read by the image exports; only static state.
 */
public final class Config {
	/**
	 * While nonzero, each image export raises GraphFormatBase.mode by one.
	 */
	public static int mode;

	/**
	 * Never instantiated.
	 */
	private Config() {
	}
}
