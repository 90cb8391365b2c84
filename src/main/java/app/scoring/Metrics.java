package app.scoring;

import layout.geom.Box;
import layout.geom.Heading;
import layout.geom.Segment;

/**
 * How much of the box around a label candidate an area or a boundary takes up, from 0 to 1.
 */
final class Metrics {

    private Metrics() {
    }

    /**
     * The share of the box's area that lies in the area.
     */
    static double share(Heading lane, Box area) {
        Box b = lane.getNode();
        double w = Math.min(b.getX() + b.getWidth(), area.getX() + area.getWidth()) - Math.max(b.getX(), area.getX());
        double h = Math.min(b.getY() + b.getHeight(), area.getY() + area.getHeight()) - Math.max(b.getY(), area.getY());
        // Example: box (0,0,10,10) and area (5,5,10,10) overlap 5 by 5, which gives 25 / 100 =
        // 0.25. Shapes that do not overlap give 0.
        return w <= 0 || h <= 0 ? 0 : w * h / (b.getWidth() * b.getHeight());
    }

    /**
     * The length of the boundary in the box, as a share of the box's diagonal.
     */
    static double share(Heading lane, Segment boundary) {
        Box b = lane.getNode();
        // Example: a 3 by 4 box has a diagonal of 5, so 2.5 units of the boundary inside it give
        // 0.5.
        return b.lengthInside(boundary) / Math.hypot(b.getWidth(), b.getHeight());
    }
}
