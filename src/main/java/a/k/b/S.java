package a.k.b;

/**
 * A realizer handler slot.
 */
public interface S {
}
