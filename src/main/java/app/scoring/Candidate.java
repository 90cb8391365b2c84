package app.scoring;

import layout.internal.Connection;

/**
 * A label candidate and its score.
 */
public class Candidate {

    public final Connection connection;
    /**
     * Set once in the constructor; Solver.rank orders the candidates by it.
     */
    public final double score;

    Candidate(Connection connection, double score) {
        this.connection = connection;
        this.score = score;
    }
}
