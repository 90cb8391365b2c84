/*
 * Reads and writes line-based TGF text in UTF-8; two flags, set before a call, blank node or edge
 * labels in either direction. Writing numbers nodes by their index plus one. Reading maps each
 * node id, as text, to the node it creates and looks up both ends of each edge line in that map.
 */
package app.io.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.table.Board;
import layout.graph.Agent;
import layout.graph.Layer;

/**
 * Trivial Graph Format: a line "id label" for each node, a line "#", then a line "source target
 * label" for each edge. Labels can be skipped on reading and on writing.
 */
public class TgfHandler extends GraphHandler {
	private boolean ignoreNodeLabels;
	private boolean ignoreEdgeLabels;

	public void setIgnoreNodeLabels(boolean ignoreNodeLabels) {
		this.ignoreNodeLabels = ignoreNodeLabels;
	}

	public void setIgnoreEdgeLabels(boolean ignoreEdgeLabels) {
		this.ignoreEdgeLabels = ignoreEdgeLabels;
	}

	public void write(Board board, OutputStream out) {
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		for (Agent node : board.getNodes()) {
			// An empty label leaves just the id, so the line does not end in a space.
			writer.println(line(String.valueOf(node.getIndex() + 1), ignoreNodeLabels ? "" : node.getLabel()));
		}
		writer.println("#");
		for (Layer edge : board.getEdges()) {
			writer.println(line((edge.getSource().getIndex() + 1) + " " + (edge.getTarget().getIndex() + 1),
					ignoreEdgeLabels ? "" : edge.getLabel()));
		}
		writer.flush();
	}

	private static String line(String ids, String label) {
		return label.isEmpty() ? ids : ids + " " + label;
	}

	public void read(Board board, InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Map<String, Agent> nodes = new HashMap<>();
		boolean edges = false;
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			line = line.trim();
			if (line.equals("#")) {
				edges = true;
			} else if (!line.isEmpty() && !edges) {
				// Splitting in two keeps spaces inside the label: "3 Fix it" gives id 3 and label
				// "Fix it".
				String[] parts = line.split("\\s+", 2);
				Agent node = board.createNode();
				nodes.put(parts[0], node);
				node.setLabel(parts.length < 2 || ignoreNodeLabels ? "" : parts[1]);
			} else if (!line.isEmpty()) {
				// Three parts at most: "2 3 fails" gives source 2, target 3 and label fails; a
				// label may hold spaces.
				String[] parts = line.split("\\s+", 3);
				// An edge line needs two ids already read as nodes; otherwise the whole read
				// fails.
				if (parts.length < 2 || !nodes.containsKey(parts[0]) || !nodes.containsKey(parts[1])) {
					throw new IOException("not a TGF edge: " + line);
				}
				Layer edge = board.createEdge(nodes.get(parts[0]), nodes.get(parts[1]));
				edge.setLabel(parts.length < 3 || ignoreEdgeLabels ? "" : parts[2]);
			}
		}
	}
}
