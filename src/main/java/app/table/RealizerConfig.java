package app.table;

/**
 * A named realizer configuration: one handler for each slot, or null.
 */
final class RealizerConfig {
	/**
	 * Fixed. ConfiguredRealizer copies it when it reconfigures. The slots stay null until package
	 * code sets them.
	 */
	final String name;
	b1 b1Impl;
	iZ iZImpl;
	jT jTImpl;
	fY fYImpl;
	gu guImpl;
	bh bhImpl;
	bK bKImpl;
	bf bfImpl;
	ey eyImpl;
	hV hVImpl;
	iL iLImpl;
	a.k.b.S sImpl;
	ig igImpl;
	RealizerInitializer realizerInitializerImpl;
	kA kAImpl;
	j2 j2Impl;
	gz gzImpl;

	RealizerConfig(final String name) {
		this.name = name;
	}
}
