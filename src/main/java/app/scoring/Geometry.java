/*
 * Computes Euclidean distances between points, segments and the boxes of label candidates; the
 * box-to-segment case is built from the point-to-segment and point-to-box cases.
 */
package app.scoring;

import layout.geom.Box;
import layout.geom.Heading;
import layout.geom.Point;
import layout.geom.Segment;

/**
 * Distances between points, segments and the boxes around label candidates.
 */
final class Geometry {

    private Geometry() {
    }

    static double distance(Segment segment, Point p) {
        double length2 = segment.getDx() * segment.getDx() + segment.getDy() * segment.getDy();
        // t projects p onto the segment's line, clamped to 0..1, and a zero-length segment uses
        // its start. From (0,0) to (10,0), p (15,3) gives t 1.5, clamped to 1, so the result is
        // hypot(5,3).
        double t = length2 == 0 ? 0
                : Math.max(0, Math.min(1, ((p.x - segment.getStart().x) * segment.getDx() + (p.y - segment.getStart().y) * segment.getDy()) / length2));
        return Math.hypot(segment.getStart().x + t * segment.getDx() - p.x, segment.getStart().y + t * segment.getDy() - p.y);
    }

    /**
     * 0 for a point in the box.
     */
    static double distance(Point p, Heading heading) {
        Box b = heading.getNode();
        double dx = Math.max(0, Math.max(b.getX() - p.x, p.x - b.getX() - b.getWidth()));
        double dy = Math.max(0, Math.max(b.getY() - p.y, p.y - b.getY() - b.getHeight()));
        return Math.hypot(dx, dy);
    }

    /**
     * 0 for a segment that touches the box.
     */
    static double distance(Heading heading, Segment segment) {
        Box b = heading.getNode();
        if(b.lengthInside(segment) > 0) {
            return 0;
        }
        double distance = Math.min(distance(segment.getStart(), heading), distance(segment.getEnd(), heading));
        // When the shapes are disjoint, the nearest pair includes a segment end or a box corner;
        // the bits of i pick the four corners.
        for(int i = 0; i < 4; i++) {
            distance = Math.min(distance, distance(segment, new Point(b.getX() + (i & 1) * b.getWidth(), b.getY() + (i >> 1) * b.getHeight())));
        }
        return distance;
    }
}
