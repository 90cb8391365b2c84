/*
 * Stores a board as binary data through DataOutputStream and reads it back in the same field
 * order, so a change to one side must be mirrored in the other. Labels use the length-prefixed
 * modified UTF-8 of writeUTF. Edge ends are saved as node indices, which reading treats as
 * positions in the list of nodes it created.
 */
package app.io.handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.table.Board;
import layout.geom.Cursor;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.internal.Bounds;

/**
 * The binary graph format: a magic number, the nodes with their labels and bounds, then the edges
 * with their end nodes, labels and path points.
 */
public class YgfHandler extends GraphHandler {
	private static final int MAGIC = 0x59474601;

	public void write(Board board, OutputStream out) throws IOException {
		DataOutputStream data = new DataOutputStream(out);
		data.writeInt(MAGIC);
		data.writeInt(board.getNodes().size());
		for (Agent node : board.getNodes()) {
			Bounds b = board.getNodeBounds(node);
			data.writeUTF(node.getLabel());
			data.writeDouble(b.getX());
			data.writeDouble(b.getY());
			data.writeDouble(b.getWidth());
			data.writeDouble(b.getHeight());
		}
		data.writeInt(board.getEdges().size());
		for (Layer edge : board.getEdges()) {
			LaneSet path = board.getLaneSet(edge);
			data.writeInt(edge.getSource().getIndex());
			data.writeInt(edge.getTarget().getIndex());
			data.writeUTF(edge.getLabel());
			// The point count comes first so the reader knows how many coordinate pairs follow.
			data.writeInt(path.segmentCount() + 1);
			for (Cursor cursor = path.cursor(); cursor.hasNext(); cursor.advance()) {
				data.writeDouble(cursor.getPoint().x);
				data.writeDouble(cursor.getPoint().y);
			}
		}
		data.flush();
	}

	public void read(Board board, InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		if (data.readInt() != MAGIC) {
			throw new IOException("not a YGF file");
		}
		List<Agent> nodes = new ArrayList<>();
		// The count read first drives the loop; a count of zero or less creates no nodes.
		for (int i = data.readInt(); i > 0; i--) {
			Agent node = board.createNode();
			node.setLabel(data.readUTF());
			// Java evaluates arguments left to right, so the four doubles land as x, y, width and
			// height in the order written.
			board.setNodeBounds(node, data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
			nodes.add(node);
		}
		for (int i = data.readInt(); i > 0; i--) {
			// The source is read before the target for the same reason; an index outside the node
			// list throws.
			Layer edge = board.createEdge(nodes.get(data.readInt()), nodes.get(data.readInt()));
			edge.setLabel(data.readUTF());
			List<Point> points = new ArrayList<>();
			for (int j = data.readInt(); j > 0; j--) {
				points.add(new Point(data.readDouble(), data.readDouble()));
			}
			board.setLaneSet(edge, new LaneSet(points));
		}
	}
}
