/*
 * Graph format of kind 0, created disabled, that uses a TgfHandler with the same two
 * label-ignoring options. Both default to false in createParameters and are copied by
 * applyParameters onto the handler from getInstance, which it casts to TgfHandler, so that
 * instance must be the type createHandler returns.
 */
package app.io.format;

import app.io.handler.TgfHandler;
import app.io.handler.GraphHandler;
import app.params.Parameters;

public class TgfOutput extends GraphFormatBase
{
	final static String NODE_LABELS_OPTION = "IGNORE_NODE_LABELS";
	final static String EDGE_LABELS_OPTION = "IGNORE_EDGE_LABELS";

  	public TgfOutput()
  	{
    	super("TGF_OUTPUT");
    	setKind((byte) 0);
			setEnabled(false);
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
