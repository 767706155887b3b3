/*
 * Drives the library's Swing windows and dialogs through the event thread. Each test opens a
 * window, finds its components by type and text, clicks or closes them, and checks what comes
 * back. Modal dialogs are started with async, so they run on the event thread and deliver their
 * result through a Future. Meanwhile await polls every showing window until the wanted component
 * appears. After each test every window is disposed. Layouts, the tray and a relocatable folder
 * that asks through a file chooser are covered too. A child JVM checks the confirm dialog's
 * headless console path.
 */
package jc.lib.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jc.lib.collection.list.JcList;
import jc.lib.gui.controls.text.filter.JcCFilterField;
import jc.lib.gui.layout.JcELayout;
import jc.lib.gui.layouts.gridbag.JcGridBagConstraints;
import jc.lib.gui.layouts.lm2.JcLayoutHelper;
import jc.lib.gui.layouts.lm2.JcListLayout_Test;
import jc.lib.gui.layouts.lm2.JcTestFunCallLayout;
import jc.lib.gui.panel.list.JcCList;
import jc.lib.gui.tray.JcTray;
import jc.lib.gui.window.JcGLogWindow;
import jc.lib.gui.window.JcGProgressWindow;
import jc.lib.gui.window.JcGWorkingWindow;
import jc.lib.gui.window.dialog.JcEDialogResult;
import jc.lib.gui.window.dialog.JcGConfirmDialog;
import jc.lib.gui.window.dialog.JcGItemMultiSelectDialog;
import jc.lib.gui.window.dialog.JcGItemSelectionDialog;
import jc.lib.gui.window.dialog.JcGMessageDialog;
import jc.lib.gui.window.dialog.JcGResultDialog;
import jc.lib.gui.window.dialog.JcGSavingDialog;
import jc.lib.gui.window.dialog.JcGWindowBoundsDialog;
import jc.lib.io.JcRelocatableFolder;

/** The log, progress and working windows, the dialogs, layouts, tray and relocatable folder (needs a display: run under xvfb-run). */
public class JcGuiWindowsDialogsAndLayoutsTest {

