package app.io.format;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import app.io.handler.GraphHandler;
import app.io.handler.RasterWriter;
import app.params.Parameters;
import app.table.Board;
import app.table.Content;
import app.table.TreeNode;

/**
 * Base of the image exports: its writer renders the writer's view of the board, which the exporter
 * sets up, and encodes the picture. The picture shows the diagram with a margin around it, at the
 * view's zoom times the scale, cut into rows and columns of tiles, each tile written to its own
 * file (name_row_column) when there is more than one.
 */
public abstract class RasterOutputBase extends GraphFormatBase
{
	static final String MARGIN_OPTION = "MARGIN";
	static final String SCALE_OPTION = "SCALE_PERCENT";
	static final String ROWS_OPTION = "TILE_ROWS";
	static final String COLUMNS_OPTION = "TILE_COLUMNS";

	private Rectangle2D area;
	private double scale;

	RasterOutputBase(String id)
	{
		super(id);
		// Image exports only write.
		setKind((byte) 0);
	}

	protected void addViewport(Parameters parameters)
	{
		parameters.addInteger(MARGIN_OPTION, 10, 0, 1000);
	}

	protected void addOutputOptions(Parameters parameters)
	{
		// 100 keeps the view's zoom; 200 doubles both sides of the picture.
		parameters.addInteger(SCALE_OPTION, 100, 1, 1000);
	}

	protected void addTiling(Parameters parameters)
	{
		parameters.addInteger(ROWS_OPTION, 1, 1, 100);
		parameters.addInteger(COLUMNS_OPTION, 1, 1, 100);
	}

	protected GraphHandler createHandler()
	{
		return createWriter();
	}

	protected abstract RasterWriter createWriter();

	/**
	 * The board's current view.
	 */
	protected TreeNode<Content> getRoot()
	{
		return getBoard().getCurrent();
	}

	/**
	 * The writer's view shows the board at the zoom of the root view.
	 */
	protected void connect(TreeNode<Content> writerNode, TreeNode<Content> root)
	{
		writerNode.setZoom(root.getZoom());
	}

	/**
	 * Takes the area of the diagram that the picture shows.
	 */
	protected void prepareOutput()
	{
		area = RasterWriter.boundsOf(getBoard());
		int margin = getParameters().getInteger(MARGIN_OPTION);
		// The margin is added on every side: a diagram 100 wide at x 0 becomes 120 wide starting
		// at x -10.
		area.setRect(area.getX() - margin, area.getY() - margin, area.getWidth() + 2 * margin, area.getHeight() + 2 * margin);
	}

	/**
	 * Takes the scale of the picture.
	 */
	protected void finishOutput()
	{
		// Zoom times percent: zoom 2 at 150 percent gives scale 3. Needs the writer's view
		// attached, or getView is null.
		scale = ((RasterWriter) getInstance()).getView().getZoom() * getParameters().getInteger(SCALE_OPTION) / 100.0;
	}

	/**
	 * Takes the writer's view off the board.
	 */
	protected void applyWriter(RasterWriter writer)
	{
		// Keeps the board's views free of the writer's view once the export is done.
		getBoard().getViews().remove(writer.getView());
	}

	protected void writeOutput()
	{
		RasterWriter writer = (RasterWriter) getInstance();
		// area and scale come from prepareOutput and finishOutput, which must have run first.
		BufferedImage image = writer.render(area, scale);
		int rows = getParameters().getInteger(ROWS_OPTION);
		int columns = getParameters().getInteger(COLUMNS_OPTION);
		// Rounds up so the tiles cover every pixel: 250 pixels in 3 columns gives tiles 84 wide,
		// the last one 82.
		int width = (image.getWidth() + columns - 1) / columns;
		int height = (image.getHeight() + rows - 1) / rows;
		String name = getFile().getName();
		// Without a dot the suffix goes at the end: diagram.png row 0 column 1 becomes
		// diagram_0_1.png.
		int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
		// Stops at the image edge, not the row count: 5 pixels high in 4 rows gives height 2, so
		// only 3 rows are written.
		for (int row = 0; row * height < image.getHeight(); row++)
		{
			for (int column = 0; column * width < image.getWidth(); column++)
			{
				// A single tile keeps the given file name.
				File file = rows * columns == 1 ? getFile()
						: new File(getFile().getParentFile(), name.substring(0, dot) + "_" + row + "_" + column + name.substring(dot));
				try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file)))
				{
					// Math.min trims the last row and column to what is left of the image.
					writer.encode(image.getSubimage(column * width, row * height, Math.min(width, image.getWidth() - column * width),
							Math.min(height, image.getHeight() - row * height)), out);
				}
				catch (IOException ex)
				{
					throw new UncheckedIOException(ex);
				}
			}
		}
	}
}
