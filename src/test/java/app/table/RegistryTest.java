/*
 * Tests two name-keyed registries and a mask factory. RealizerConfigRegistry maps a configuration
 * name to a map from interface class to implementation, and applyConfig runs that configuration on
 * a ConfiguredRealizer. RouteManager does the same for route handlers and activates them on a
 * ClassCache owner. assertFails runs a call and requires an IllegalArgumentException with the
 * given message. The last test traces TypeMaskModelFactory from bit masks to arrays of type
 * indices.
 */
package app.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RegistryTest {
	private static void assertFails(Runnable call, String message) {
		try {
			call.run();
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals(message, expected.getMessage());
		}
	}

	@Test
	public void realizerConfigurationsAreLookedUpAndAppliedOnce() {
		RealizerConfigRegistry registry = ConfiguredRealizer.getRegistry();
		List<String> initialized = new ArrayList<>();
		RealizerInitializer init = realizer -> initialized.add(realizer.getConfigName());
		b1 first = new b1() {
		};
		gz last = new gz() {
		};
		// This map is kept and registered again below, which makes the next applyConfig run the
		// initializer once more.
		Map map = registry.createMap();
		map.put(RealizerInitializer.class, init);
		map.put(b1.class, first);
		map.put(gz.class, last);
		registry.register("shapes", map);
		assertSame(init, registry.lookup("shapes", RealizerInitializer.class));
		assertSame(first, registry.lookup("shapes", b1.class));
		assertSame(last, registry.lookup("shapes", gz.class));
		// Lookups give null both for an interface missing from the map and for an unknown name.
		assertNull(registry.lookup("shapes", iZ.class));
		assertNull(registry.lookup("unknown", b1.class));
		assertTrue(registry.getConfigNames().contains("shapes"));

		ConfiguredRealizer realizer = new ConfiguredRealizer();
		registry.applyConfig(realizer, "shapes");
		// A second apply with the registration unchanged does not run the initializer again, as
		// the log below shows.
		registry.applyConfig(realizer, "shapes");
		assertEquals("shapes", realizer.getConfigName());
		assertFalse(realizer.isValid());
		registry.register("shapes", map);
		registry.applyConfig(realizer, "shapes");
		// initialize runs before reconfigure, which takes up the name; a new realizer carries the default
		assertEquals(Arrays.asList("DEFAULT", "shapes"), initialized);

		// applyConfig rejects an unknown name, whereas lookup gives null for it.
		assertFails(() -> registry.applyConfig(realizer, "none"), "Given configuration for GenericNodeRealizer does not exist: \"none\"");
		registry.unregister("shapes");
		assertFalse(registry.getConfigNames().contains("shapes"));
	}

	@Test
	public void routeSettingsAreLookedUpAndActivatedOnTheirOwner() {
		RouteManager manager = ClassCache.getRouteManager();
		Map handlers = manager.createHandlerMap();
		// A fresh handler map already holds default BendHandler and PathCalculator instances, and
		// register requires both.
		assertTrue(handlers.get(BendHandler.class) instanceof DefaultBendHandler);
		assertTrue(handlers.get(PathCalculator.class) instanceof DefaultPathCalculator);
		List<ClassCache> activated = new ArrayList<>();
		// Each activation appends its owner, so the list counts how often the metrics ran.
		RouteMetrics metrics = activated::add;
		RouteOptions options = new RouteOptions() {
		};
		handlers.put(RouteMetrics.class, metrics);
		handlers.put(RouteOptions.class, options);
		manager.register("orthogonal", handlers);
		assertSame(metrics, manager.lookup("orthogonal", RouteMetrics.class));
		assertSame(options, manager.lookup("orthogonal", RouteOptions.class));
		// Kept to compare with the calculator that activate installs on the owner.
		Object calculator = manager.lookup("orthogonal", PathCalculator.class);
		assertSame(handlers.get(BendHandler.class), manager.lookup("orthogonal", BendHandler.class));

		Map noCalculator = manager.createHandlerMap();
		noCalculator.remove(PathCalculator.class);
		assertFails(() -> manager.register("orthogonal", noCalculator), "Need PathCalculator instance!");
		Map noBends = manager.createHandlerMap();
		noBends.remove(BendHandler.class);
		assertFails(() -> manager.register("orthogonal", noBends), "Need BendHandler instance!");
		// A failed registration leaves the earlier one under the same name in place.
		assertSame(options, manager.lookup("orthogonal", RouteOptions.class));

		ClassCache owner = new ClassCache();
		manager.activate(owner, "orthogonal");
		// Activating the same name twice calls the metrics only once.
		manager.activate(owner, "orthogonal");
		assertEquals("orthogonal", ClassCache.getSettings(owner).name);
		assertEquals(Arrays.asList(owner), activated);
		assertSame(calculator, owner.pathCalculator);
		// The failure for an unknown name carries no message.
		assertFails(() -> manager.activate(owner, "none"), null);
	}

	@Test
	public void typeMaskGivesTheTypesOfItsFirstCheckedBit() {
		TypeMaskModelFactory factory = new TypeMaskModelFactory(new TreeNode());
		// Without the last flag, a mask of -1 yields all seven types, with 6 listed before 5.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 6, 5 }, factory.createModel(1, 2, -1, false).getTypes());
		// bits[type] is the single bit that selects that type. 0x9 below sets the bits of types 1
		// and 4 and yields type 1 alone.
		int[] bits = { 0x4, 0x8, 0x20, 0x2, 0x1, 0x10, 0x40 };
		for (int type = 0; type < bits.length; type++) {
			assertArrayEquals(new int[] { type }, factory.createModel(1, 2, bits[type], true).getTypes());
		}
		assertArrayEquals(new int[] { 1 }, factory.createModel(1, 2, 0x9, true).getTypes());
		// A mask with none of these bits, such as 0 or 0x80, fails, and the message shows the mask
		// in decimal.
		assertFails(() -> factory.createModel(1, 2, 0, true), "unknown types: 0");
		assertFails(() -> factory.createModel(1, 2, 0x80, true), "unknown types: 128");
	}
}
