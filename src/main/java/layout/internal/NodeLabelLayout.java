/*
 * Keeps a node label's value together with the NodeLabelModel chosen for it; the model stays null
 * until it is set.
 */
package layout.internal;

public class NodeLabelLayout extends LayoutBase implements Crossing {
	private NodeLabelModel model;

	public NodeLabelModel getModel() {
		return model;
	}

	public void setModel(NodeLabelModel model) {
		this.model = model;
	}
}
