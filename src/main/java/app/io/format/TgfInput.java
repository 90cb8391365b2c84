/*
 * Graph format of kind 1 that uses a TgfHandler, with two options to ignore node labels and edge
 * labels. createParameters declares both with a default of false, and applyParameters copies them
 * onto the handler from getInstance, which it casts to TgfHandler, the type createHandler returns.
 */
package app.io.format;

import app.io.handler.TgfHandler;
import app.io.handler.GraphHandler;
import app.params.Parameters;

public class TgfInput extends GraphFormatBase
{
	final static String FORMAT_ID = "TGF_INPUT";
	final static String NODE_LABELS_OPTION = "IGNORE_NODE_LABELS";
	final static String EDGE_LABELS_OPTION = "IGNORE_EDGE_LABELS";

  	public TgfInput()
  	{
    	super(FORMAT_ID);
    	setKind((byte) 1);
  	}

  	protected Parameters createParameters()
  	{
		Parameters result = new Parameters(getName());
		result.addBoolean(NODE_LABELS_OPTION, false);
		result.addBoolean(EDGE_LABELS_OPTION, false);
		return result;
	}

	protected void applyParameters()
	{
		Parameters parameters = getParameters();
		TgfHandler instance = (TgfHandler)getInstance();
		instance.setIgnoreNodeLabels(parameters.getBoolean(NODE_LABELS_OPTION));
		instance.setIgnoreEdgeLabels(parameters.getBoolean(EDGE_LABELS_OPTION));
	}

	protected GraphHandler createHandler()
	{
		return new TgfHandler();
	}
}
