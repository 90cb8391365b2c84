/*
 * Builds a four-node flowchart on a Board and routes its edges. It then saves the board in each
 * graph file format and reads each saved file back into a fresh board where a reader exists. It
 * also parses a hand-written XGML file and exports two pictures, printing one line of results per
 * step. Every format is driven through run(board, file), so the loops only pair formats with file
 * names.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.io.format.GmlOutput;
import app.io.format.GraphFormatBase;
import app.io.format.JpgExporter;
import app.io.format.PngExporter;
import app.io.format.TgfInput;
import app.io.format.TgfOutput;
import app.io.format.XgmlInput;
import app.io.format.YgfInput;
import app.io.format.YgfOutput;
import app.io.format.ZipGraphMlInput;
import app.io.format.ZipGraphMlOutput;
import app.layout.edgerouting.PolylineEdgeRouter;
import app.table.Board;
import layout.geom.Cursor;
import layout.graph.Agent;

/**
 * Builds a small diagram, routes it, writes and reads it in each file format and exports pictures.
 * Run after the build: java -cp target/classes examples/Example.java OUTDIR
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// The output folder comes from the first argument; without one, args[0] throws before
		// anything is written.
		File dir = new File(args[0]);
		dir.mkdirs();
		Board board = new Board();
		String[] labels = { "Start", "Check", "Fix", "Done" };
		for (int i = 0; i < labels.length; i++) {
			Agent node = board.createNode();
			node.setLabel(labels[i]);
			// Two columns 160 apart and two rows 100 apart: Start at (0, 0), Check at (160, 0),
			// Fix at (0, 100) and Done at (160, 100), each 60 by 30.
			board.setNodeBounds(node, (i % 2) * 160, (i / 2) * 100, 60, 30);
		}
		board.createEdge(board.getNodes().get(0), board.getNodes().get(1)).setLabel("go");
		board.createEdge(board.getNodes().get(1), board.getNodes().get(2)).setLabel("fails");
		board.createEdge(board.getNodes().get(1), board.getNodes().get(3)).setLabel("passes");

		// Routing runs before any output, so the printed path and the paths saved by the formats
		// that store them come from the router.
		new PolylineEdgeRouter().start(board);
		StringBuilder path = new StringBuilder();
		// Walks the points of the second edge created, Check to Fix, through its cursor.
		for (Cursor c = board.getLaneSet(board.getEdges().get(1)).cursor(); c.hasNext(); c.advance()) {
			path.append(" (" + c.getPoint().x + ", " + c.getPoint().y + ")");
		}
		System.out.println("routed Check -> Fix:" + path);

		// Each row holds a writer and the reader of the same format; the GML row has no reader, so
		// its file is only written.
		GraphFormatBase[][] formats = { { new TgfOutput(), new TgfInput() }, { new YgfOutput(), new YgfInput() },
				{ new ZipGraphMlOutput(), new ZipGraphMlInput() }, { new GmlOutput(), null } };
		String[] names = { "diagram.tgf", "diagram.ygf", "diagram.zip", "diagram.gml" };
		for (int i = 0; i < formats.length; i++) {
			File file = new File(dir, names[i]);
			formats[i][0].setEnabled(true);
			formats[i][0].run(board, file);
			String line = names[i] + ": " + file.length() + " bytes written";
			if (formats[i][1] != null) {
				// A new board for each read, so the counts cover only what came from that file.
				Board copy = new Board();
				formats[i][1].run(copy, file);
				line += ", read back " + copy.getNodes().size() + " nodes and " + copy.getEdges().size() + " edges";
			}
			System.out.println(line);
		}

		File xgml = new File(dir, "small.xgml");
		Files.writeString(xgml.toPath(), "<section name=\"xgml\"><section name=\"graph\">"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute><attribute key=\"label\" type=\"String\">In</attribute></section>"
				+ "<section name=\"node\"><attribute key=\"id\" type=\"int\">1</attribute><attribute key=\"label\" type=\"String\">Out</attribute></section>"
				+ "<section name=\"edge\"><attribute key=\"source\" type=\"int\">0</attribute><attribute key=\"target\" type=\"int\">1</attribute></section>"
				+ "</section></section>");
		Board small = new Board();
		new XgmlInput().run(small, xgml);
		System.out.println("small.xgml: read " + small.getNodes().size() + " nodes and " + small.getEdges().size() + " edge");

		GraphFormatBase[] exporters = { new PngExporter(), new JpgExporter() };
		String[] pictures = { "diagram.png", "diagram.jpg" };
		for (int i = 0; i < exporters.length; i++) {
			File file = new File(dir, pictures[i]);
			exporters[i].run(board, file);
			BufferedImage image = ImageIO.read(file);
			System.out.println(pictures[i] + ": " + image.getWidth() + "x" + image.getHeight() + " pixels, " + file.length() + " bytes");
		}
	}
}
