/*
 * Orders Candidate objects by score from highest to lowest, with equal scores comparing as 0; any
 * other argument type makes the casts throw ClassCastException.
 */
package app.scoring;

import java.util.Comparator;

class ReverseOrderComparator implements Comparator {

    private final Solver solver;

    ReverseOrderComparator(Solver solver) {
        this.solver = solver;
    }

    public int compare(Object obj, Object obj1) {
        Candidate candidate = (Candidate) obj;
        Candidate other = (Candidate) obj1;
        if(candidate.score > other.score)
            return -1;
        return candidate.score < other.score ? 1 : 0;
    }

}
