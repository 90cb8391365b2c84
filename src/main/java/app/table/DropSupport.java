package app.table;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drag and drop for a component: each drag goes to the listener registered for its data flavor.
 * Dropped files come first, then text, then the drag's own flavors in order.
 */
public class DropSupport {
	/**
	 * File lists are tried first, then plain text, matching the order given for DropSupport.
	 */
	private static final DataFlavor PREFERRED_FLAVOR = DataFlavor.javaFileListFlavor;
	private static final DataFlavor FALLBACK_FLAVOR = DataFlavor.stringFlavor;

	/**
	 * Passing null selects the constructor marked by DispatcherToken.
	 */
	private final FlavorDropDispatcher dispatcher = new FlavorDropDispatcher(this, null);
	private final FlavorFilter preferredFilter = new FlavorFilter(PREFERRED_FLAVOR);
	private final FlavorFilter fallbackFilter = new FlavorFilter(FALLBACK_FLAVOR);
	private DropTargetListener activeListener;

	public DropSupport(final Component component) {
		// The DropTarget binds itself to the component; no reference to it is kept here. Every
		// drag event goes to the dispatcher.
		new DropTarget(component, dispatcher);
	}

	/**
	 * A null listener removes the flavor's listener.
	 */
	public void setDropListener(final DataFlavor flavor, final DropTargetListener listener) {
		// Each flavor has one listener, so setting a flavor again replaces its listener.
		dispatcher.setListener(flavor, listener);
	}

	static DropTargetListener getActiveListener(final DropSupport owner) {
		return owner.activeListener;
	}

	static void setActiveListener(final DropSupport owner, final DropTargetListener listener) {
		owner.activeListener = listener;
	}

	static FlavorFilter getPreferredFilter(final DropSupport owner) {
		return owner.preferredFilter;
	}

	static FlavorFilter getFallbackFilter(final DropSupport owner) {
		return owner.fallbackFilter;
	}

	static DataFlavor getPreferredFlavor() {
		return PREFERRED_FLAVOR;
	}

	static DataFlavor getFallbackFlavor() {
		return FALLBACK_FLAVOR;
	}

	/**
	 * Accepts a drag that offers its flavor.
	 */
	static final class FlavorFilter {
		private final DataFlavor flavor;

		FlavorFilter(final DataFlavor flavor) {
			this.flavor = flavor;
		}

		boolean accepts(final DropTargetDragEvent event) {
			// True only when the drag offers this exact flavor.
			return event.isDataFlavorSupported(flavor);
		}
	}
}
