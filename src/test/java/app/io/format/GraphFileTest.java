/*
 * Tests the graph file formats by writing or reading a fixed three-node graph in temporary files.
 * The results are compared as flat text descriptions. sample builds the graph, describe reduces a
 * board to its labels and, if asked, its geometry, and read fills a new Board through an input
 * format. Each output test enables its writer first, except for zipped GraphML. The last test
 * checks that writers left disabled create no file.
 */
package app.io.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import app.table.Board;
import layout.geom.Cursor;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.graph.Agent;
import layout.graph.Layer;
import layout.internal.Bounds;

public class GraphFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// nodes A, B and C in a row; edges A-B (with a bend) and B-C
	private static Board sample() {
		Board board = new Board();
		for (String label : new String[] { "A", "B", "C" }) {
			Agent node = board.createNode();
			node.setLabel(label);
			// Nodes sit at x 0, 100 and 200 by index, each 40 by 30, so their centres are (20,15),
			// (120,15) and (220,15).
			board.setNodeBounds(node, node.getIndex() * 100, 0, 40, 30);
		}
		Layer ab = board.createEdge(board.getNodes().get(0), board.getNodes().get(1));
		ab.setLabel("a to b");
		// The path starts at A's centre, dips to y 60 and ends at B's centre.
		board.setLaneSet(ab, new LaneSet(Arrays.asList(new Point(20, 15), new Point(20, 60), new Point(120, 15))));
		// This edge gets no path of its own.
		board.createEdge(board.getNodes().get(1), board.getNodes().get(2)).setLabel("b to c");
		return board;
	}

	// labels, node bounds and edge paths, in order
	private static String describe(Board board, boolean geometry) {
		StringBuilder text = new StringBuilder();
		for (Agent node : board.getNodes()) {
			Bounds b = board.getNodeBounds(node);
			// With geometry off only the label is written, so boards are compared on labels and
			// their order alone.
			text.append(node.getLabel()).append(geometry ? " " + b.getX() + "," + b.getY() + "," + b.getWidth() + "," + b.getHeight() : "").append(";");
		}
		for (Layer edge : board.getEdges()) {
			text.append(edge.getSource().getLabel() + ">" + edge.getTarget().getLabel() + " " + edge.getLabel());
			// The geometry flag sits in the loop condition, so with it off no path points are
			// written.
			for (Cursor c = board.getLaneSet(edge).cursor(); geometry && c.hasNext(); c.advance()) {
				text.append(" " + c.getPoint().x + "," + c.getPoint().y);
			}
			text.append(";");
		}
		return text.toString();
	}

	private File file(String name) {
		return new File(folder.getRoot(), name);
	}

	private Board read(GraphFormatBase input, File file) throws IOException {
		Board board = new Board();
		input.run(board, file);
		return board;
	}

	@Test
	public void tgfRoundTripAndItsLabelOptions() throws IOException {
		TgfOutput output = new TgfOutput();
		output.setEnabled(true);
		output.run(sample(), file("g.tgf"));
		// Nodes are numbered from 1, then a # line, then source, target and edge label.
		assertEquals(Arrays.asList("1 A", "2 B", "3 C", "#", "1 2 a to b", "2 3 b to c"), Files.readAllLines(file("g.tgf").toPath()));
		assertEquals(describe(sample(), false), describe(read(new TgfInput(), file("g.tgf")), false));

		TgfInput input = new TgfInput();
		input.getParameters().set("IGNORE_EDGE_LABELS", true);
		// Edge labels dropped on reading leave an empty label, hence the trailing space in "A>B ".
		assertEquals("A;B;C;A>B ;B>C ;", describe(read(input, file("g.tgf")), false));
		output.getParameters().set("IGNORE_NODE_LABELS", true);
		output.run(sample(), file("g.tgf"));
		// With node labels left out on writing, every node reads back with an empty label.
		assertEquals(";;;> a to b;> b to c;", describe(read(new TgfInput(), file("g.tgf")), false));
	}

	@Test
	public void gmlHoldsEveryNodeAndEdgeAndXgmlReadsItsXmlForm() throws IOException {
		GmlOutput output = new GmlOutput();
		output.setEnabled(true);
		output.run(sample(), file("g.gml"));
		// Runs of whitespace become single spaces, so the checks don't depend on line breaks or
		// indentation.
		String gml = new String(Files.readAllBytes(file("g.gml").toPath()), StandardCharsets.UTF_8).replaceAll("\\s+", " ");
		// A at bounds 0,0,40,30 is written with x 20 and y 15, its centre, plus its size.
		assertTrue(gml, gml.startsWith("graph [ directed 1 node [ id 0 label \"A\" graphics [ x 20.0 y 15.0 w 40.0 h 30.0 ] ]"));
		assertTrue(gml, gml.contains("edge [ source 0 target 1 label \"a to b\" graphics [ Line [ point [ x 20.0 y 15.0 ] "
				+ "point [ x 20.0 y 60.0 ] point [ x 120.0 y 15.0 ] ] ] ]"));
		assertTrue(gml, gml.contains("edge [ source 1 target 2 label \"b to c\""));

		// Builds a small XGML document by hand: nodes A and B and one edge with three line points.
		String xgml = "<section name=\"xgml\"><section name=\"graph\">" + node(0, "A", 20) + node(1, "B", 120)
				+ "<section name=\"edge\">" + value("source", "0") + value("target", "1") + value("label", "a to b")
				+ "<section name=\"graphics\"><section name=\"Line\">" + point(20, 15) + point(20, 60) + point(120, 15)
				+ "</section></section></section></section></section>";
		Files.write(file("g.xgml").toPath(), xgml.getBytes(StandardCharsets.UTF_8));
		// XGML x and y are read as centres: A at x 20 comes back with x 0, and B at 120 with x
		// 100.
		assertEquals("A 0.0,0.0,40.0,30.0;B 100.0,0.0,40.0,30.0;A>B a to b 20.0,15.0 20.0,60.0 120.0,15.0;",
				describe(read(new XgmlInput(), file("g.xgml")), true));
	}

	private static String value(String key, String value) {
		return "<attribute key=\"" + key + "\" type=\"String\">" + value + "</attribute>";
	}

	private static String node(int id, String label, double x) {
		return "<section name=\"node\">" + value("id", "" + id) + value("label", label) + "<section name=\"graphics\">"
				+ value("x", "" + x) + value("y", "15") + value("w", "40") + value("h", "30") + "</section></section>";
	}

	private static String point(double x, double y) {
		return "<section name=\"point\">" + value("x", "" + x) + value("y", "" + y) + "</section>";
	}

	@Test
	public void ygfRoundTripKeepsGeometryAndRefusesOtherFiles() throws IOException {
		YgfOutput output = new YgfOutput();
		output.setEnabled(true);
		output.run(sample(), file("g.ygf"));
		// Comparing with geometry means the bounds and every path point must come back from YGF
		// unchanged.
		assertEquals(describe(sample(), true), describe(read(new YgfInput(), file("g.ygf")), true));
		// A TGF-style text file must make YgfInput throw IOException; reaching fail means the file
		// was accepted.
		Files.write(file("g.txt").toPath(), "1 A\n#\n".getBytes(StandardCharsets.UTF_8));
		try {
			read(new YgfInput(), file("g.txt"));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void zippedGraphMlHoldsOneGraphMlEntryAndReadsBack() throws Exception {
		new ZipGraphMlOutput().run(sample(), file("g.zip"));
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file("g.zip").toPath()))) {
			zip.getNextEntry();
			// The first entry of the archive is parsed as XML and must be a graphml document
			// holding all three nodes.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip);
			assertEquals("graphml", doc.getDocumentElement().getTagName());
			assertEquals(3, doc.getElementsByTagName("node").getLength());
		}
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file("g.zip").toPath()))) {
			zip.getNextEntry();
			// A null second entry shows that the archive holds exactly one entry.
			assertNull(zip.getNextEntry());
		}
		assertEquals(describe(sample(), false), describe(read(new ZipGraphMlInput(), file("g.zip")), false));
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file("h.zip").toPath()))) {
			zip.putNextEntry(new ZipEntry("h.graphml"));
			// The hand-made archive adds a color data key, a node b with no label and an edge
			// whose label is x.
			zip.write(("<graphml><graph><node id=\"a\"><data key=\"color\">red</data><data key=\"label\">Named</data></node>"
					+ "<node id=\"b\"/><edge source=\"a\" target=\"b\"><data key=\"label\">x</data></edge></graph></graphml>").getBytes(StandardCharsets.UTF_8));
		}
		// Only node a's label comes back; b and the edge read back empty, which gives "Named> ".
		assertEquals("Named;;Named> ;", describe(read(new ZipGraphMlInput(), file("h.zip")), false));
	}

	@Test
	public void disabledOutputsWriteNothing() throws IOException {
		for (GraphFormatBase output : new GraphFormatBase[] { new TgfOutput(), new GmlOutput(), new YgfOutput() }) {
			// Every output uses the same file name, so each one must leave that file missing.
			output.run(sample(), file("none"));
			assertFalse(file("none").exists());
		}
	}
}
