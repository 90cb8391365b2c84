package app.table;

/**
 * A route handler slot.
 */
public interface RouteStyle {
}
