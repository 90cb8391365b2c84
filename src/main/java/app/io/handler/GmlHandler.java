/*
 * Turns a board into GML text and builds a board from XGML, the XML form of the same lists.
 * Writing walks the nodes, then the edges, printing each as a bracketed list. Reading finds the
 * graph section and creates a node for each node section, mapping its id text to the new node. It
 * then resolves each edge's source and target through that map. The private helpers look only at
 * direct children: sections by their name attribute, values by their key.
 */
package app.io.handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import app.table.Board;
import layout.geom.Cursor;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.internal.Bounds;

/**
 * Writes GML and reads XGML, its XML form. Each node has an id, a label and graphics (centre x, y,
 * width w and height h); each edge has a source, a target, a label and graphics with a Line of
 * points. In XGML a list is a section element named by its key and a value is an attribute element
 * with a key.
 */
public class GmlHandler extends GraphHandler {
	public void write(Board board, OutputStream out) {
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		writer.println("graph [");
		writer.println("\tdirected 1");
		for (Agent node : board.getNodes()) {
			Bounds b = board.getNodeBounds(node);
			writer.println("\tnode [");
			writer.println("\t\tid " + node.getIndex());
			writer.println("\t\tlabel " + quote(node.getLabel()));
			// GML keeps the centre, so x is the left edge plus half the width: bounds (160, 0, 60,
			// 30) print as x 190 y 15 w 60 h 30.
			writer.println("\t\tgraphics [ x " + (b.getX() + b.getHalfWidth()) + " y " + (b.getY() + b.getHeight() / 2) + " w "
					+ b.getWidth() + " h " + b.getHeight() + " ]");
			writer.println("\t]");
		}
		for (Layer edge : board.getEdges()) {
			writer.println("\tedge [");
			writer.println("\t\tsource " + edge.getSource().getIndex());
			writer.println("\t\ttarget " + edge.getTarget().getIndex());
			writer.println("\t\tlabel " + quote(edge.getLabel()));
			writer.print("\t\tgraphics [ Line [");
			// Each path point becomes a point list inside Line, in the order the cursor gives
			// them.
			for (Cursor cursor = board.getLaneSet(edge).cursor(); cursor.hasNext(); cursor.advance()) {
				writer.print(" point [ x " + cursor.getPoint().x + " y " + cursor.getPoint().y + " ]");
			}
			writer.println(" ] ]");
			writer.println("\t]");
		}
		writer.println("]");
		writer.flush();
	}

	// GML strings hold no quotes; & and " are written as entities
	private static String quote(String text) {
		return '"' + text.replace("&", "&amp;").replace("\"", "&quot;") + '"';
	}

	public void read(Board board, InputStream in) throws IOException {
		Element root = parse(in).getDocumentElement();
		// The root must be a section named xgml with a graph section below it; anything else is
		// refused.
		Element graph = "xgml".equals(root.getAttribute("name")) ? section(root, "graph") : null;
		if (graph == null) {
			throw new IOException("not an XGML file");
		}
		Map<String, Agent> nodes = new HashMap<>();
		for (Element element : sections(graph, "node")) {
			Agent node = board.createNode();
			// Ids are matched as text, so an edge must repeat the id exactly; a repeated id maps
			// to the later node.
			nodes.put(value(element, "id"), node);
			node.setLabel(value(element, "label"));
			Element graphics = section(element, "graphics");
			if (graphics != null) {
				double w = number(graphics, "w"), h = number(graphics, "h");
				// Turns the centre back into a corner: x 190 with w 60 gives a left edge of 160.
				// For a node without graphics, setNodeBounds is not called.
				board.setNodeBounds(node, number(graphics, "x") - w / 2, number(graphics, "y") - h / 2, w, h);
			}
		}
		for (Element element : sections(graph, "edge")) {
			Agent source = nodes.get(value(element, "source"));
			Agent target = nodes.get(value(element, "target"));
			if (source == null || target == null) {
				throw new IOException("XGML edge between unknown nodes");
			}
			Layer edge = board.createEdge(source, target);
			edge.setLabel(value(element, "label"));
			Element graphics = section(element, "graphics");
			Element line = graphics == null ? null : section(graphics, "Line");
			List<Point> points = new ArrayList<>();
			// An edge without graphics or without a Line section gives an empty point list here.
			for (Element point : line == null ? new ArrayList<Element>() : sections(line, "point")) {
				points.add(new Point(number(point, "x"), number(point, "y")));
			}
			// A path is stored only from two points up; with fewer, setLaneSet is not called for
			// the edge.
			if (points.size() > 1) {
				board.setLaneSet(edge, new LaneSet(points));
			}
		}
	}

	private static List<Element> sections(Element parent, String name) {
		List<Element> sections = new ArrayList<>();
		for (Element child : children(parent, "section")) {
			if (child.getAttribute("name").equals(name)) {
				sections.add(child);
			}
		}
		return sections;
	}

	private static Element section(Element parent, String name) {
		List<Element> sections = sections(parent, name);
		return sections.isEmpty() ? null : sections.get(0);
	}

	// the text of the attribute element with the key, empty if there is none
	private static String value(Element parent, String key) {
		for (Element child : children(parent, "attribute")) {
			if (child.getAttribute("key").equals(key)) {
				return child.getTextContent();
			}
		}
		return "";
	}

	/**
	 * A missing key gives an empty string, which fails to parse like any other non-number and
	 * surfaces as an IOException naming the key.
	 */
	private static double number(Element parent, String key) throws IOException {
		try {
			return Double.parseDouble(value(parent, key));
		} catch (NumberFormatException ex) {
			throw new IOException("XGML value " + key + " is not a number", ex);
		}
	}
}
