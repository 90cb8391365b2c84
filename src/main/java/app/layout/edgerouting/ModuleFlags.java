package app.layout.edgerouting;

/**
 * A static switch of the layout modules that stays off.
 */
final class ModuleFlags {
	/**
	 * Static and package-private: one value shared by every module of the package.
	 */
	static boolean fallThrough;

	private ModuleFlags() {
	}
}
