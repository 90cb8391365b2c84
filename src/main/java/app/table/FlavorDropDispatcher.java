/*
 * Routes drag-and-drop events to a listener chosen by data flavor. Listeners are registered per
 * flavor in a map. On dragEnter, if the owner has no active listener, one is resolved from the
 * event and stored on the owner through DropSupport, and later dragOver, dropActionChanged,
 * dragExit and drop calls go to that stored listener. A drop forwards the event and then clears
 * the active listener so the next drag resolves again; while no listener is active, drags are
 * rejected and drops are completed as failed.
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.HashMap;
import java.util.Map;

final class FlavorDropDispatcher implements DropTargetListener {
	/**
	 * Keyed by DataFlavor, so a later setListener for an equal flavor replaces the earlier
	 * listener.
	 */
	private final Map flavorListeners;
	private final DropSupport owner;

	private FlavorDropDispatcher(final DropSupport owner) {
		this.owner = owner;
		this.flavorListeners = new HashMap();
	}

	/**
	 * Passing a null listener removes any mapping for that flavor.
	 */
	public void setListener(final DataFlavor dataFlavor,
			final DropTargetListener dropTargetListener) {
		if (dropTargetListener != null) {
			this.flavorListeners.put(dataFlavor, dropTargetListener);
			if (!EditorFlags.alternate) {
				return;
			}
		}
		this.flavorListeners.remove(dataFlavor);
	}

	public void clearListeners() {
		this.flavorListeners.clear();
	}

	public void dragEnter(final DropTargetDragEvent dropTargetDragEvent) {
		// An active listener that is already set is kept; dragExit does not clear it, so a drag
		// that re-enters reuses it without resolving again.
		if (DropSupport.getActiveListener(this.owner) == null) {
			DropSupport.setActiveListener(this.owner, this.resolveListener(dropTargetDragEvent));
		}
		if (DropSupport.getActiveListener(this.owner) != null) {
			DropSupport.getActiveListener(this.owner).dragEnter(
					dropTargetDragEvent);
			if (!EditorFlags.alternate) {
				return;
			}
		}
		// Reached when no listener could be resolved, so the drag is refused.
		dropTargetDragEvent.rejectDrag();
	}

	public void dragExit(final DropTargetEvent dropTargetEvent) {
		if (DropSupport.getActiveListener(this.owner) != null) {
			DropSupport.getActiveListener(this.owner).dragExit(
					dropTargetEvent);
		}
	}

	public void dragOver(final DropTargetDragEvent dropTargetDragEvent) {
		if (DropSupport.getActiveListener(this.owner) != null) {
			DropSupport.getActiveListener(this.owner).dragOver(dropTargetDragEvent);
		}
	}

	public void drop(final DropTargetDropEvent dropTargetDropEvent) {
		if (DropSupport.getActiveListener(this.owner) != null) {
			DropSupport.getActiveListener(this.owner).drop(dropTargetDropEvent);
			// Clearing here makes the next dragEnter resolve a listener for the new transfer.
			DropSupport.setActiveListener(this.owner, null);
			if (!EditorFlags.alternate) {
				return;
			}
		}
		// With no active listener the drop is reported as not completed.
		dropTargetDropEvent.dropComplete(false);
	}

	public void dropActionChanged(
			final DropTargetDragEvent dropTargetDragEvent) {
		if (DropSupport.getActiveListener(this.owner) != null) {
			DropSupport.getActiveListener(this.owner).dropActionChanged(dropTargetDragEvent);
			if (!EditorFlags.alternate) {
				return;
			}
		}
		dropTargetDragEvent.rejectDrag();
	}

	// Preferred and fallback flavors are tried first, then the event's own flavors in order.
	private DropTargetListener resolveListener(
			final DropTargetDragEvent dropTargetDragEvent) {
		final boolean alternate = EditorFlags.alternate;
		if (DropSupport.getPreferredFilter(this.owner).accepts(dropTargetDragEvent)) {
			final DropTargetListener listener = this
					.listenerFor(DropSupport.getPreferredFlavor());
			if (listener != null) {
				return listener;
			}
		}
		if (DropSupport.getFallbackFilter(this.owner).accepts(dropTargetDragEvent)) {
			final DropTargetListener listener = this
					.listenerFor(DropSupport.getFallbackFlavor());
			if (listener != null) {
				return listener;
			}
		}
		// Example: if both filters reject the event and it offers flavors [A, B] with only B
		// registered, A yields null and B's listener is returned.
		final DataFlavor[] currentDataFlavors = dropTargetDragEvent
				.getCurrentDataFlavors();
		int n = 0;
		while (n < currentDataFlavors.length) {
			final DropTargetListener listener = this
					.listenerFor(currentDataFlavors[n]);
			if (listener != null) {
				return listener;
			}
			++n;
			if (alternate) {
				break;
			}
		}
		return null;
	}

	private DropTargetListener listenerFor(final DataFlavor dataFlavor) {
		return (DropTargetListener) this.flavorListeners.get(dataFlavor);
	}

	/**
	 * The token is not used; the object is built exactly as by the private constructor.
	 */
	FlavorDropDispatcher(final DropSupport owner, final DispatcherToken token) {
		this(owner);
	}
}