	/**
	 * A fresh folder for each test; it gives the relocatable folder test a unique id and its
	 * directories.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@After
	public void disposeWindows() throws Exception {
		// Without this, await in a later test could match a component of a window left showing by
		// an earlier one, since it searches all windows.
		edt(() -> { for (final Window w : Window.getWindows()) w.dispose(); });
	}

	@Test
	public void logWindowKeepsLastLinesAndStops() throws Exception {
		final JcGLogWindow w = new JcGLogWindow("log", true);
		w.setKeepLines(3);
		final AtomicInteger stops = new AtomicInteger();
		w.EVENT_STOP_CLICKED.addListener(s -> stops.incrementAndGet());
		for (int i = 0; i < 6; i++) w.logLine("line " + i);
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// run, so any text updates that logLine posted are applied before the text is read.
		edt(() -> {});
		assertEquals("line 3\nline 4\nline 5\n", find(w, JTextArea.class, null).getText());
		click(find(w, JButton.class, "Stop"));
		assertEquals(1, stops.get());
		w.close(); // closing fires the event too
		// One count comes from the click and one from closing.
		assertEquals(2, stops.get());
	}

	@Test
	public void progressWindowShowsThrottledProgressAndStops() throws Exception {
		final JcGProgressWindow w = new JcGProgressWindow("p", null, true);
		// With a 60 s delta, every update after the first within that minute is ignored, so only
		// the 0.5 update reaches the bar.
		w.setUpdateDeltaMs(60_000);
		w.update(.5f, "half");
		w.update(.9f, "dropped"); // within the update delta
		edt(() -> {});
		final JProgressBar bar = find(w, JProgressBar.class, null);
		assertEquals("half", bar.getString());
		// A fraction of 0.5 maps to half the bar's maximum, e.g. 50 for a maximum of 100.
		assertEquals(bar.getMaximum() / 2, bar.getValue());
		final AtomicInteger stops = new AtomicInteger();
		w.EVENT_STOP_CLICKED.addListener(s -> stops.incrementAndGet());
		// Resume stays allowed until Stop is clicked, which turns it off and fires the stop event
		// once.
		assertTrue(w.isResumeOk());
		click(find(w, JButton.class, "Stop"));
		assertFalse(w.isResumeOk());
		assertEquals(1, stops.get());
	}

	@Test
	public void workingWindowCoversComponentAndReturnsException() throws Exception {
		final JFrame f = new JFrame();
		f.setBounds(50, 50, 300, 200);
		// The frame must be showing so it has a screen location for the working window to cover.
		f.setVisible(true);
		final AtomicReference<Rectangle> covered = new AtomicReference<>();
		// The task runs while the working window is up, so await can find that window and record
		// its bounds; a task that throws nothing yields null.
		assertNull(JcGWorkingWindow.run(f, true, () -> covered.set(await(JcGWorkingWindow.class, null).getBounds())));
		// The working window matches the frame exactly: the frame's screen location and its size.
		assertEquals(new Rectangle(f.getLocationOnScreen(), f.getSize()), covered.get());
		final IOException boom = new IOException("boom");
		final AtomicReference<Exception> fromEdt = new AtomicReference<>();
		// Called on the event thread with false, the task's exception comes back as the return
		// value, the very same instance, instead of being thrown.
		edt(() -> fromEdt.set(JcGWorkingWindow.run(f, false, () -> { throw boom; })));
		assertSame(boom, fromEdt.get());
		for (final Window w : Window.getWindows()) assertFalse(w instanceof JcGWorkingWindow && w.isShowing());
	}

	@Test
	public void multiSelectDialogFiltersSelectsAndReturns() throws Exception {
		final List<String> items = Arrays.asList("apple", "banana", "cherry", "avocado");
		// banana and cherry start selected.
		Future<JcList<String>> res = async(() -> JcGItemMultiSelectDialog.getItems(null, "pick", items, Arrays.asList("banana", "cherry")));
		final JcCFilterField ff = await(JcCFilterField.class, null);
		edt(() -> ff.setText("a")); // apple, avocado, banana; cherry hidden
		// Invert flips only the visible items: apple and avocado become selected, banana is
		// cleared, and the hidden cherry keeps its selection.
		click(await(JLabel.class, "Invert")); // apple, avocado; hidden cherry kept
		edt(() -> ff.setText("ban"));
		// The filter "ban" leaves only banana visible, so All selects just it.
		click(await(JLabel.class, "All")); // + banana
		edt(() -> ff.setText("av"));
		// The filter "av" leaves only avocado visible, so None clears just it, leaving apple,
		// banana and cherry.
		click(await(JLabel.class, "None")); // - avocado
		click(await(JButton.class, "OK"));
		// The result follows the item list's order, not the order of the clicks.
		assertEquals(Arrays.asList("apple", "banana", "cherry"), res.get(10, TimeUnit.SECONDS));
		for (final Window w : Window.getWindows()) assertFalse(w instanceof JcGItemMultiSelectDialog && w.isDisplayable());

		res = async(() -> JcGItemMultiSelectDialog.getItems(null, "pick", items, null));
		// With no preselection and an empty filter, the cherry box is visible and only serves to
		// locate the dialog; closing the window yields null, not a selection.
		closeWindow(await(JCheckBox.class, "cherry"));
		assertNull(res.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void selectionDialogReturnsChoice() throws Exception {
		final List<String> items = Arrays.asList("x", "y", "z");
		// y is preselected, so OK alone returns it.
		final Future<String> one = async(() -> JcGItemSelectionDialog.getItem(items, "one", null, "y"));
		click(await(JButton.class, "OK"));
		assertEquals("y", one.get(10, TimeUnit.SECONDS));

		Future<List<String>> many = async(() -> JcGItemSelectionDialog.getItems(items, "many", null, "x", "z"));
		// Cancel returns null even when items are preselected.
		click(await(JButton.class, "Cancel"));
		assertNull(many.get(10, TimeUnit.SECONDS));

		many = async(() -> JcGItemSelectionDialog.getItems(items, "many", null, "x"));
		final JcCList<?> list = await(JcCList.class, null);
		// The cell of index 2 ("z"), converted to screen coordinates because Robot moves the real
		// pointer.
		final Point p = list.indexToLocation(2);
		SwingUtilities.convertPointToScreen(p, list);
		final Robot r = new Robot();
		// The 3 pixel offset puts the pointer inside the cell rather than on its top-left corner.
		r.mouseMove(p.x + 3, p.y + 3);
		// Two quick press and release pairs make a double click. That alone returns the clicked
		// item, replacing the preselected x.
		for (int i = 0; i < 2; i++) {
			r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		assertEquals(Arrays.asList("z"), many.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void messageResultAndConfirmDialogs() throws Exception {
		// The message dialog is not modal here; await then finds the text area that holds the
		// message.
		JcGMessageDialog.showMessage("T", "hello"); // returns at once
		final JTextArea txt = await(JTextArea.class, "hello");
		click(find(SwingUtilities.getWindowAncestor(txt), JButton.class, "OK"));
		// OK disposes the message dialog.
		assertFalse(SwingUtilities.getWindowAncestor(txt).isDisplayable());

		final JcGResultDialog rd = new JcGResultDialog(null, "r", true);
		// setVisible blocks on the event thread until the modal dialog closes; only then is the
		// result read.
		final Future<JcEDialogResult> res = async(() -> { rd.setVisible(true); return rd.getResult(); });
		click(await(JButton.class, "OK"));
		assertEquals(JcEDialogResult.OK, res.get(10, TimeUnit.SECONDS));

		final Future<JcEDialogResult> conf = async(() -> JcGConfirmDialog.show(null, "sure?", "T"));
		// The No label comes from the look and feel, so the lookup works in any locale.
		click(await(JButton.class, UIManager.getString("OptionPane.noButtonText")));
		assertEquals(JcEDialogResult.NO, conf.get(10, TimeUnit.SECONDS));

		// headless, the question goes to the console
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
				System.getProperty("java.class.path"), HeadlessConfirm.class.getName()).redirectErrorStream(true).start();
		// Three answers for three questions: an empty line, "n" and "maybe". The expected output
		// maps them to YES, NO and CANCEL, each after a "title: message" prompt.
		p.getOutputStream().write("\nn\nmaybe\n".getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		// This reads until the child exits. Because stderr is merged into the output, any error
		// text from the child breaks the exact match.
		final String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals("T: q0\nYES\nT: q1\nNO\nT: q2\nCANCEL\n", out);
	}

	/**
	 * Entry point for the headless child JVM; it asks three questions and prints each result.
	 */
	public static class HeadlessConfirm {
		public static void main(final String[] pArgs) {
			for (int i = 0; i < 3; i++) System.out.println(JcGConfirmDialog.show(null, "q" + i, "T"));
		}
	}

