/*
 * Scores each connection of a set of routes by combining geometric scores computed once with flows
 * added later through the add and penalize methods. The constructor gives every route edge a slot,
 * sizes the per-slot arrays, finds the width-times-speed divisor and fills the gap and link scores
 * for each slot. The add and penalize methods accumulate into the same slots, and evaluate reads
 * all of them by that slot. Gap scores compare the edge heading's distance from its junction's
 * lane set with the placement radius. Link scores test the start, middle and end rules and the
 * direction rules. evaluate returns a weighted average, optionally blended with a fallback
 * LabelMeasure.
 */
package app.scoring;

import layout.graph.Agent;
import layout.graph.Bag;
import layout.graph.Layer;
import layout.graph.PathIterator;
import layout.geom.Angles;
import layout.geom.Box;
import layout.geom.Cursor;
import layout.geom.Heading;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.geom.RouteIterator;
import layout.geom.Segment;
import layout.geom.Vector2;
import layout.internal.Connection;
import layout.internal.Crossing;
import layout.internal.JunctionEdge;
import layout.internal.LabelMeasure;
import layout.internal.LabelSource;
import layout.internal.Lookup;
import layout.internal.Network;
import layout.internal.TurnRules;

import java.util.HashMap;
import java.util.Map;

class RouteScorer implements LabelMeasure {

    /**
     * Lower bound for the distance scale in computeBlockScore, used when a fifth of the lane set's
     * length is smaller.
     */
    static final double SCALE = 100;
    /**
     * Base distance within which a start or end point makes computeBlockScore return 1 at once; a
     * positive placement radius is added to it.
     */
    static final double LANE_THRESHOLD = 15;

    /**
     * Each weight scales one term of evaluate and is also summed into its divisor, so single
     * scores that are all 1 give 1; the distance and curve weights are multiplied by the edge's
     * length and curvature in both places.
     */
    private double weightDistance = 3.0D;
    private double weightTime = 3.0D;
    private double weightCurve = 1.5D;
    private double weightCongestion = 1.0D;
    private double weightSpeed = 1.0D;
    private double weightCapacity = 2.0D;
    private double weightDelay = 1.0D;
    private double weightSignal = 1.0D;
    private double weightQueue = 1.0D;
    /**
     * Fraction of the fallback measure mixed into evaluate's result when a fallback is set.
     */
    private double blendFactor = 0.1D;

    /**
     * Tolerance for near-zero segment extents, vertical tilt and angle comparisons.
     */
    private static final double EPSILON = 0.51D;
    /**
     * Distance threshold computeCrossScore uses when the placement radius is negative.
     */
    private static final int FALLBACK_ANGLE = 40;

    /**
     * Maps each indexed connection to its slot in the per-slot arrays; indexEdges fills it once.
     */
    private Map indexMap = new HashMap();
    /**
     * Maps each connection to the route whose bag listed it; evaluate uses that bag's size.
     */
    private Map groupMap = new HashMap();
    /**
     * Per-slot arrays, all sized to the slot count: side, delta, lane and penalty values grow
     * through the add and penalize methods, while rawScores holds the gap score and sideScores the
     * link score.
     */
    private double[] sideFlows;
    private double[] deltaCosts;
    private double[] laneFlows;
    private double[] penalties;
    /**
     * Largest width times speed among the first edges of the routes, the divisor of evaluate's
     * width term.
     */
    private double maxCapacity;
    private double[] rawScores;
    private double[] sideScores;
    private LabelMeasure fallback;

    /**
     * Gap at or beyond which computeGapScore gives 0; below it the score falls linearly from 1.
     */
    private static final double MAX_GAP = 100.0D;

    public double getBlendFactor() {
        return blendFactor;
    }

    /**
     * While Flags.active is 0, values outside 0 to 1 are clamped, so -0.2 stores 0 and 1.4 stores
     * 1; values in range are stored as given.
     */
    public void setBlendFactor(double blend) {
        if(blend < 0.0D) {
            blendFactor = 0.0D;
            if(Flags.active == 0)
                return;
        }
        if(blend > 1.0D) {
            blendFactor = 1.0D;
            if(Flags.active == 0)
                return;
        }
        blendFactor = blend;
    }

