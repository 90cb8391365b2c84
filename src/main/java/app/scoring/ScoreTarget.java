/*
 * Declares a target that takes a listener, adds, removes and weights agents, and reports whether
 * it is active.
 */
package app.scoring;

import layout.graph.Agent;
import layout.graph.Listener;

interface ScoreTarget {

    void setLayer(Listener listener);

    void addAgent(Agent agent);

    void removeAgent(Agent agent);

    boolean isActive();

    Agent getAgent();

    void setAgentWeight(Agent agent, double distance);

}
