/*
 * Exports raster images through a given javax ImageIO writer, with antialiasing and, for
 * subclasses that allow it, a transparent background. createParameters builds the option set that
 * writeOutput later reads, and createWriter wraps the stored ImageWriter for the base class.
 * writeOutput wires the writer node into the board tree, applies the options, then runs the base
 * write once for each chosen background path. It reads the shared static GraphFormatBase.mode at
 * the start and, when Config.mode is nonzero, stores it back raised by one, so later exports here
 * and in other exporters see a nonzero mode.
 */
package app.io.format;

import java.awt.Color;

import javax.imageio.ImageWriter;

import app.core.Config;
import app.io.handler.ImageIOWriter;
import app.io.handler.RasterWriter;
import app.params.Parameters;
import app.table.Board;
import app.table.Content;
import app.table.ColorLayer;
import app.table.TreeNode;

public class ImageIOExporter extends RasterOutputBase
{
	private final static String IMAGEIO_ID = "IMAGEIO_OUTPUT";
	private final static String ANTIALIAS_OPTION = "ANTIALIASING";
	private final static String TRANSPARENT_OPTION = "TRANSPARENT_BACKGROUND";
	private final static String IMAGE_FORMAT = "IMAGE";
	/**
	 * Given at construction and wrapped in a new ImageIOWriter on each createWriter call.
	 */
	private final ImageWriter imageWriter;

	public ImageIOExporter(ImageWriter imageWriter)
	{
		super(IMAGEIO_ID);
		this.imageWriter = imageWriter;
	}

	// Whether a transparent background can be chosen; subclasses override.
	protected boolean usesTransparency()
	{
		return false;
	}

	protected Parameters createParameters()
	{
		Parameters result = new Parameters(IMAGEIO_ID);
		result.addGroup("VIEWPORT");
		addViewport(result);
		result.addGroup(IMAGE_FORMAT);
		result.addBoolean(ANTIALIAS_OPTION, true);
		// The transparency option exists only when usesTransparency is true, so it may only be
		// read under the same test.
		if (usesTransparency())
			result.addBoolean(TRANSPARENT_OPTION, false);
		addOutputOptions(result);
		result.addGroup("TILING");
		addTiling(result);
		return result;
	}

	protected RasterWriter createWriter()
	{
		return new ImageIOWriter(this.imageWriter);
	}

	@SuppressWarnings("unchecked")
	protected void writeOutput()
	{
		// Read once here; the increment at the end builds on this copy.
		int mode = GraphFormatBase.mode;
		ImageIOWriter instance = (ImageIOWriter)getInstance();
		Board board = getBoard();
		final TreeNode<Content> writerNode = instance.attachTo(board);
		TreeNode<Content> root = getRoot();
		board.select(writerNode);
		connect(writerNode, root);
		writerNode.link(root.getChild());
		Parameters parameters = getParameters();
		instance.setAntialias(parameters.getBoolean(ANTIALIAS_OPTION));
		prepareOutput();
		finishOutput();
		// The && short-circuits, so the unregistered option is never read for writers without
		// transparency.
		boolean transparentBackground = this.usesTransparency() && parameters.getBoolean(TRANSPARENT_OPTION);
		instance.setTransparency(transparentBackground);
		Content content = root.getContent();
		if (transparentBackground)
		{
			// A white layer with alpha 0 stands in for the background during this write.
			ColorLayer noBack = new ColorLayer(writerNode);
			noBack.setColor(new Color(255, 255, 255, 0));
			writerNode.link(noBack);
			super.writeOutput();
		}
		// With transparency and mode 0 only the transparent image is written; otherwise the
		// background path also runs, e.g. a transparent PNG with mode 1 and a ColorLayer root is
		// written once transparent, then twice with the background.
		if (!transparentBackground || mode != 0)
		{
			if (content instanceof ColorLayer)
			{
				ColorLayer background = (ColorLayer)content;
				background.link(writerNode);
				writerNode.link(background);
				super.writeOutput();
				background.link(root);
				if (mode != 0)
				{
					super.writeOutput();
				}
			}
			else
			{
				super.writeOutput();
			}
		}
		applyWriter(instance);
		board.select(board.getCurrent());
		board.select(root);
		// The shared counter is raised only when Config.mode is nonzero, e.g. from 0 to 1.
		if (Config.mode != 0)
		{
			mode++;
			GraphFormatBase.mode = mode;
		}
	}
}
