package app.layout.edgerouting;

/**
 * The owner of AcceptAllFilter, which is not part of this library.
 */
class UnfilteredModule {
}
