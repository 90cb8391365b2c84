/*
 * Graph format named XGMLInput, of kind 1, that uses the same GmlHandler type as the GML format.
 */
package app.io.format;

import app.io.handler.GraphHandler;
import app.io.handler.GmlHandler;
import app.io.handler.options.XgmlOptions;

public class XgmlInput extends GraphFormatBase
{
	public XgmlInput()
	{
		super("XGMLInput");
		setKind((byte) 1);
		new XgmlOptions();
	}

	protected GraphHandler createHandler()
	{
		return new GmlHandler();
	}
}
