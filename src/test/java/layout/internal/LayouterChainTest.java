/*
 * Checks that a LayouterChain runs its layouters one after another and asks only the first one
 * whether it can lay out. Each stage writes into one shared log, so the log shows which calls
 * happened and in what order.
 */
package layout.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LayouterChainTest {
	// logs its name, then hands on to the next stage
	static class Stage extends AbstractLayouter {
		private final String name;
		private final List<String> log;

		Stage(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		public boolean canLayout(Network graph) {
			log.add("can " + name);
			// A stage says no whenever its name starts with "no", which is how the second test
			// builds a first stage that refuses.
			return !name.startsWith("no");
		}

		public void doLayout(Network graph) {
			log.add(name);
			if (getTerminal() != null) {
				getTerminal().doLayout(graph);
			}
		}
	}

	@Test
	public void doLayoutRunsTheLayoutersInOrderAndHandsTheLastToTheTerminal() {
		List<String> log = new ArrayList<>();
		LayouterChain chain = new LayouterChain(new Stage("a", log), new Stage("b", log));
		chain.setNext(new Stage("terminal", log));
		chain.add(new Stage("c", log));
		chain.prepend(new Stage("first", log));
		chain.doLayout(new Network());
		// The expected log fixes the order: the prepended layouter comes before the constructor's,
		// the added one comes after them, and the setNext layouter runs once, at the end.
		assertEquals(Arrays.asList("first", "a", "b", "c", "terminal"), log);
	}

	@Test
	public void canLayoutAsksTheFirstLayouterOnly() {
		List<String> log = new ArrayList<>();
		LayouterChain chain = new LayouterChain(new Stage("no", log), new Stage("b", log));
		assertFalse(chain.canLayout(new Network()));
		// Only the first stage is asked, so the answer comes from "no" alone and "b" never logs.
		assertEquals(Arrays.asList("can no"), log);
	}
}
