/*
 * Comparator that casts both arguments to BfNode and ranks them by their order fields through
 * Ordering.compare.
 */
package layout.internal;

import layout.util.Ordering;

import java.util.Comparator;

class BfOrderComparator implements Comparator {
		private final BfLayouter layouter;

		BfOrderComparator(BfLayouter layouter) {
			this.layouter = layouter;
		}

		public int compare(Object obj1, Object obj2) {
			BfNode node1 = (BfNode) obj1;
			BfNode node2 = (BfNode) obj2;
			return Ordering.compare(node1.order, node2.order);
		}
	}
