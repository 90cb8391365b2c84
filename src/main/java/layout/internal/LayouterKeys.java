/*
 * Declares data keys for node and edge ids and selections, plus a layouter contract where
 * canLayout is checked before doLayout.
 */
package layout.internal;

public interface LayouterKeys {
	public static final Object NODE_ID_KEY = "y.layout.Layouter.NODE_ID_DPKEY";
	public static final Object EDGE_ID_KEY = "y.layout.Layouter.EDGE_ID_DPKEY";
	
	public static final Object SELECTED_NODES_KEY = "y.layout.Layouter.SELECTED_NODES";
	public static final Object SELECTED_EDGES_KEY = "y.layout.Layouter.SELECTED_EDGES";

	boolean canLayout(Network graph);

	void doLayout(Network graph);
}
