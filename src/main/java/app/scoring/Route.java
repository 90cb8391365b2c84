package app.scoring;

import layout.graph.Bag;

/**
 * The candidates (Connections) of one label.
 */
public class Route {

    /**
     * Holds the candidates of one label; Solver.rank reads each as a Connection.
     */
    private final Bag bag = new Bag();

    public Bag getBag() {
        return bag;
    }
}