	@Test
	public void dialogsRestoreSavedBounds() throws Exception {
		final Rectangle r = new Rectangle(123, 45, 321, 234);
		// Bounds set on a dialog with this key and then disposed are restored by a new dialog
		// created with the same key.
		final JcGSavingDialog sd = new JcGSavingDialog("JcGuiWindowsDialogsAndLayoutsTest");
		sd.setBounds(r);
		sd.dispose();
		assertEquals(r, new JcGSavingDialog("JcGuiWindowsDialogsAndLayoutsTest").getBounds());
		// The disposed dialog is shown again; setVisible returns once the closing event below
		// closes it.
		final Future<Boolean> again = async(() -> { sd.setVisible(true); return Boolean.TRUE; }); // shown again, it closes
		while (!sd.isShowing()) Thread.sleep(50);
		edt(() -> sd.dispatchEvent(new WindowEvent(sd, WindowEvent.WINDOW_CLOSING)));
		assertTrue(again.get(10, TimeUnit.SECONDS).booleanValue());
		// Closing disposes the dialog.
		assertFalse(sd.isDisplayable());

		final JcGWindowBoundsDialog bd = new JcGWindowBoundsDialog();
		final Future<Boolean> ok = async(() -> { bd.setVisible(true); return Boolean.valueOf(bd.isResultOk()); });
		// The button found by its label closes the dialog with an ok result.
		click(await(JButton.class, "Maße speichern"));
		assertTrue(ok.get(10, TimeUnit.SECONDS).booleanValue());
		// bounds of a shown window race with the X server's late notices (no window manager), so
		// the saved bounds come from one that is not shown
		final JcGWindowBoundsDialog bd2 = new JcGWindowBoundsDialog();
		bd2.setBounds(r);
		bd2.dispose();
		assertEquals(r, new JcGWindowBoundsDialog().getBounds());
	}

