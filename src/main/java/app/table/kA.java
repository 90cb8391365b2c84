package app.table;

/**
 * A realizer handler slot.
 */
public interface kA {
}
