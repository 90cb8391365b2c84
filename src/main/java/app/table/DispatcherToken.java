package app.table;

/**
 * Marks the constructor of FlavorDropDispatcher that its owner calls; owners pass null.
 */
final class DispatcherToken {
}
