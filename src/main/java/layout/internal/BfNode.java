/*
 * Carries one mutable package-private integer, order, with no behaviour of its own.
 */
package layout.internal;

class BfNode {
	int order;
}