    /**
     * Order matters: indexEdges must run before the arrays are sized and before fillScores, which
     * looks each edge up in indexMap.
     */
    public RouteScorer(Route[] paths, Network network) {
        maxCapacity = findMaxCapacity(paths);
        int edgeCount = indexEdges(paths);
        sideFlows = new double[edgeCount];
        deltaCosts = new double[edgeCount];
        laneFlows = new double[edgeCount];
        penalties = new double[edgeCount];
        rawScores = new double[edgeCount];
        sideScores = new double[edgeCount];
        fillScores(paths, network);
    }

    public double getWeightDistance() {
        return weightDistance;
    }

    public void setWeightDistance(double value) {
        weightDistance = value;
    }

    public double getWeightSignal() {
        return weightSignal;
    }

    public void setWeightSignal(double value) {
        weightSignal = value;
    }

    public double getWeightCurve() {
        return weightCurve;
    }

    public void setWeightCurve(double value) {
        weightCurve = value;
    }

    public double getWeightSpeed() {
        return weightSpeed;
    }

    public void setWeightSpeed(double value) {
        weightSpeed = value;
    }

    public double getWeightCapacity() {
        return weightCapacity;
    }

    public void setWeightCapacity(double value) {
        weightCapacity = value;
    }

    public double getWeightDelay() {
        return weightDelay;
    }

    public void setWeightDelay(double value) {
        weightDelay = value;
    }

    public double getWeightQueue() {
        return weightQueue;
    }

    public void setWeightQueue(double value) {
        weightQueue = value;
    }

    public double getWeightTime() {
        return weightTime;
    }

    public void setWeightTime(double value) {
        weightTime = value;
    }

    public double getWeightCongestion() {
        return weightCongestion;
    }

    public void setWeightCongestion(double value) {
        weightCongestion = value;
    }

    // Weighted average of the single scores, optionally blended with the fallback measure.
    public double evaluate(Connection edge) {
        // Divisor of the average: every term's weight, with the distance and curve weights scaled
        // by length and curvature exactly as their terms are; an all-zero sum returns 0 instead of
        // dividing.
        double totalWeight = weightDistance * edge.getLength() + weightCurve * edge.getCurvature()
                           + weightDelay + weightCapacity + weightSpeed + weightSignal
                           + weightQueue + weightTime + weightCongestion;
        if(totalWeight == 0.0D)
            return 0.0D;
        double queueScore = edge.getQueue() * weightQueue;
        // The edge must be one of the route edges given to the constructor; for any other the
        // lookup is null and intValue throws NullPointerException.
        int index = ((Integer) indexMap.get(edge)).intValue();
        double delayScore = sideScores[index] * weightDelay;
        double signalScore = rawScores[index] * weightSignal;
        // Queue, link score (sideScores) and gap score (rawScores) form the first part of the
        // numerator.
        queueScore = queueScore + delayScore + signalScore;
        double sideScore = queueScore;
        // Accumulated flows are turned into scores by subtracting from 1: 0.3 gives 0.7, anything
        // above 1 gives 0, and a negative sum gives more than 1.
        double laneScore = laneFlows[index] > 1.0D ? 0.0D : 1.0D - laneFlows[index];
        laneScore = laneScore * weightCurve * edge.getCurvature();
        double roadScore = sideFlows[index] > 1.0D ? 0.0D : 1.0D - sideFlows[index];
        roadScore = roadScore * weightDistance * edge.getLength();
        // deltaCosts can be negative after addDelta, so timePenalty may exceed 1; for example -0.3
        // gives 1.3.
        double timePenalty = deltaCosts[index] > 1.0D ? 0.0D : 1.0D - deltaCosts[index];
        double typeScore = penalties[index] > 1.0D ? 0.0D : 1.0D - penalties[index];
        double capacityScore1 = weightTime * timePenalty;
        double capacityScore2 = weightCongestion * typeScore;
        // Routes with fewer edges score higher here: a bag of 4 gives 0.25 before weighting.
        double capacityScore3 = 1.0D / ((Route) groupMap.get(edge)).getBag().size();
        capacityScore3 *= weightCapacity;
        // Width times speed relative to maxCapacity; an edge as wide and fast as the largest first
        // edge gives 1.
        double widthScore = edge.getHeading().getWidth() * edge.getHeading().getSpeed();
        widthScore /= maxCapacity;
        widthScore *= weightSpeed;
        sideScore = sideScore + laneScore + roadScore + capacityScore1 + capacityScore2
                  + capacityScore3 + widthScore;
        // Example with all weights, length and curvature at 1: totalWeight is 9, so weighted terms
        // summing to 4.5 give 0.5.
        sideScore /= totalWeight;
        // With blendFactor 0.1 the result is 0.1 of the fallback's value plus 0.9 of this one.
        if(fallback != null && blendFactor > 0.0D)
            sideScore = fallback.evaluate(edge) * blendFactor + sideScore
                      * (1.0D - blendFactor);
        return sideScore;
    }

