package app.table;

/**
 * Something that a view shows: a background layer or a diagram.
 */
public interface Content {
}
