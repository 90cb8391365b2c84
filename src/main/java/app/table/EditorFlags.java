package app.table;

/**
 * Editor flags: static switches that stay off, and the context handed to a NodeCellEditor.
 */
public class EditorFlags {
	/**
	 * Static: one value shared by every editor in the package.
	 */
	static boolean alternate;
	static boolean strictMode;
}
