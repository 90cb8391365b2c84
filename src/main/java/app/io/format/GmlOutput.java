/*
 * Graph format named GMLOutput, of kind 0 and created disabled, that gets a new GmlHandler on each
 * createHandler call.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.GmlHandler;

public class GmlOutput extends GraphFormatBase
{
	public GmlOutput()
	{
		super("GMLOutput");
		setKind((byte) 0);
		setEnabled(false);
	}

	protected GraphHandler createHandler()
	{
		return new GmlHandler();
	}
}