    /**
     * Gap score for edges whose source is a JunctionEdge, otherwise 0: the smallest distance from
     * any sampled point of the edge's heading to any segment of the junction's lane set, compared
     * with the placement radius, where a negative radius counts as 0.
     */
    private double computeGapScore(Network network, Connection edge) {
        LabelSource source = edge.getSource();
        if(source instanceof JunctionEdge) {
            Point sampled[] = Heading.sample(edge.getHeading());
            double bestDistance = Double.MAX_VALUE;
            // The cursor walks the lane set's points, and each step pairs the previous point with
            // the current one to form a segment.
            Cursor cursor = network.getLaneSet(resolveLayer(source, network)).cursor();
            Point prev = cursor.getPoint();
            for(cursor.advance(); cursor.hasNext();) {
                Segment segment = new Segment(prev, cursor.getPoint());
                for(int i = 0; i < sampled.length;) {
                    double distance = Geometry.distance(segment, sampled[i]);
                    if(distance < bestDistance)
                        bestDistance = distance;
                    i++;
                    if(Flags.active == 0)
                        continue;
                    break;
                }

                prev = cursor.getPoint();
                cursor.advance();
                if(Flags.active != 0)
                    break;
            }

            // Example: best distance 30 and radius 10 give a gap of 20 and a score of 0.8; if no
            // segment was formed, bestDistance stays at Double.MAX_VALUE and the score is 0.
            double gapDistance = Math.abs(bestDistance - Math.max(0.0D, ((JunctionEdge) source)
                    .getPlacement().getRadius()));
            if(gapDistance > MAX_GAP)
                return 0.0D;
            else
                return 1.0D - gapDistance / MAX_GAP;
        } else {
            return 0.0D;
        }
    }

    /**
     * Sums the segment lengths of the layer's lane set; computeBlockScore takes a fifth of it as a
     * candidate distance scale.
     */
    private double totalLength(Network network, Layer layer) {
        LaneSet set = network.getLaneSet(layer);
        double total = 0.0D;
        RouteIterator iter = set.iterator();
        while(iter.hasNext()) {
            total += iter.current().length();
            if(Flags.active != 0)
                break;
            iter.advance();
            if(Flags.active != 0)
                break;
        }
        return total;
    }

    /**
     * Callers must have checked that source is a JunctionEdge, or the cast throws
     * ClassCastException.
     */
    private static Layer resolveLayer(LabelSource source, Network network) {
        return network.layerFor((JunctionEdge) source);
    }

