/*
 * Tests DropSupport by feeding events straight into a panel's DropTarget. listen registers one
 * proxy listener per flavor that logs every call as "name.method". drag builds drag events
 * offering the given flavors and logs rejectDrag, and drop sends a drop event that logs
 * dropComplete. Each test compares the whole log, which shows which listener took the drag and
 * whether it was rejected.
 */
package app.table;

import static java.awt.dnd.DnDConstants.ACTION_COPY;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JPanel;
import org.junit.Test;

public class DropSupportTest {
	private static final DataFlavor FILES = DataFlavor.javaFileListFlavor, TEXT = DataFlavor.stringFlavor,
			IMAGE = DataFlavor.imageFlavor, HTML = DataFlavor.allHtmlFlavor;
	private final List<String> log = new ArrayList<>();
	private final JPanel panel = new JPanel();
	private final DropSupport support = new DropSupport(panel);
	/**
	 * Read only after support is built, because the DropSupport constructor is what gives the
	 * panel its drop target. The field order keeps that sequence.
	 */
	private final DropTarget target = panel.getDropTarget();

	private void listen(final DataFlavor flavor, final String name) {
		support.setDropListener(flavor, (DropTargetListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DropTargetListener.class}, (p, m, a) -> log.add(name + "." + m.getName())));
	}

	private DropTargetDragEvent drag(final DataFlavor... offered) {
		return new DropTargetDragEvent(target.getDropTargetContext(), new Point(), ACTION_COPY, ACTION_COPY) {
			public DataFlavor[] getCurrentDataFlavors() {
				return offered;
			}

			public boolean isDataFlavorSupported(final DataFlavor flavor) {
				return Arrays.asList(offered).contains(flavor);
			}

			public void rejectDrag() {
				log.add("rejectDrag");
			}
		};
	}

	private void drop() {
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(), ACTION_COPY, ACTION_COPY) {
			public void dropComplete(final boolean success) {
				log.add("dropComplete " + success);
			}
		});
	}

	@Test
	public void dropGoesToListenerOfPreferredFlavor() {
		listen(TEXT, "text");
		listen(FILES, "files");
		// Although text is registered and offered first, files takes every event up to and
		// including the drop.
		target.dragEnter(drag(TEXT, FILES));
		target.dragOver(drag(TEXT, FILES));
		target.dropActionChanged(drag(TEXT, FILES));
		drop();
		assertEquals(Arrays.asList("files.dragEnter", "files.dragOver", "files.dropActionChanged", "files.drop"), log);
	}

	@Test
	public void fallbackThenFirstDragFlavorChosenAfreshAfterEachDrop() {
		listen(FILES, "files");
		listen(TEXT, "text");
		listen(IMAGE, "image");
		// With listeners for all three flavors, a drag offering IMAGE then TEXT goes to text. The
		// next drag offers HTML, which has no listener, then IMAGE, and goes to image, so the
		// choice is made again after the first drop.
		target.dragEnter(drag(IMAGE, TEXT));
		drop();
		target.dragEnter(drag(HTML, IMAGE));
		drop();
		assertEquals(Arrays.asList("text.dragEnter", "text.drop", "image.dragEnter", "image.drop"), log);
	}

	@Test
	public void dragWithoutListenerIsRejectedAndDropFails() {
		listen(FILES, "files");
		listen(TEXT, "text");
		// Passing null removes the text listener, so neither offered flavor has one. dragEnter and
		// dragOver are rejected, dropActionChanged logs nothing, and the drop completes with
		// false.
		support.setDropListener(TEXT, null);
		target.dragEnter(drag(TEXT, HTML));
		target.dragOver(drag(TEXT, HTML));
		target.dropActionChanged(drag(TEXT, HTML));
		drop();
		assertEquals(Arrays.asList("rejectDrag", "rejectDrag", "dropComplete false"), log);
	}
}
