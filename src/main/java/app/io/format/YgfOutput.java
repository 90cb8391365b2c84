/*
 * Graph format named YGFOutput, of kind 0 and created disabled, that creates a new YgfHandler per
 * createHandler call.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.YgfHandler;

public class YgfOutput extends GraphFormatBase
{
		public YgfOutput()
		{
		super("YGFOutput");
		setKind((byte) 0);
		setEnabled(false);
  	}

  	protected GraphHandler createHandler()
  	{
    	return new YgfHandler();
  	}
}