    /**
     * Link score for JunctionEdge sources, 0 otherwise; with neither rule group mixed the score is
     * 1, and with both mixed it is the mean of the block and cross scores.
     */
    private double computeLinkScore(Network network, Connection edge) {
        LabelSource source = edge.getSource();
        if(source instanceof JunctionEdge) {
            TurnRules rules = ((JunctionEdge) source).getPlacement();
            Layer layer = resolveLayer(source, network);
            // A rule set only restricts the placement when its flags are mixed
            boolean hasTurnRule = !(rules.allowsStart() && rules.allowsMiddle() && rules.allowsEnd()
                               || !rules.allowsStart() && !rules.allowsMiddle()
                               && !rules.allowsEnd());
            // Same test for the left, straight and right flags; for example, left open alone makes
            // hasDirRule true.
            boolean hasDirRule = !(rules.leftOpen() && rules.straightOpen() && rules.rightOpen()
                              || !rules.leftOpen() && !rules.straightOpen() && !rules.rightOpen());
            double score;
            if(hasTurnRule && hasDirRule)
                score = (computeBlockScore(network, layer, edge, rules) + computeCrossScore(network, layer, edge, rules)) * 0.5D;
            else if(hasTurnRule)
                score = computeBlockScore(network, layer, edge, rules);
            else if(hasDirRule)
                score = computeCrossScore(network, layer, edge, rules);
            else
                score = 1.0D;
            return score;
        } else {
            return 0.0D;
        }
    }

    /**
     * Each allowed start, end or middle point closer than maxDist multiplies score by dist /
     * maxDist, and 1 - score is returned, so nearer anchor points give higher results and points
     * at or beyond maxDist change nothing.
     */
    private double computeBlockScore(Network network, Layer layer, Connection edge, TurnRules rules) {
        double score = 1.0D;
        double length = totalLength(network, layer);
        double threshold = LANE_THRESHOLD + Math.max(0.0D, rules.getRadius());
        // Example: a lane set 1000 long gives maxDist 200, so a start 50 away multiplies score by
        // 0.25 and, alone, yields 0.75.
        double maxDist = Math.max(SCALE, length * 0.2D);
        Heading lane = edge.getHeading();
        if(rules.allowsStart()) {
            Point start = Lookup.pointOf(network, layer.getSource());
            double dist = Geometry.distance(start, lane);
            // A start or end within the threshold returns 1 at once; the middle point has no such
            // shortcut.
            if(dist <= threshold)
                return 1.0D;
            if(dist < maxDist)
                score *= dist / maxDist;
        }
        if(rules.allowsEnd()) {
            Point end = Lookup.pointOf(network, layer.getTarget());
            double dist = Geometry.distance(end, lane);
            if(dist <= threshold)
                return 1.0D;
            if(dist < maxDist)
                score *= dist / maxDist;
        }
        if(rules.allowsMiddle()) {
            LaneSet lanes = network.getLaneSet(layer);
            // Middle segment, rounding down: 4 segments pick index 1 and 5 pick index 2.
            int idx = (int) Math.floor((lanes.segmentCount() - 1) * 0.5D);
            Segment seg = lanes.segment(idx);
            Point mid = Point.midpoint(seg.getStart(), seg.getEnd());
            double dist = Geometry.distance(mid, lane);
            if(dist < maxDist)
                score *= dist / maxDist;
        }
        return 1.0D - score;
    }

    /**
     * With several segments the result is the highest over them of 1 for a near, overlapping,
     * blocked and aligned segment, 0.5 for one that is near, overlapping and blocked but not
     * aligned, else 0; with a single segment only the blocked test decides.
     */
    private double computeCrossScore(Network network, Layer layer, Connection edge, TurnRules rules) {
        LaneSet lanes = network.getLaneSet(layer);
        if(lanes.segmentCount() > 1) {
            double score = 0.0;
            // A negative radius selects FALLBACK_ANGLE; otherwise radius 10 gives a threshold of
            // 11.02.
            double threshold = rules.getRadius() < 0.0 ? FALLBACK_ANGLE : rules.getRadius() + 1.02D;
            RouteIterator iter = lanes.iterator();
            double delta;
            for(int idx = 0; iter.hasNext(); idx++) {
                Segment seg = iter.current();
                delta = Geometry.distance(edge.getHeading(), seg);
                if(Flags.active != 0)
                    return delta;
                // The tests short-circuit in this order, so isTurnBlocked runs only for near
                // segments whose boxes overlap the edge's box.
                if(delta < threshold && overlaps(edge.getBox(), seg) && isTurnBlocked(edge, seg))
                    if(isAligned(seg, edge)) {
                        score = Math.max(score, 1.0D);
                        if(Flags.active != 0)
                            score = Math.max(score, 0.5D);
                    } else {
                        score = Math.max(score, 0.5D);
                    }
                iter.advance();
                if(Flags.active != 0)
                    return score;
            }

            return score;
        } else {
            return isTurnBlocked(edge, lanes.segment(0)) ? 1.0D : 0.0D;
        }
    }

