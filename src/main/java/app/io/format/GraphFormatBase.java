package app.io.format;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import app.io.handler.GraphHandler;
import app.params.Parameters;
import app.table.Board;

/**
 * Base of the file formats: a named module that reads a board from a file (kind 1) or writes one to
 * a file (kind 0) through its handler, after it has handed the handler its options. A disabled
 * format does nothing.
 */
public abstract class GraphFormatBase
{
	/**
	 * Raised by the image exports while Config.mode is nonzero; while it is nonzero the exporters
	 * write their picture a second time.
	 */
	static int mode;

	private final String name;
	/**
	 * 1 reads and every other value writes; 0 is the default, so a reading format must set 1.
	 */
	private byte kind;
	private boolean enabled = true;
	private Parameters parameters;
	private GraphHandler instance;
	private Board board;
	private File file;

	GraphFormatBase(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	void setKind(byte kind)
	{
		this.kind = kind;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * The option sheet, made once by createParameters.
	 */
	public Parameters getParameters()
	{
		// Made on first use rather than in the constructor, so an override sees its subclass's
		// fields already set.
		if (parameters == null)
		{
			parameters = createParameters();
		}
		return parameters;
	}

	protected Parameters createParameters()
	{
		return new Parameters(name);
	}

	/**
	 * Copies the options onto the handler; a format without options has none to copy.
	 */
	protected void applyParameters()
	{
	}

	/**
	 * The handler, made once by createHandler.
	 */
	public GraphHandler getInstance()
	{
		if (instance == null)
		{
			instance = createHandler();
		}
		return instance;
	}

	protected abstract GraphHandler createHandler();

	/**
	 * The board of the current run.
	 */
	public Board getBoard()
	{
		return board;
	}

	File getFile()
	{
		return file;
	}

	public void run(Board board, File file) throws IOException
	{
		if (!enabled)
		{
			return;
		}
		// Stored before the hooks run, so applyParameters and writeOutput reach them through
		// getBoard and getFile.
		this.board = board;
		this.file = file;
		try
		{
			applyParameters();
			if (kind == 1)
			{
				try (InputStream in = new BufferedInputStream(new FileInputStream(file)))
				{
					getInstance().read(board, in);
				}
			}
			else
			{
				writeOutput();
			}
		}
		catch (UncheckedIOException ex)
		{
			// writeOutput cannot throw a checked exception, so it wraps; callers get the original
			// IOException back.
			throw ex.getCause();
		}
	}

	/**
	 * Overrides must wrap IO failures in UncheckedIOException so that run can unwrap them.
	 */
	protected void writeOutput()
	{
		// Opening the stream creates or empties the file even if the handler then fails.
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file)))
		{
			getInstance().write(board, out);
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}
}
