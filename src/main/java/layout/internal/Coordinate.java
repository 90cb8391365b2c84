/*
 * Declares a public marker interface that has no methods.
 */
package layout.internal;

public interface Coordinate {
}
