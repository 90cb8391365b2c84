/*
 * Graph format named ZipGraphMLInput, of kind 1, that creates a new ZipGraphMlHandler for each
 * createHandler call.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.ZipGraphMlHandler;

public class ZipGraphMlInput extends GraphFormatBase
{
	public ZipGraphMlInput()
	{
    	super("ZipGraphMLInput");
    	setKind((byte) 1);
  	}

	protected GraphHandler createHandler()
	{
	    return new ZipGraphMlHandler();
	}
}