    /**
     * Interval test per axis: when the edge box starts first, touching counts; otherwise the
     * segment box must reach strictly past the edge box's start.
     */
    private static boolean overlaps(Box box, Segment segment) {
        Box segBox = segment.getBox();
        boolean xOverlap;
        if(box.getX() < segBox.getX())
            xOverlap = box.getX() + box.getWidth() >= segBox.getX();
        else
            xOverlap = segBox.getX() + segBox.getWidth() > box.getX();
        boolean yOverlap;
        if(box.getY() < segBox.getY())
            yOverlap = box.getY() + box.getHeight() >= segBox.getY();
        else
            yOverlap = segBox.getY() + segBox.getHeight() > box.getY();
        // A flat segment box, under 0.51 high, is judged by x alone and a thin one by y alone;
        // otherwise overlap on either axis is enough, not both.
        if(segBox.getHeight() < EPSILON)
            return xOverlap;
        if(segBox.getWidth() < EPSILON)
            return yOverlap;
        return xOverlap || yOverlap;
    }

    /**
     * A heading of (0, -1) counts as aligned without further test; otherwise the segment direction
     * is compared with the heading's perpendicular (-dy, dx), and an angle for their difference
     * within 0.51 of 0, 180 or 360 counts as aligned.
     */
    private static boolean isAligned(Segment segment, Connection edge) {
        Heading lane = edge.getHeading();
        if(lane.getDx() == 0.0D && lane.getDy() == -1.0D)
            return true;
        double separation = Angles.of(Vector2.difference(
                                segment.getDirection(), new Vector2(-lane.getDy(), lane.getDx())));
        return separation < EPSILON || Math.abs(separation - 180.0D) < EPSILON
            || Math.abs(separation - 360.0D) < EPSILON;
    }

