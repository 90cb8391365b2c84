package app.io.handler;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import app.table.Board;
import app.table.ColorLayer;
import app.table.Content;
import app.table.TreeNode;
import layout.geom.Cursor;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.internal.Bounds;
import layout.internal.Network;

/**
 * Writes pictures of a board through a view of its own. The renderer here is a stand-in for the
 * editor's: it paints the view's backgrounds (the ColorLayers bound to it), then draws each diagram
 * that the view shows, its edges along their paths and its nodes as boxes with their labels.
 */
public abstract class RasterWriter extends GraphHandler {
	private TreeNode<Content> view;
	private boolean antialias;
	protected boolean transparency;

	/**
	 * Makes the writer's view of the board and adds it to the board's views.
	 */
	public TreeNode<Content> attachTo(Board board) {
		// Must run before render, which paints from this view's contents.
		view = new TreeNode<>();
		board.getViews().add(view);
		return view;
	}

	public TreeNode<Content> getView() {
		return view;
	}

	public void setAntialias(boolean antialias) {
		this.antialias = antialias;
	}

	public abstract void encode(BufferedImage image, OutputStream out) throws IOException;

	/**
	 * The box around the nodes and the edge paths of the network.
	 */
	public static Rectangle2D boundsOf(Network network) {
		// An empty network gives an empty box at 0, 0, which render still turns into at least one
		// pixel.
		Path2D outline = new Path2D.Double();
		for (Agent node : network.getNodes()) {
			Bounds b = network.getNodeBounds(node);
			// Shapes are not joined to each other; only their combined bounds matter.
			outline.append(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()), false);
		}
		for (Layer edge : network.getEdges()) {
			outline.append(pathOf(network, edge), false);
		}
		return outline.getBounds2D();
	}

	private static Path2D pathOf(Network network, Layer edge) {
		Path2D path = new Path2D.Double();
		for (Cursor cursor = network.getLaneSet(edge).cursor(); cursor.hasNext(); cursor.advance()) {
			// The first point starts the path and the rest are lines; a path with no points adds
			// nothing to the bounds or the drawing.
			if (path.getCurrentPoint() == null) {
				path.moveTo(cursor.getPoint().x, cursor.getPoint().y);
			} else {
				path.lineTo(cursor.getPoint().x, cursor.getPoint().y);
			}
		}
		return path;
	}

	/**
	 * Renders the area of the view at the scale.
	 */
	public BufferedImage render(Rectangle2D area, double scale) {
		// Rounds up and keeps at least one pixel: 120.2 wide at scale 1 gives 121 pixels, an empty
		// area 1 by 1.
		BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(area.getWidth() * scale)),
				Math.max(1, (int) Math.ceil(area.getHeight() * scale)), transparency ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		if (antialias) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		// Src stores each background colour with its alpha instead of blending it; a later
		// background replaces an earlier one.
		g.setComposite(AlphaComposite.Src);
		for (Content content : view.getContents()) {
			// Only backgrounds bound to this view count, and they fill the whole picture unscaled.
			if (content instanceof ColorLayer && ((ColorLayer) content).getNode() == view) {
				g.setColor(((ColorLayer) content).getColor());
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
			}
		}
		g.setComposite(AlphaComposite.SrcOver);
		// Scale, then translate: the area's corner lands at pixel 0, 0; with x -10 at scale 2 a
		// node at x 0 is drawn at pixel 20.
		g.scale(scale, scale);
		g.translate(-area.getX(), -area.getY());
		for (Content content : view.getContents()) {
			if (content instanceof Network) {
				draw((Network) content, g);
			}
		}
		g.dispose();
		return image;
	}

	private static void draw(Network network, Graphics2D g) {
		// Edges go first so the node boxes cover their ends.
		g.setStroke(new BasicStroke(1.5f));
		g.setColor(Color.BLACK);
		for (Layer edge : network.getEdges()) {
			g.draw(pathOf(network, edge));
		}
		for (Agent node : network.getNodes()) {
			Bounds b = network.getNodeBounds(node);
			Rectangle2D box = new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
			g.setColor(new Color(255, 204, 0));
			g.fill(box);
			g.setColor(Color.BLACK);
			g.draw(box);
			float width = g.getFontMetrics().stringWidth(node.getLabel());
			// Baseline at the centre plus half the ascent centres the text vertically.
			g.drawString(node.getLabel(), (float) (box.getCenterX() - width / 2),
					(float) box.getCenterY() + g.getFontMetrics().getAscent() / 2f - 1);
		}
	}
}
