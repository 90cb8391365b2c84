/*
 * Declares the callback that decides whether an edge's drawn path touches a given rectangle.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import app.graph.Edge;
import layout.graph.Graph;

public interface HitTester
{
  public boolean hitTest(Graph graph, Edge edge, GeneralPath path, Rectangle2D rect, boolean selected);
}
