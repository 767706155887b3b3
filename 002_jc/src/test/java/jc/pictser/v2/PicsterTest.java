package jc.pictser.v2;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jc.pictser.v2.files.PicFile;
import jc.pictser.v2.files.PicFolder;
import jc.pictser.v2.util.FilesRenamer;
import jc.pictser.v2.util.enums.ELoadStatus;
import jc.pictser.v2.util.repo.RepoEntry;
import jc.pictser.v2.util.repo.RepoFilesManager;

/**
 * Folders, picture files, previews and renaming in JcPicster2. The frame exits the process when it
 * is closed, so what needs one (and a next run) runs in a JVM of its own; that needs a display.
 */
public class PicsterTest {

	@ClassRule
	public static TemporaryFolder	sTmp	= new TemporaryFolder();
	private static String			sOldHome;
	private static File				sHome;

	@BeforeClass
	public static void setHome() throws IOException {
		sOldHome = System.getProperty("user.home");
		sHome = sTmp.newFolder("home"); // the preview repository goes below it
		System.setProperty("user.home", sHome.getPath());
	}

	@AfterClass
	public static void resetHome() {
		System.setProperty("user.home", sOldHome);
	}

	@Test
	public void folderFiltersOrdersAndWrapsIndex() throws Exception {
		final File dir = sTmp.newFolder();
		for (final String n : new String[] { "b.jpg", "A.PNG", "c.txt", "a.gif" }) write(new File(dir, n), n);
		new File(dir, "z").mkdir();
		new File(dir, "sub").mkdir();
		final PicFolder f = new PicFolder(dir, PicFolder.EFolderLoading.NONE);
		final List<String> names = new ArrayList<>();
		for (int i = 0; i < f.getFileCount(); i++) names.add(f.getPicFile(i).getFile().getName());
		assertEquals(Arrays.asList("sub", "z", "A.PNG", "a.gif", "b.jpg"), names); // folders first, then path order

		f.setIndex(-1);
		assertEquals(4, f.getIndex());
		f.changeIndex(+1);
		assertEquals("sub", f.getCurrentFile().getName());
		f.changeIndex(-7);
		assertEquals("a.gif", f.getCurrentPicFile().getFile().getName());
		f.setIndex(7);
		assertEquals(2, f.getIndex());

		final PicFolder empty = new PicFolder(new File(dir, "z"), PicFolder.EFolderLoading.NONE);
		empty.changeIndex(1);
		assertNull(empty.getCurrentPicFile());
		try {
			empty.getIndex(); // why JcPicster2.setDir must not ask an empty folder for its index
			fail();
		} catch (final ArithmeticException e) {}
		assertEquals(0, new PicFolder(new File(dir, "b.jpg"), PicFolder.EFolderLoading.NONE).getFileCount());

		writeJpeg(new File(dir, "sub/p.jpg"), 1);
		final long pools = poolThreads();
		final PicFolder loading = new PicFolder(new File(dir, "sub"), PicFolder.EFolderLoading.PICTURES);
		for (int i = 0; i < 5; i++) loading.setIndex(i);
		Thread.sleep(2000);
		assertTrue(poolThreads() <= pools); // each index change's decoding pool ends with its work
	}

