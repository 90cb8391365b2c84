/*
 * Graph format named ZipGraphMLOutput, of kind 0, that creates a new ZipGraphMlHandler for each
 * createHandler call.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.ZipGraphMlHandler;

public class ZipGraphMlOutput extends GraphFormatBase
{
	public ZipGraphMlOutput()
	{
    	super("ZipGraphMLOutput");
    	setKind((byte) 0);
  	}

	protected GraphHandler createHandler()
	{
	    return new ZipGraphMlHandler();
	}
}
