/*
 * Exports GIF images by wiring a GifWriter node into the board tree and then running the base
 * write one or more times. writeOutput attaches the writer to the board, selects it, connects it
 * to the root and links it to the root's child before preparing and finishing output. The boolean
 * TRANSPARENT_BACKGROUND option declared in createParameters picks the path, and a nonzero shared
 * GraphFormatBase.mode adds a second write on the ColorLayer background path.
 */
package app.io.format;

import app.io.handler.GifWriter;
import app.io.handler.RasterWriter;
import app.params.Parameters;
import app.table.Board;
import app.table.Content;
import app.table.ColorLayer;
import app.table.TreeNode;

public class GifExporter extends RasterOutputBase
{
	private static final String OUTPUT_ID = "GIF_OUTPUT";
	private static final String FORMAT_ID = "GIF";
	private static final String TRANSPARENT_OPTION = "TRANSPARENT_BACKGROUND";

	public GifExporter()
	{
		super(OUTPUT_ID);
	}

	/**
	 * Groups are added in the order VIEWPORT, GIF, TILING, and the transparency flag defaults to
	 * off.
	 */
	protected Parameters createParameters()
	{
		Parameters result = new Parameters(OUTPUT_ID);
		result.addGroup("VIEWPORT");
		addViewport(result);
		result.addGroup(FORMAT_ID);
		result.addBoolean(TRANSPARENT_OPTION, false);
		addOutputOptions(result);
		result.addGroup("TILING");
		addTiling(result);
		return result;
	}

	protected RasterWriter createWriter()
	{
		return new GifWriter();
	}

	@SuppressWarnings("unchecked")
	protected void writeOutput()
	{
		// The cast relies on createWriter having supplied a GifWriter.
		GifWriter instance = (GifWriter)getInstance();
		Board board = getBoard();
		final TreeNode<Content> writerNode = instance.attachTo(board);
		TreeNode<Content> root = getRoot();
		board.select(writerNode);
		connect(writerNode, root);
		writerNode.link(root.getChild());
		Parameters parameters = getParameters();
		prepareOutput();
		finishOutput();
		// With transparency on, the image is written once without the background. Otherwise a
		// ColorLayer root content is written with the background, and any other content once.
		if (parameters.getBoolean(TRANSPARENT_OPTION))
		{
			super.writeOutput();
		}
		else
		{
			Content content = root.getContent();
			if (content instanceof ColorLayer)
			{
				ColorLayer background = (ColorLayer)content;
				// Background and writer are linked both ways for the first write, and afterwards
				// the background is linked back to root.
				background.link(writerNode);
				writerNode.link(background);
				super.writeOutput();
				background.link(root);
				if (GraphFormatBase.mode != 0)
				{
					super.writeOutput();
				}
			}
			else
			{
				super.writeOutput();
			}
		}
		// After applying the writer, the board's current node and then root are selected, so root
		// is left selected.
		applyWriter(instance);
		board.select(board.getCurrent());
		board.select(root);
	}
}
