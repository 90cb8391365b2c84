package app.table;

/**
 * Marks the constructor of RealizerConfigRegistry that its owner calls; owners pass null.
 */
final class RegistryToken {
}
