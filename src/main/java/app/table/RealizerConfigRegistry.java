/*
 * Keeps named RealizerConfig objects, each built from a map from a class to the implementation
 * registered for it. register builds and stores a config under a name, lookup returns one
 * implementation of a named config by class, and applyConfig or install give a ConfiguredRealizer
 * a config and then refresh it. Configs are held by reference, so replacing or removing a name
 * leaves realizers that already use the old config unchanged.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry {
	private final RealizerConfig defaultConfig;
	Map configs;
	/**
	 * An unmodifiable view of the keys of configs, so it reflects every later register and
	 * unregister without being rebuilt.
	 */
	Set configNames;
	private static final long key;

	private RealizerConfigRegistry() {
		long mask = RealizerConfigRegistry.key ^ 0x7f08a7aa3960L;
		// This default is not put into configs, so getConfig and lookup do not find a "DEFAULT"
		// name unless one is registered.
		this.defaultConfig = new RealizerConfig("DEFAULT");
		this.configs = new HashMap();
		this.configNames = Collections.unmodifiableSet(this.configs.keySet());
	}

	/**
	 * Returns a new empty map for callers to fill with class-to-implementation entries before
	 * passing it to register.
	 */
	public Map createMap() {
		return new HashMap();
	}

	/**
	 * A name that is already registered is replaced by a new config object.
	 */
	public void register(final String s, final Map map) {
		final RealizerConfig config = createConfig(s, map);
		this.configs.put(s, config);
	}

	/**
	 * Returns null both for an unknown name and for a class not among those checked below, unlike
	 * getConfig, which throws for an unknown name.
	 */
	public Object lookup(final String key, final Class clazz) {
		final long mask = RealizerConfigRegistry.key ^ 0x521bacc022e1L;
		final RealizerConfig config = (RealizerConfig) this.configs.get(key);
		while (true) {
			try {
				if (config == null) {
					return null;
				}
				if (clazz == b1.class) {
					return config.b1Impl;
				}
				if (clazz == iZ.class) {
					return config.iZImpl;
				}
				if (clazz == jT.class) {
					return config.jTImpl;
				}
				if (clazz == fY.class) {
					return config.fYImpl;
				}
				if (clazz == gu.class) {
					return config.guImpl;
				}
				if (clazz == bh.class) {
					return config.bhImpl;
				}
				if (clazz == bK.class) {
					return config.bKImpl;
				}
				if (clazz == bf.class) {
					return config.bfImpl;
				}
				if (clazz == ey.class) {
					return config.eyImpl;
				}
				if (clazz == hV.class) {
					return config.hVImpl;
				}
				if (clazz == iL.class) {
					return config.iLImpl;
				}
				if (clazz == a.k.b.S.class) {
					return config.sImpl;
				}
				if (clazz == ig.class) {
					return config.igImpl;
				}
				if (clazz == RealizerInitializer.class) {
					return config.realizerInitializerImpl;
				}
				if (clazz == kA.class) {
					return config.kAImpl;
				}
				if (clazz == j2.class) {
					return config.j2Impl;
				}
				if (clazz == gz.class) {
					return config.gzImpl;
				}
			} catch (IllegalArgumentException ex) {
				throw ex;
			}
			return null;
		}
	}

	RealizerConfig getDefaultConfig() {
		return this.defaultConfig;
	}

	/**
	 * Throws IllegalArgumentException naming the missing key instead of returning null.
	 */
	RealizerConfig getConfig(final String key) {
		final long mask = RealizerConfigRegistry.key ^ 0x1f71ec1b30e4L;
		final RealizerConfig config = (RealizerConfig) this.configs.get(key);
		try {
			if (config == null) {
				throw new IllegalArgumentException(
						"Given configuration for GenericNodeRealizer does not exist: \"" + key + "\"");
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		return config;
	}

	/**
	 * An unknown name throws before the realizer is touched; when the realizer already holds the
	 * same config object, no refresh runs.
	 */
	public void applyConfig(final ConfiguredRealizer realizer, final String s) {
		final RealizerConfig config = this.getConfig(s);
		try {
			if (realizer.configuration != config) {
				realizer.configuration = config;
				refresh(realizer);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
	}

	public Set getConfigNames() {
		return this.configNames;
	}

	/**
	 * Realizers that already hold the removed config keep using it.
	 */
	public void unregister(final String s) {
		this.configs.remove(s);
	}

	/**
	 * The initializer runs first so that reconfigure and invalidate see its state. A configuration
	 * without an initializer just skips that step.
	 */
	static void refresh(final ConfiguredRealizer realizer) {
		final RealizerInitializer handler = realizer.configuration.realizerInitializerImpl;
		try {
			if (handler != null) {
				handler.initialize(realizer);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		realizer.reconfigure();
		realizer.invalidate();
	}

	/**
	 * The new config is given only to this realizer and is not added to the registry.
	 */
	static void install(final ConfiguredRealizer realizer, final String s, final Map map) {
		realizer.configuration = createConfig(s, map);
		refresh(realizer);
	}

	/**
	 * Each class key is read from the map; a missing entry leaves that field null, and a value of
	 * the wrong type fails the cast with ClassCastException.
	 */
	private static RealizerConfig createConfig(final String s, final Map map) {
		final long mask = RealizerConfigRegistry.key ^ 0x62b88688cb50L;
		final RealizerConfig config = new RealizerConfig(s);
		config.b1Impl = (b1) map.get(b1.class);
		try {
			config.iZImpl = (iZ) map.get(iZ.class);
			config.jTImpl = (jT) map.get(jT.class);
			config.fYImpl = (fY) map.get(fY.class);
			config.guImpl = (gu) map.get(gu.class);
			config.bhImpl = (bh) map.get(bh.class);
			config.bKImpl = (bK) map.get(bK.class);
			config.bfImpl = (bf) map.get(bf.class);
			config.eyImpl = (ey) map.get(ey.class);
			config.hVImpl = (hV) map.get(hV.class);
			config.iLImpl = (iL) map.get(iL.class);
			config.sImpl = (a.k.b.S) map.get(a.k.b.S.class);
			config.igImpl = (ig) map.get(ig.class);
			config.realizerInitializerImpl = (RealizerInitializer) map.get(RealizerInitializer.class);
			config.kAImpl = (kA) map.get(kA.class);
			config.j2Impl = (j2) map.get(j2.class);
			config.gzImpl = (gz) map.get(gz.class);
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		return config;
	}

	/**
	 * The token is not used; the object is built exactly as by the private constructor.
	 */
	RealizerConfigRegistry(final RegistryToken token) {
		this();
	}

	static {
		key = KeyDerivation.join(-2155711352088738595L, 7272536291526128675L, null)
				.advance(73044048877104L);
	}
}