	@Test
	public void layouts() throws Exception {
		final JPanel p = new JPanel();
		// Three 100 px buttons in a 250 px panel: two fit side by side at x 0 and 100 with no gap,
		// and the third wraps to y 20.
		JcLayoutHelper.setLayout(p, JcELayout.FLOW);
		final JButton[] b = new JButton[3];
		for (int i = 0; i < 3; i++) {
			p.add(b[i] = new JButton("" + i));
			b[i].setPreferredSize(new java.awt.Dimension(100, 20));
		}
		p.setSize(250, 100);
		p.doLayout();
		assertEquals(new Rectangle(100, 0, 100, 20), b[1].getBounds());
		assertEquals(new Rectangle(0, 20, 100, 20), b[2].getBounds()); // wrapped

		// derive hands back constraints whose weightx is 3.5.
		assertEquals(3.5, JcGridBagConstraints.derive(new java.awt.GridBagConstraints(), 2, 3.5).weightx, 0);

		// Opens the list layout demo window; its first check box leads to the list container.
		JcListLayout_Test.main(null);
		final JCheckBox first = await(JCheckBox.class, null);
		// validate forces the layout before any bounds are read.
		edt(() -> SwingUtilities.getWindowAncestor(first).validate());
		final Container list = first.getParent();
		int y = list.getInsets().top;
		// Each child starts where the heights above it end, spans the inner width between the
		// insets and gets its preferred height.
		for (final Component c : list.getComponents()) { // one below the other, full width
			assertEquals(new Rectangle(list.getInsets().left, y, list.getWidth() - list.getInsets().left - list.getInsets().right, c.getPreferredSize().height), c.getBounds());
			y += c.getHeight();
		}
		assertEquals(30, list.getComponentCount());

		final PrintStream old = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is swapped to capture what the layout demo prints, and restored in
		// finally even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			JcTestFunCallLayout.main(null);
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("JcLineLayout.layoutContainer(Cont)"));
		// The printed trace shows b1 still at zero bounds when it was written.
		assertTrue(out.toString().contains("b1: java.awt.Rectangle[x=0,y=0,width=0,height=0]"));
		// The demo's frame is left showing, and disposeWindows removes it afterwards.
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && "JcTestFunCallLayout".equals(f.getTitle())));
	}

	@Test
	public void trayAddsIconOrIsUnsupported() throws Exception {
		final JFrame f = new JFrame("tray");
		// The frame's icon image is what the tray icon is made from.
		f.setIconImage(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB));
		// Without a tray the constructor must throw UnsupportedOperationException, and the rest is
		// skipped.
		if (!SystemTray.isSupported()) { // no tray host (as under Xvfb)
			assertThrows(UnsupportedOperationException.class, () -> new JcTray(f));
			return;
		}
		final JcTray t = new JcTray(f);
		assertTrue(Arrays.asList(t.getTray().getTrayIcons()).contains(t.getIcon()));
		// The tray icon's tooltip is the frame's title.
		assertEquals("tray", t.getIcon().getToolTip());
		t.dispose();
		// dispose removes the icon from the tray again.
		assertFalse(Arrays.asList(t.getTray().getTrayIcons()).contains(t.getIcon()));
	}

	@Test
	public void relocatableFolderAsksOnceThenReturnsStoredFolder() throws Exception {
		// A fresh folder name gives an id no earlier run has stored a folder under.
		final String id = mTmp.newFolder().getName();
		final File dir = mTmp.newFolder(), dir2 = mTmp.newFolder();
		final JcRelocatableFolder rf = new JcRelocatableFolder(getClass(), id);
		// With nothing stored and no forcing, a "not selected" message appears first, then a file
		// chooser.
		Future<File> res = async(() -> rf.getPlaylistFolder(false));
		click(await(JButton.class, UIManager.getString("OptionPane.okButtonText"))); // "not selected" message
		final JFileChooser fc = await(JFileChooser.class, null);
		edt(() -> { fc.setSelectedFile(dir); fc.approveSelection(); });
		assertEquals(dir, res.get(10, TimeUnit.SECONDS));
		// A new instance with the same class and id returns the stored folder. No dialog is
		// answered here, so it must return without asking.
		assertEquals(dir, new JcRelocatableFolder(getClass(), id).getPlaylistFolder(false));

		res = async(() -> rf.getPlaylistFolder(true)); // forced: asks, cancel keeps the folder
		final JFileChooser fc1 = await(JFileChooser.class, null);
		edt(() -> fc1.cancelSelection());
		// A forced ask that is cancelled keeps the folder stored before.
		assertEquals(dir, res.get(10, TimeUnit.SECONDS));
		res = async(() -> rf.getPlaylistFolder(true));
		final JFileChooser fc2 = await(JFileChooser.class, null);
		edt(() -> { fc2.setSelectedFile(dir2); fc2.approveSelection(); });
		assertEquals(dir2, res.get(10, TimeUnit.SECONDS));
		assertEquals(dir2, new JcRelocatableFolder(getClass(), id).getPlaylistFolder(false));
	}

	// ---- driving the GUI ----

	private static void edt(final Runnable pRunnable) throws Exception {
		// Runs the task and waits for it; an exception from the task arrives as
		// InvocationTargetException. Calling it on the event thread itself throws an Error.
		SwingUtilities.invokeAndWait(pRunnable);
	}

	/**
	 * Runs the call on the event thread, as Swing code does; a modal dialog it opens blocks it
	 * until closed. (Shown from another thread, a close that comes before the modal loop starts
	 * is lost.)
	 */
	private static <T> Future<T> async(final Callable<T> pCallable) {
		final FutureTask<T> ret = new FutureTask<>(pCallable);
		// The FutureTask runs when the event thread reaches it; get then returns its result or
		// throws ExecutionException.
		SwingUtilities.invokeLater(ret);
		return ret;
	}

	/** Clicks a button, or sends a mouse click to any other component. */
	private static void click(final Component pComponent) throws Exception {
		edt(() -> {
			// doClick fires the button's action listeners at once. Other components, such as the
			// dialog's "Invert" label, get a synthetic single left click at (1, 1).
			if (pComponent instanceof AbstractButton) ((AbstractButton) pComponent).doClick();
			else pComponent.dispatchEvent(new MouseEvent(pComponent, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
	}

	private static void closeWindow(final Component pComponent) throws Exception {
		// WINDOW_CLOSING acts as a press of the window's close control, so the window's own close
		// handling decides what happens.
		final Window w = SwingUtilities.getWindowAncestor(pComponent);
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Waits up to 10 s for a showing component of the type, with the text when one is given. */
	private static <C extends Component> C await(final Class<C> pType, final String pText) throws Exception {
		final long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			// The search runs on the event thread because it walks the component tree.
			final AtomicReference<C> found = new AtomicReference<>();
			edt(() -> {
				for (final Window w : Window.getWindows()) {
					// The first match wins; windows that are not showing, e.g. disposed ones, are
					// skipped.
					if (found.get() == null && w.isShowing()) found.set(find(w, pType, pText));
				}
			});
			if (found.get() != null) return found.get();
			Thread.sleep(50);
		}
		// The error names the type and text that never appeared within the 10 s.
		throw new AssertionError("not shown: " + pType.getSimpleName() + " " + pText);
	}

	private static <C extends Component> C find(final Component pRoot, final Class<C> pType, final String pText) {
		// Depth first: the root is checked before its children, so the first match in component
		// order is returned.
		if (pType.isInstance(pRoot) && (pText == null || pText.equals(textOf(pRoot)))) return pType.cast(pRoot);
		if (pRoot instanceof Container) {
			for (final Component c : ((Container) pRoot).getComponents()) {
				final C ret = find(c, pType, pText);
				if (ret != null) return ret;
			}
		}
		return null;
	}

	/**
	 * Only buttons, labels and text components have text here. Anything else gives null, so it can
	 * only match when no text is asked for.
	 */
	private static String textOf(final Component pComponent) {
		if (pComponent instanceof AbstractButton) return ((AbstractButton) pComponent).getText();
		if (pComponent instanceof JLabel) return ((JLabel) pComponent).getText();
		if (pComponent instanceof JTextComponent) return ((JTextComponent) pComponent).getText();
		return null;
	}

}
