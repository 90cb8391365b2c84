/*
 * Graph format named YGFInput, of kind 1, that creates a new YgfHandler per createHandler call.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.YgfHandler;

public class YgfInput extends GraphFormatBase
{
	public YgfInput()
	{
		super("YGFInput");
		setKind((byte) 1);
	}

	protected GraphHandler createHandler()
	{
		return new YgfHandler();
	}
}
