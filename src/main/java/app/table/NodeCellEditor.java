/*
 * Declares a Swing cell editor that supplies the editing component for a tree node.
 */
package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor
  extends CellEditor
{
  public JComponent getNodeCellEditorComponent(TreeNode node, EditorFlags flags, Object value, boolean selected);
}