    /**
     * Decides from the junction's turn rules whether the heading point's position beside the
     * segment blocks it; a non-junction source always counts as blocked, and a heading that
     * Heading.matches the segment with tolerance -1.02 returns the right-turn flag.
     */
    private static boolean isTurnBlocked(Connection edge, Segment segment) {
        if(!(edge.getSource() instanceof JunctionEdge))
            return true;
        TurnRules rules = ((JunctionEdge) edge.getSource()).getPlacement();
        Heading lane = edge.getHeading();
        Point nodeLocation = lane.getPoint();
        boolean tiltingL = segment.getDx() < 0.0D;
        boolean tiltingR = segment.getDx() > 0.0D;
        boolean tiltingD = segment.getDy() < -EPSILON;
        boolean tiltingU = segment.getDy() > EPSILON;
        // Horizontal means dy lies within EPSILON of 0 either way; only then is the heading
        // point's y compared with the segment's start y.
        boolean nearlyHorizontal = !tiltingD && !tiltingU;
        boolean hasSplit = rules.splits();
        boolean hasMergeL = rules.mergesLeft();
        boolean hasMergeR = rules.mergesRight();
        boolean canL = rules.leftOpen();
        boolean canS = rules.straightOpen();
        boolean canR = rules.rightOpen();
        if(Heading.matches(lane, segment, -1.02D))
            return canR;
        Point start;
        Point end;
        if(nearlyHorizontal) {
            double startY = segment.getStart().getY();
            double laneY = nodeLocation.getY();
            boolean blocked = false;
            // Each line adds one blocking case, and for the same merge or split the left-open and
            // straight-open cases use opposite y sides: a left merge blocks left when laneY <
            // startY and straight when laneY > startY.
            blocked |= canL && hasMergeL && laneY < startY;
            blocked |= canL && hasMergeR && laneY > startY;
            blocked |= canL && hasSplit && tiltingR && laneY < startY;
            blocked |= canL && hasSplit && tiltingL && laneY > startY;
            blocked |= canS && hasMergeL && laneY > startY;
            blocked |= canS && hasMergeR && laneY < startY;
            blocked |= canS && hasSplit && tiltingR && laneY > startY;
            blocked |= canS && hasSplit && tiltingL && laneY < startY;
            return blocked;
        }
        // Orients the segment so it always runs with decreasing y, making the side test
        // independent of the segment's stored direction.
        start = tiltingD ? segment.getStart() : segment.getEnd();
        end = tiltingD ? segment.getEnd() : segment.getStart();
        // leftSide needs orientation to return 1; a collinear point past the segment's end also
        // returns 1 and so counts as left side.
        boolean leftSide = orientation(start.x, start.y, end.x, end.y, nodeLocation.x, nodeLocation.y) > 0;
        boolean blocked = false;
        if(leftSide) {
            blocked |= hasMergeL && canL;
            blocked |= hasMergeR && canS;
            blocked |= hasSplit && tiltingD && canL;
            blocked |= hasSplit && tiltingU && canS;
        } else {
            blocked |= hasMergeL && canS;
            blocked |= hasMergeR && canL;
            blocked |= hasSplit && tiltingD && canS;
            blocked |= hasSplit && tiltingU && canL;
        }
        return blocked;
    }

    // Position of (x3, y3) relative to the directed line from (x1, y1) to (x2, y2): the sign of the
    // cross product, or for collinear points -1 before the start, 0 on the segment and 1 past the end.
    static int orientation(double x1, double y1, double x2, double y2, double x3, double y3) {
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x3 - x1;
        double dy2 = y3 - y1;
        // Example: from (0,0) to (1,0), the point (0,1) gives -1; collinear points give 1 for
        // (2,0), 0 for (0.5,0) and -1 for (-1,0).
        double side = dx2 * dy1 - dy2 * dx1;
        if(side == 0.0D) {
            side = dx2 * dx1 + dy2 * dy1;
            if(side > 0.0D) {
                side = (dx2 - dx1) * dx1 + (dy2 - dy1) * dy1;
                if(side < 0.0D)
                    side = 0.0D;
            }
        }
        return side < 0.0D ? -1 : side > 0.0D ? 1 : 0;
    }

    /**
     * Stores the gap score in rawScores and the link score in sideScores for each route edge, at
     * the slot indexEdges assigned; an edge listed again is recomputed into the same slot.
     */
    private void fillScores(Route paths[], Network network) {
        for(int idx = 0; idx < paths.length; idx++) {
            Route path = paths[idx];
            PathIterator iter = path.getBag().iterator();
            do {
                if(!iter.hasNext())
                    break;
                Connection edge = (Connection) iter.current();
                int ptrIdx = ((Integer) indexMap.get(edge)).intValue();
                rawScores[ptrIdx] = computeGapScore(network, edge);
                sideScores[ptrIdx] = computeLinkScore(network, edge);
                iter.advance();
                if(Flags.active != 0)
                    break;
                if(Flags.active != 0)
                    break;
            } while(true);
            if(Flags.active != 0)
                break;
        }

    }

    /**
     * Gives each route edge the next slot number in route order and records its route; an edge
     * listed twice keeps its last slot and route, leaving the earlier slot unused, and the
     * returned count includes every listing.
     */
    private int indexEdges(Route paths[]) {
        int counter = 0;
        for(int idx = 0; idx < paths.length; idx++) {
            Route path = paths[idx];
            PathIterator iter = path.getBag().iterator();
            do {
                if(!iter.hasNext())
                    break;
                Connection conn = (Connection) iter.current();
                indexMap.put(conn, new Integer(counter++));
                groupMap.put(conn, path);
                iter.advance();
                if(Flags.active != 0)
                    break;
            } while(true);
            if(Flags.active != 0)
                break;
        }

        return counter;
    }

