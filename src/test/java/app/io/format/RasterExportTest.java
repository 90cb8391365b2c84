/*
 * Checks the raster exporters end to end. Each test builds the same two-node board with diagram(),
 * runs an exporter into a temporary folder through export(), reads the picture back with ImageIO
 * and probes single pixels at known diagram positions. dark() and nodeColour() compare colour
 * channels against thresholds rather than exact values, since lossy formats shift them. Besides
 * sizes and colours, the tests cover a transparent background, JPEG quality, a view with no
 * background layer, and tiling and scaling. They also check that exporting leaves the board's
 * current view and view list as they were.
 */
package app.io.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.params.Parameters;
import app.table.Board;
import app.table.ColorLayer;
import app.table.Content;
import app.table.TreeNode;
import layout.geom.LaneSet;
import layout.geom.Point;
import layout.graph.Agent;

public class RasterExportTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// node A at (0,0) and B at (100,80), both 40x30, an edge with a bend, on a light blue background;
	// with the margin of 10 the diagram's (x, y) is the picture's (x + 10, y + 10)
	private static Board diagram() {
		Board board = new Board();
		Agent a = board.createNode(), b = board.createNode();
		a.setLabel("A");
		b.setLabel("B");
		board.setNodeBounds(a, 0, 0, 40, 30);
		board.setNodeBounds(b, 100, 80, 40, 30);
		board.setLaneSet(board.createEdge(a, b), new LaneSet(Arrays.asList(new Point(20, 15), new Point(20, 95), new Point(120, 95))));
		((ColorLayer) board.getCurrent().getContent()).setColor(new Color(200, 220, 255));
		return board;
	}

	/**
	 * Writes the board to the file called name in the temporary folder and returns what ImageIO
	 * decodes from it; reusing a name overwrites the earlier file.
	 */
	private BufferedImage export(GraphFormatBase format, Board board, String name) throws IOException {
		File file = new File(folder.getRoot(), name);
		format.run(board, file);
		return ImageIO.read(file);
	}

	/**
	 * Only the red channel is tested: edges and label text count as dark below 100, while the
	 * background (red 200) and the node fill do not.
	 */
	private static boolean dark(BufferedImage image, int x, int y) {
		return (image.getRGB(x, y) >> 16 & 0xff) < 100;
	}

	// the node colour, allowing for JPEG's losses
	private static boolean nodeColour(int rgb) {
		return (rgb >> 16 & 0xff) > 220 && (rgb >> 8 & 0xff) > 170 && (rgb & 0xff) < 80;
	}

	@Test
	public void pngShowsTheDiagramOnTheViewsBackgroundAndRestoresTheView() throws IOException {
		Board board = diagram();
		TreeNode<Content> view = board.getCurrent();
		BufferedImage image = export(new PngExporter(), board, "d.png");
		// The diagram spans 0..140 by 0..110, so a margin of 10 on each side gives a picture of
		// 160 by 130.
		assertEquals(160, image.getWidth());
		assertEquals(130, image.getHeight());
		// A margin pixel, which holds the background colour 200, 220, 255 fully opaque.
		assertEquals(0xffc8dcff, image.getRGB(2, 2));
		// This pixel is inside A, which lies at 10..50 by 10..40 in the picture; the next line
		// probes inside B, at 110..150 by 90..120.
		assertEquals(0xffffcc00, image.getRGB(14, 14));
		assertEquals(0xffffcc00, image.getRGB(146, 116));
		// In the picture the edge runs through (30,25), (30,105) and (130,105). So (30,60) lies on
		// its vertical leg, (70,105) on its horizontal leg, and (70,60) on neither.
		assertTrue(dark(image, 30, 60) && dark(image, 70, 105) && !dark(image, 70, 60));
		int labelPixels = 0;
		// Scans B's box less a two-pixel border, picture x 112..147 and y 92..117.
		for (int x = 112; x < 148; x++) {
			for (int y = 92; y < 118; y++) {
				labelPixels += dark(image, x, y) ? 1 : 0;
			}
		}
		assertTrue(labelPixels > 5);
		// Exporting must leave the same view selected and add no view to the board's list.
		assertSame(view, board.getCurrent());
		assertEquals(Arrays.asList(view), board.getViews());
	}

	@Test
	public void transparentBackgroundIsClearUnderTheDiagram() throws IOException {
		// Both exporters write to the same file name "t", so each run overwrites the one before.
		for (ImageIOExporter exporter : new ImageIOExporter[] { new PngExporter(), new GifImageIOExporter() }) {
			exporter.getParameters().set("TRANSPARENT_BACKGROUND", true);
			BufferedImage image = export(exporter, diagram(), "t");
			// The margin's alpha is zero, while a pixel inside A stays opaque with the node fill.
			assertEquals(0, image.getRGB(2, 2) >>> 24);
			assertEquals(0xffffcc00, image.getRGB(14, 14));
		}
	}

	@Test
	public void everyFormatWritesAPictureThatImageIOReadsBack() throws IOException {
		GraphFormatBase[] exporters = { new BmpExporter(), new JpgImageIOExporter(), new GifImageIOExporter(), new GifExporter(), new JpgExporter() };
		for (GraphFormatBase exporter : exporters) {
			// Only the width is checked here. The probes at (14,36) and (146,96) lie inside A and
			// B, away from the edge's path, and the background test uses the blue channel, which
			// starts at 255.
			BufferedImage image = export(exporter, diagram(), "f");
			assertEquals(160, image.getWidth());
			assertTrue(nodeColour(image.getRGB(14, 36)) && nodeColour(image.getRGB(146, 96)));
			assertTrue((image.getRGB(2, 2) & 0xff) > 230);
		}
		// After the loop, "f" holds the output of the last exporter, a JpgExporter at its default
		// quality. A quality of 10 must therefore give a smaller file that still shows the node
		// colour.
		JpgExporter low = new JpgExporter();
		low.getParameters().set("QUALITY", 10);
		export(low, diagram(), "low.jpg");
		File high = new File(folder.getRoot(), "f");
		assertTrue(new File(folder.getRoot(), "low.jpg").length() < high.length());
		assertTrue(nodeColour(ImageIO.read(new File(folder.getRoot(), "low.jpg")).getRGB(14, 36)));
	}

	@Test
	public void gifOfAViewWithoutBackgroundLayerIsWritten() throws IOException {
		Board board = diagram();
		// A bare TreeNode has no ColorLayer content, so the GIF is exported with no background
		// layer to draw. The node is first linked to the board, added to the views and selected.
		TreeNode<Content> view = new TreeNode<>();
		view.link(board);
		board.getViews().add(view);
		board.select(view);
		BufferedImage image = export(new GifExporter(), board, "plain.gif");
		assertEquals(160, image.getWidth());
		assertTrue(nodeColour(image.getRGB(14, 36)));
	}

	@Test
	public void viewZoomScaleMarginAndTilesShapeThePicture() throws IOException {
		PngExporter exporter = new PngExporter();
		Parameters parameters = exporter.getParameters();
		// The VIEWPORT group lists MARGIN alone.
		assertEquals(Arrays.asList("MARGIN"), parameters.getGroup("VIEWPORT"));
		parameters.set("MARGIN", 0);
		parameters.set("SCALE_PERCENT", 50);
		parameters.set("TILE_COLUMNS", 2);
		Board board = diagram();
		// Zoom 2 and a scale of 50% cancel out. With no margin, the 140 by 110 diagram is
		// therefore split into two columns of 70 by 110.
		board.getCurrent().setZoom(2);
		exporter.run(board, new File(folder.getRoot(), "t.png"));
		// With tiling on, only the tile files, named from the base name, are written; the plain
		// t.png is not.
		assertFalse(new File(folder.getRoot(), "t.png").exists());
		for (String tile : new String[] { "t_0_0.png", "t_0_1.png" }) {
			BufferedImage image = ImageIO.read(new File(folder.getRoot(), tile));
			assertEquals(70, image.getWidth());
			assertEquals(110, image.getHeight());
		}
	}
}
