package layout.graph;

/**
 * Listens to a graph.
 */
public interface Listener {
}
