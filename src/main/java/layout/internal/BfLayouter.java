package layout.internal;

/**
 * The owner of BfOrderComparator, which is not part of this library.
 */
class BfLayouter {
}
