package app.scoring;

import java.util.ArrayList;
import java.util.List;

import layout.geom.LaneSet;
import layout.geom.Segment;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.graph.PathIterator;
import layout.internal.Bounds;
import layout.internal.Connection;
import layout.internal.Network;

/**
 * Ranks label candidates: the routes hold the candidates of one label each, and every candidate
 * is scored with a RouteScorer in the network.
 */
public class Solver {

    private final Route[] routes;
    private final Network network;

    public Solver(Route[] routes, Network network) {
        this.routes = routes;
        this.network = network;
    }

    /**
     * The candidates of all routes, the best score first. Before they are scored, the scorer's
     * accumulators get the nodes, the edge segments and the other routes' candidates that each one
     * overlaps; a node or a segment off the box adds a share of 0.
     */
    public List<Candidate> rank() {
        RouteScorer scorer = new RouteScorer(routes, network);
        // Parallel lists: owners.get(i) is the route that connections.get(i) came from.
        List<Connection> connections = new ArrayList<>();
        List<Route> owners = new ArrayList<>();
        for(Route route : routes) {
            for(PathIterator it = route.getBag().iterator(); it.hasNext(); it.advance()) {
                connections.add((Connection) it.current());
                owners.add(route);
            }
        }
        // Every node is paired with every candidate, with no overlap filter, so the number of
        // calls is nodes times candidates.
        for(Agent node : network.getNodes()) {
            Bounds bounds = network.getNodeBounds(node);
            for(Connection connection : connections)
                scorer.addSideFlow(connection, node, bounds);
        }
        for(Layer edge : network.getEdges()) {
            LaneSet path = network.getLaneSet(edge);
            // Each segment of each edge's path is passed on its own.
            for(int s = 0; s < path.segmentCount(); s++) {
                Segment segment = path.segment(s);
                for(Connection connection : connections)
                    scorer.addLaneFlow(connection, edge, segment);
            }
        }
        for(int i = 0; i < connections.size(); i++) {
            Connection connection = connections.get(i);
            // j starts after i, so each pair is visited once.
            for(int j = i + 1; j < connections.size(); j++) {
                Connection other = connections.get(j);
                // Candidates of the same route are alternatives for one label, so they never
                // penalize each other.
                if(owners.get(j) != owners.get(i))
                    scorer.penalizePair(connection, other, Metrics.share(connection.getHeading(), other.getBox()));
            }
        }
        List<Candidate> candidates = new ArrayList<>();
        for(Connection connection : connections)
            candidates.add(new Candidate(connection, scorer.evaluate(connection)));
        candidates.sort(new ReverseOrderComparator(this));
        return candidates;
    }
}
