package app.scoring;

import java.util.ArrayList;
import java.util.List;

import layout.graph.PathIterator;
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
	 * The candidates of all routes, the best score first.
	 */
	public List<Candidate> rank() {
		RouteScorer scorer = new RouteScorer(routes, network);
		List<Candidate> candidates = new ArrayList<>();
		for (Route route : routes) {
			for (PathIterator it = route.getBag().iterator(); it.hasNext(); it.advance()) {
				Connection connection = (Connection) it.current();
				candidates.add(new Candidate(connection, scorer.evaluate(connection)));
			}
		}
		candidates.sort(new ReverseOrderComparator(this));
		return candidates;
	}
}