	private static long poolThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
	}

	@Test
	public void fileLoadStatesAndExifTransform() throws IOException {
		final File dir = sTmp.newFolder();
		final File jpg = writeJpeg(new File(dir, "r.jpg"), 6); // stored 40x20, left half red, turned clockwise
		final PicFile pic = new PicFile(jpg);
		assertEquals(ELoadStatus.NOT_LOADED, pic.getLoadStatus());
		pic.loadDataStream();
		assertEquals(ELoadStatus.DATA_LOADED, pic.getLoadStatus());
		final BufferedImage img = pic.getPicture();
		assertEquals(ELoadStatus.PICTURIZED, pic.getLoadStatus());
		assertTrue(pic.isPicture());
		assertEquals(20, img.getWidth());
		assertEquals(40, img.getHeight());
		assertEquals(Color.RED, rough(img.getRGB(10, 5)));
		assertEquals(Color.BLUE, rough(img.getRGB(10, 35)));
		pic.dispose();
		assertEquals(ELoadStatus.DATA_LOADED, pic.getLoadStatus());
		assertEquals(40, pic.getPicture().getHeight()); // decoded again from the kept data

		final PicFile fake = new PicFile(write(new File(dir, "fake.png"), "no picture"));
		fake.loadDataStream();
		assertNull(fake.getPicture());
		assertEquals(PicFile.EFileType.BAD, fake.getFileType());
		assertEquals(ELoadStatus.ERROR, fake.getLoadStatus()); // listed red, not as loaded
		final PicFile cut = new PicFile(write(new File(dir, "cut.bmp"), "BM")); // the reader fails without a message
		cut.loadDataStream();
		assertNull(cut.getPicture());
		assertEquals(ELoadStatus.ERROR, cut.getLoadStatus());
		final PicFile text = new PicFile(write(new File(dir, "t.txt"), "x"));
		text.loadDataStream();
		assertEquals(ELoadStatus.ERROR, text.getLoadStatus());
		final PicFile aborted = new PicFile(jpg);
		aborted.abortLoadDataStream();
		aborted.loadDataStream();
		assertEquals(ELoadStatus.NOT_LOADED, aborted.getLoadStatus());
		aborted.loadDataStream(); // the abort ends with the load it stopped
		assertEquals(ELoadStatus.DATA_LOADED, aborted.getLoadStatus());
		assertNull(new PicFile(dir).getPicture());
	}

	@Test
	public void repositoryStoresSavesAndLoadsOnNextRun() throws Exception {
		final File jpg = writeJpeg(new File(sTmp.newFolder(), "p.jpg"), 1);
		final PicFile pic = new PicFile(jpg);
		pic.loadDataStream();
		assertNull(RepoFilesManager.getImageFile(pic));
		RepoFilesManager.storeImageFile(pic, 20, 10);
		RepoFilesManager.storeImageFile(pic, 8, 4); // a smaller tile keeps the larger preview
		assertEquals(20, RepoFilesManager.getImageFile(pic).getImage().getWidth());
		final File repo = new File(sHome, ".jc/" + JcPicster2.class.getName());
		assertFalse(repo.exists());

		RepoFilesManager.checkSave();
		assertEquals(1, repo.list().length);
		assertEquals(Arrays.asList("20x10"), runChild(sHome, "load", jpg.getPath()));
		assertTrue(jpg.setLastModified(jpg.lastModified() - 10_000)); // a changed picture has no preview
		assertNull(RepoFilesManager.getImageFile(pic));
		assertEquals(Arrays.asList("null"), runChild(sHome, "load", jpg.getPath()));
	}

	@Test
	public void renamerNumbersPicturesByTheirNumbers() throws Exception {
		final File dir = sTmp.newFolder();
		for (final String n : new String[] { "b7.jpg", "a12.png", "c.jpg", "note.txt" }) write(new File(dir, n), n);
		new File(dir, "empty").mkdir();
		final List<String> out = runChild(sTmp.newFolder(), "rename", dir.getPath(), "x");
		assertEquals(Arrays.asList("a12.png,b7.jpg,c.jpg,empty,note.txt"), out); // after Cancel
		assertEquals(Arrays.asList("empty", "note.txt", "x_1.jpg", "x_2.jpg", "x_3.png"), sorted(dir.list()));
		assertEquals("c.jpg", read(new File(dir, "x_1.jpg")));
		assertEquals("b7.jpg", read(new File(dir, "x_2.jpg")));
		assertEquals("a12.png", read(new File(dir, "x_3.png")));
	}

	@Test
	public void renameKeyOpensTheDialogWithTheFolderName() throws Exception {
		final File dir = sTmp.newFolder("trip");
		write(new File(dir, "a.jpg"), "a");
		assertEquals(Arrays.asList("trip"), runChild(sTmp.newFolder(), "rkey", dir.getPath()));
	}

	@Test
	public void leftFromTheWorkingFolderGoesToItsParent() throws Exception {
		final File cwd = sTmp.newFolder(); // no stored folder there, so the frame opens "."
		assertEquals(Arrays.asList(cwd.getAbsoluteFile().getParent()), runChild(cwd, "left"));
	}

	/**
	 * The other JVM: "left" presses Left in the start folder and prints the folder stored as the
	 * next start; "rkey DIR" types R on the frame showing DIR and prints the rename dialog's field,
	 * then cancels it; "load PICTURE" prints the size of the stored preview; "rename DIR NAME" opens
	 * the frame, goes into DIR's empty folder and back, cancels a rename, renames to NAME, and
	 * closes the frame (which saves and exits with 0).
	 */
	public static void main(String[] pArgs) throws Exception {
		try {
			if (pArgs[0].equals("load")) {
				final RepoEntry e = RepoFilesManager.getImageFile(new PicFile(new File(pArgs[1])));
				System.out.println("> " + (e == null ? "null" : e.getImage().getWidth() + "x" + e.getImage().getHeight()));
				System.exit(0);
			}
			if (pArgs[0].equals("left")) {
				final JcPicster2 frame = new JcPicster2();
				frame.frame_keyDown(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
				System.out.println("> " + Preferences.userNodeForPackage(JcPicster2.class).get("dir", null));
				frame.dispose();
			}
			if (pArgs[0].equals("rkey")) {
				final JcPicster2 frame = new JcPicster2();
				frame.setDir(new File(pArgs[1]), true);
				// First the release of an "r" typed into a closed dialog, then the toolkit's order: R's typed
				// and released events are posted after its pressed one is handled.
				final EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
				queue.postEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_R, 'r'));
				queue.postEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_R, 'r'));
				SwingUtilities.invokeAndWait(() -> {});
				queue.postEvent(new KeyEvent(frame, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'r'));
				queue.postEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_R, 'r'));
				JDialog dialog = null;
				for (int i = 0; i < 100 && dialog == null; i++) {
					Thread.sleep(100);
					for (final Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
					}
				}
				Thread.sleep(1000); // time for the typed event to reach the dialog
				final JDialog d = dialog;
				SwingUtilities.invokeAndWait(() -> System.out.println("> " + (d == null ? "no dialog" : textField(d).getText())));
				answerDialog(null);
				while (d != null && d.isShowing()) Thread.sleep(100);
				frame.dispose();
			}
			final File dir = new File(pArgs[1]);
			final JcPicster2 frame = new JcPicster2();
			frame.setDir(new File(dir, "empty"), true);
			frame.setDir(dir, true);
			answerDialog(null);
			FilesRenamer.renameFilesInDir(frame, new PicFolder(dir, PicFolder.EFolderLoading.NONE));
			System.out.println("> " + String.join(",", sorted(dir.list())));
			answerDialog(pArgs[2]);
			FilesRenamer.renameFilesInDir(frame, new PicFolder(dir, PicFolder.EFolderLoading.NONE));
			frame.dispose();
		} catch (final Throwable t) {
			t.printStackTrace();
			System.exit(2);
		}
	}

	private static JTextField textField(Container pParent) {
		for (final Component c : pParent.getComponents()) {
			final JTextField f = c instanceof JTextField ? (JTextField) c : c instanceof Container ? textField((Container) c) : null;
			if (f != null) return f;
		}
		return null;
	}

	/** Answers the next input dialog, again and again until it is gone: an answer that lands before its modal wait begins is lost. */
	private static void answerDialog(String pAnswer) {
		final Thread t = new Thread(() -> {
			JDialog target = null;
			while (target == null || target.isShowing()) {
				for (final Window w : Window.getWindows()) {
					if (target == null && w instanceof JDialog && w.isShowing()) target = (JDialog) w;
				}
				final JDialog d = target;
				if (d != null) SwingUtilities.invokeLater(() -> {
					final JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
					if (pAnswer != null) pane.setInputValue(pAnswer);
					pane.setValue(Integer.valueOf(pAnswer == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION));
					d.setVisible(false);
				});
				try {
					Thread.sleep(100);
				} catch (final InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static List<String> runChild(File pDir, String... pArgs) throws Exception {
		final List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Duser.home=" + pDir, PicsterTest.class.getName()));
		cmd.addAll(Arrays.asList(pArgs));
		final File log = new File(pDir, "child.log");
		final Process p = new ProcessBuilder(cmd).directory(pDir).redirectErrorStream(true).redirectOutput(log).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
		final List<String> all = Files.readAllLines(log.toPath());
		assertFalse(String.join("\n", all), p.isAlive());
		assertEquals(String.join("\n", all), 0, p.exitValue());
		return all.stream().filter(l -> l.startsWith("> ")).map(l -> l.substring(2)).collect(Collectors.toList());
	}

	private static File writeJpeg(File pFile, int pExifOrientation) throws IOException {
		final BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		final Graphics g = img.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 20, 20);
		g.setColor(Color.BLUE);
		g.fillRect(20, 0, 20, 20);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		final byte[] jpg = out.toByteArray();
		final int afterApp0 = 4 + ((jpg[4] & 0xff) << 8 | (jpg[5] & 0xff));
		// APP1 "Exif": a little endian TIFF header and IFD0 with the one tag Orientation (0x0112).
		final byte[] exif = { (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0x12, 1, 3, 0, 1, 0, 0, 0,
				(byte) pExifOrientation, 0, 0, 0, 0, 0, 0, 0 };
		final ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(jpg, 0, afterApp0);
		file.write(exif);
		file.write(jpg, afterApp0, jpg.length - afterApp0);
		Files.write(pFile.toPath(), file.toByteArray());
		return pFile;
	}

	private static Color rough(int pRgb) {
		final Color c = new Color(pRgb);
		return c.getRed() > 200 && c.getBlue() < 60 ? Color.RED : c.getBlue() > 200 && c.getRed() < 60 ? Color.BLUE : c;
	}

	private static File write(File pFile, String pText) throws IOException {
		Files.write(pFile.toPath(), pText.getBytes());
		return pFile;
	}

	private static String read(File pFile) throws IOException {
		return new String(Files.readAllBytes(pFile.toPath()));
	}

	private static List<String> sorted(String[] pNames) {
		Arrays.sort(pNames);
		return Arrays.asList(pNames);
	}
}
