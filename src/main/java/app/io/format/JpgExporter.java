/*
 * Exports JPEG images through a JpgWriter node wired into the board tree, with quality and
 * antialiasing options. createParameters declares the options, createWriter supplies the writer,
 * and writeOutput casts it back, applies the options, prepares and finishes output, then runs the
 * base write. A ColorLayer root content is linked with the writer for the write and then linked
 * back to root, and a nonzero GraphFormatBase.mode triggers a second write.
 */
package app.io.format;

import app.io.handler.JpgSettings;
import app.io.handler.JpgWriter;
import app.io.handler.RasterWriter;
import app.params.Parameters;
import app.table.Board;
import app.table.Content;
import app.table.ColorLayer;
import app.table.TreeNode;

public class JpgExporter extends RasterOutputBase
{
	private final static String OUTPUT_ID = "JPG_OUTPUT";
	private final static String FORMAT_ID = "JPG";
	private final static String QUALITY_OPTION = "QUALITY";
	private final static String ANTIALIAS_OPTION = "ANTIALIASING";
	private JpgSettings settings;

	public JpgExporter()
	{
		super(OUTPUT_ID);
		this.settings = new JpgSettings();
	}

	protected Parameters createParameters()
	{
		Parameters result = new Parameters(OUTPUT_ID);
		result.addGroup("VIEWPORT");
		addViewport(result);
		result.addGroup(FORMAT_ID);
		// Quality is an integer from 1 to 100, defaulting to 75.
		result.addInteger(QUALITY_OPTION, 75, 1, 100);
		result.addBoolean(ANTIALIAS_OPTION, true);
		addOutputOptions(result);
		result.addGroup("TILING");
		addTiling(result);
		return result;
	}

	protected RasterWriter createWriter()
	{
		return new JpgWriter();
	}

	@SuppressWarnings("unchecked")
	protected void writeOutput()
	{
		JpgWriter instance = (JpgWriter)getInstance();
		Board board = getBoard();
		final TreeNode<Content> writerNode = instance.attachTo(board);
		TreeNode<Content> root = getRoot();
		board.select(writerNode);
		connect(writerNode, root);
		writerNode.link(root.getChild());
		Parameters parameters = getParameters();
		// Scaled to a fraction: 75 becomes 0.75f and 1 becomes 0.01f.
		instance.setQuality(0.01f * parameters.getInteger(QUALITY_OPTION));
		instance.setAntialias(parameters.getBoolean(ANTIALIAS_OPTION));
		prepareOutput();
		finishOutput();
		Content content = root.getContent();
		// Without a ColorLayer root the image is written exactly once, whatever the mode.
		if (content instanceof ColorLayer)
		{
			ColorLayer background = (ColorLayer)content;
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
		// Selecting the board's current node and then root leaves root selected.
		applyWriter(instance);
		board.select(board.getCurrent());
		board.select(root);
	}
}