    /**
     * Adds the share of the edge's heading in area to its side flow; evaluate subtracts the total
     * from 1, so shares summing past 1 zero the road term.
     */
    void addSideFlow(Connection connection, Agent agent, Box area) {
        int idx = ((Integer) indexMap.get(connection)).intValue();
        double delta = Metrics.share(connection.getHeading(), area);
        sideFlows[idx] += delta;
    }

    /**
     * Measures the share of the given lane rather than of the connection's own heading, unlike the
     * other add methods.
     */
    void addPenalty(Connection connection, Heading lane, Box area) {
        int idx = ((Integer) indexMap.get(connection)).intValue();
        double delta = Metrics.share(lane, area);
        penalties[idx] += delta;
    }

    /**
     * Adds the change in share from before to after; a shrinking share lowers the total, e.g. 0.4
     * then 0.1 subtracts 0.3.
     */
    void addDelta(Connection connection, Agent agent, Box before, Box after) {
        int idx = ((Integer) indexMap.get(connection)).intValue();
        Heading laneHeading = connection.getHeading();
        double distBefore = Metrics.share(laneHeading, before);
        double distAfter = Metrics.share(laneHeading, after);
        deltaCosts[idx] += distAfter - distBefore;
    }

    void addLaneFlow(Connection connection, Layer layer, Segment boundary) {
        int idx = ((Integer) indexMap.get(connection)).intValue();
        double share = Metrics.share(connection.getHeading(), boundary);
        // The share is halved when layer is the one its owning Network assigns to the edge's
        // junction source, e.g. 0.6 becomes 0.3.
        if(connection.getSource() != null && connection.getSource() instanceof JunctionEdge) {
            JunctionEdge je = (JunctionEdge) connection.getSource();
            if(layer.getOwner() != null && layer.getOwner() instanceof Network
                    && layer.equals(((Network) layer.getOwner()).layerFor(je)))
                share /= 2D;
        }
        laneFlows[idx] += share;
    }

    /**
     * Junction sources add the full share and Crossing sources 0.33 of it, e.g. 0.9 adds 0.297;
     * sources of neither kind add nothing.
     */
    void addTurnPenalty(Connection connection, Heading anchor, Segment target) {
        double share = Metrics.share(anchor, target);
        int idx = ((Integer) indexMap.get(connection)).intValue();
        if(connection.getSource() instanceof JunctionEdge) {
            penalties[idx] += share;
            if(Flags.active == 0)
                return;
        }
        if(connection.getSource() instanceof Crossing)
            penalties[idx] += share * 0.33D;
    }

    /**
     * Only blocked values above 0.5 count; each such pair adds 0.1 to both edges' penalties, so
     * ten pairs bring an edge's congestion term to about 0.
     */
    void penalizePair(Connection a, Connection b, double blocked) {
        if(blocked > 0.5D) {
            int i1 = ((Integer) indexMap.get(a)).intValue();
            penalties[i1] += 0.1D;
            int i2 = ((Integer) indexMap.get(b)).intValue();
            penalties[i2] += 0.1D;
        }
    }

    /**
     * Only the first edge of each nonempty route is considered; when every route is empty the
     * result is 0.
     */
    private double findMaxCapacity(Route paths[]) {
        double max = 0.0D;
        for(int i = 0; i < paths.length; i++) {
            Bag bag = paths[i].getBag();
            if(!bag.isEmpty()) {
                Connection edge = (Connection) bag.first();
                double cap = edge.getHeading().getWidth() * edge.getHeading().getSpeed();
                if(cap > max)
                    max = cap;
            }
            if(Flags.active != 0)
                break;
        }

        return max;
    }

    /**
     * Passing null turns blending off in evaluate, as does a blend factor of 0.
     */
    public void setFallback(LabelMeasure fallback) {
        this.fallback = fallback;
    }
}
