/*
 * Full-screen, undecorated image browser driven only by the keyboard. It walks one folder at a
 * time and either shows the selected picture scaled to fit next to the folder listing, or draws
 * every entry of a folder as preview tiles. Keys change the folder, the index inside the PicFolder
 * held in mFolder, the zoom and pan fields or the display mode, then call showFile, which starts a
 * fresh thread for each request. Those threads record themselves in mActingThread; only the latest
 * one draws, under PAINT_LOCK_OBJ, after raising mActionIndex and replacing the preview thread
 * pool. All drawing goes straight to getGraphics from those threads, so paint only triggers a
 * redraw, and the last folder persists in user Preferences.
 */
package jc.pictser.v2;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jc.lib.gui.dialog.JcMessage;
import jc.lib.io.files.JcRepository;
import jc.lib.io.files.nio.JcUFileAccessManager;
import jc.lib.lang.JcUObject;
import jc.lib.lang.app.JcAppInfo;
import jc.lib.lang.app.JcEAppReleaseState;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.thread.JcUThread;
import jc.pictser.v2.files.PicFile;
import jc.pictser.v2.files.PicFolder;
import jc.pictser.v2.res.Res;
import jc.pictser.v2.util.FilesRenamer;
import jc.pictser.v2.util.PreviewPaintJob;
import jc.pictser.v2.util.enums.ELoadStatus;
import jc.pictser.v2.util.repo.RepoFilesManager;

@JcAppInfo ( aTitle = "JC Picster" , bVMjr = 2 , cVMnr = 9 , dVSec = 0 , eVState = JcEAppReleaseState.BETA , fRelYr = 2022 , gRelMth = 05 , hRelDy = 13 )
public final class JcPicster2 extends JFrame {
	private static final long			serialVersionUID		= -2606136227025699806L;

	// Preferences key under which the last non-temporary folder path is stored and read back at
	// startup.
	private static final String			PREF_DIR				= "dir";

	private static final String			NOT_A_PICTURE			= "[not a picture]";

	private static final Color			COLOR_DIR				= Color.YELLOW;
	private static final Color			COLOR_PIC				= Color.GREEN;
	private static final Color			COLOR_PIC_LOADED		= Color.CYAN;
	private static final Color			COLOR_BAD				= Color.RED;
	private static final Color			COLOR_BG				= Color.BLACK;
	private static final Color			COLOR_INDEX				= Color.WHITE;
	private static final Color			COLOR_UNKNOWN			= Color.DARK_GRAY;

	// Number of entries PAGE_UP and PAGE_DOWN move the selection by.
	private static final int			SCROLL_BIG				= 20;

	// Number of values mDisplayMode cycles through; 0 is picture plus listing, 1 is tiles.
	private static final int			DISPLAY_MODES			= 2;

	public static final Object			PIC_LOAD_LOCK_OBJ		= new Object();
	// Held by showFileT so that only one drawing pass runs at a time.
	private static final Object			PAINT_LOCK_OBJ			= new Object();
	// Factor applied per zoom key press to the scale and to both pan offsets.
	private static final float			VIEW_ZOOM				= 1.1f;
	// Screen pixels one numeric-keypad pan key shifts the picture by.
	private static final int			VIEW_SCROLL				= 50;

	public static final JcRepository	sPreviewRepository		= new JcRepository(JcPicster2.class);

	private static BufferedImage		sFolderImage			= null;

	// Loads the folder icon lazily on first call; after an IOException the field stays null, so a
	// later call tries again.
	public static BufferedImage getFolderImage() {
		if (sFolderImage == null) {
			try (InputStream in = Res.class.getResourceAsStream("folder.png")) {
				sFolderImage = ImageIO.read(in);
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return sFolderImage;
	}

	static {
		// Runs once when the class is loaded, before main or any constructor.
		JcUApp.init();
	}

	// The constructor already opens the remembered folder; an argument then replaces it with that
	// directory, or with the absolute parent of a file, and marks it temporary so the stored
	// preference is not overwritten.
	public static void main(String[] args) {
		final JcPicster2 p = new JcPicster2();
		if (args.length > 0) {
			final File f = new File(args[0]);
			p.setDir(f.isDirectory() ? f : f.getAbsoluteFile().getParentFile(), true);
		}

		JcUThread.startDaemonThread(JcPicster2.class, () -> runThreadStatistics());
	}

	// Prints file-access waiting statistics every second for as long as the JVM lives; it runs on
	// a daemon thread, so it never keeps the process alive by itself.
	private static void runThreadStatistics() {
		while (true) {
			JcUThread.sleep(1_000);
			final int count = JcUFileAccessManager.getNumberOfWaitingThreads();
			System.out.println("Threads waiting for resource : " + count);
			System.out.println(JcUFileAccessManager.toString_());
		}
	}

	private final Preferences			mPrefs					= Preferences.userNodeForPackage(this.getClass());
	// Last selected index per folder, keyed by the folder File as PicFolder reports it; it is
	// filled only for folders that had at least one entry.
	private final HashMap<File, Integer> mDirectoryIndices	= new HashMap<>();

	// Written by showFile on the event thread and read by drawing threads to tell whether they are
	// still the newest request, hence volatile.
	private volatile Thread				mActingThread;

	private Image						mPicture;

	// Zoom factor on top of the fit scale, plus pan offsets in screen pixels; the offsets are
	// subtracted from the centred position in paintDrawings.
	public float						mScaleFac				= 1f;
	public int							mScaleX					= 0;
	public int							mScaleY					= 0;

	private int							mDisplayMode;
	private ExecutorService				mPaintJobExecutor;

	// Raised once per drawing pass and handed with this frame to each PreviewPaintJob, so jobs can
	// be matched to the pass that created them.
	private int							mActionIndex;

	private PicFolder					mFolder					= null;

	// The pool is created before the first folder is opened so that dispose finds one even if no
	// drawing pass has run yet.
	public JcPicster2() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		addKeyListener(new KeyAdapter() {
			private boolean mRPressed;

			@Override
			public void keyPressed(KeyEvent pE) {
				if (pE.getKeyCode() == KeyEvent.VK_R) mRPressed = true;
				else frame_keyDown(pE);
			}

			@Override
			public void keyReleased(KeyEvent pE) {
				// R acts on release, after its typed event, so the rename dialog's field does not get the
				// "r"; only after a press here, so the last "r" of a name let go after Enter opens none.
				if (pE.getKeyCode() == KeyEvent.VK_R && mRPressed) {
					mRPressed = false;
					frame_keyDown(pE);
				}
			}
		});
		setTitle(JcUApp.getDefaultDialogTitle());
		setBackground(Color.BLACK);
		setUndecorated(true);

		setVisible(true);
		setExtendedState(JFrame.MAXIMIZED_BOTH);

		// Set a blank cursor.
		setCursor(Toolkit.getDefaultToolkit().createCustomCursor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "cursor"));

		restartPaintJobExecutor();
		// Falls back to the working directory when no folder was stored yet.
		final String dir = mPrefs.get(PREF_DIR, ".");
		setDir(dir);
		// If the icon cannot be read, the window keeps its default icon.
		try {
			setIconImage(ImageIO.read(Res.class.getResourceAsStream("picture.png")));
		} catch (final IOException e) {}
	}

	@Override
	public void dispose() {
		super.dispose();
		mPaintJobExecutor.shutdownNow();
		try {
			RepoFilesManager.checkSave();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

	@Override
	public void paint(Graphics pG) {
		if (hasFocus()) { // hide background-navigation on focus loss.
			showFile();
		}
	}

	@Override
	public void setTitle(String pTitle) {
		super.setTitle(JcUApp.getDefaultDialogTitle() + ": " + pTitle);
	}

	// Public so that code holding this frame, such as the preview jobs it is passed to, can read
	// the current pass number.
	public int getActionIndex() {
		return mActionIndex;
	}

	protected void frame_keyDown(KeyEvent pKey) {
		switch (pKey.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				dispose();
				break;

			case KeyEvent.VK_B:
				openInFileBrowser();
				break;
			case KeyEvent.VK_E:
				openInFileInEditor();
				break;
			case KeyEvent.VK_R:
				FilesRenamer.renameFilesInDir(this, mFolder);
				break;

			case KeyEvent.VK_SPACE:
				switchDisplayMode();
				break;

			// Zooming multiplies the pan offsets too: the image point at the screen centre is pw/2
			// + mScaleX/scale, which stays put when both scale by 1.1. Compound assignment
			// truncates the int offsets, e.g. 50 becomes 55.
			case KeyEvent.VK_ADD:
			case KeyEvent.VK_PLUS:
				mScaleX *= VIEW_ZOOM;
				mScaleY *= VIEW_ZOOM;
				mScaleFac *= VIEW_ZOOM;
				showFile();
				break;
			case KeyEvent.VK_SUBTRACT:
			case KeyEvent.VK_MINUS:
				mScaleX /= VIEW_ZOOM;
				mScaleY /= VIEW_ZOOM;
				mScaleFac /= VIEW_ZOOM;
				showFile();
				break;

			// Resets zoom and pan to the plain fit-to-screen view.
			case KeyEvent.VK_NUMPAD0:
				mScaleX = 0;
				mScaleY = 0;
				mScaleFac = 1;
				showFile();
				break;

			case KeyEvent.VK_A:
			case KeyEvent.VK_LEFT:
				// Goes to the parent folder; the normalized absolute path makes this work for
				// relative paths such as ".".
				setDir(mFolder.getFolderFile().toPath().toAbsolutePath().normalize().toFile().getParentFile(), false);
				break;

			case KeyEvent.VK_UP:
			case KeyEvent.VK_W:
				mFolder.changeIndex(-1);
				setFile(false);
				break;

			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_S:
				mFolder.changeIndex(+1);
				setFile(false);
				break;

			// Enters the selected entry only if it is a directory; on a picture this just redraws.
			case KeyEvent.VK_D:
			case KeyEvent.VK_RIGHT:
				setFile(true);
				break;

			case KeyEvent.VK_PAGE_UP:
				mFolder.changeIndex(-SCROLL_BIG);
				setFile(false);
				break;

			case KeyEvent.VK_PAGE_DOWN:
				mFolder.changeIndex(+SCROLL_BIG);
				setFile(false);
				break;

			// NUMPAD4 lowers mScaleX, which raises the picture's left edge by 50, so the picture
			// moves right; NUMPAD8 likewise moves it down.
			case KeyEvent.VK_NUMPAD4 :
				mScaleX -= VIEW_SCROLL;
				showFile();
			break;
			case KeyEvent.VK_NUMPAD6 :
				mScaleX += VIEW_SCROLL;
				showFile();
			break;
			case KeyEvent.VK_NUMPAD8 :
				mScaleY -= VIEW_SCROLL;
				showFile();
			break;
			case KeyEvent.VK_NUMPAD2 :
				mScaleY += VIEW_SCROLL;
				showFile();
			break;

			case KeyEvent.VK_F1:
				selectDir();
break;
		}
	}

	// Opens the selected file with the desktop's edit action; I/O failures are shown in an error
	// dialog.
	private void openInFileInEditor() {
		try {
			Desktop.getDesktop().edit(mFolder.getCurrentFile());
		} catch (final IOException e) {
			JcMessage.error(e);
		}
	}

	private void openInFileBrowser() {
		try {
			Desktop.getDesktop().open(mFolder.getFolderFile());
		} catch (final IOException e) {
			JcMessage.error(e);
		}
	}

	private void switchDisplayMode() {
		// Cycles 0, 1, 0 because of the modulo by DISPLAY_MODES.
		mDisplayMode = (mDisplayMode + 1) % DISPLAY_MODES;
		showFile();
	}

	private void selectDir() {
		// Directory chooser that starts in the current folder; cancelling or an empty selection
		// leaves everything unchanged.
		final JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jfc.setCurrentDirectory(mFolder.getFolderFile());
		final int ans = jfc.showOpenDialog(this);
		if (ans != JFileChooser.APPROVE_OPTION) return;
		final File dir = jfc.getSelectedFile();
		if (dir == null) return;
		setDir(dir, false);
	}

	private void setDir(String pDir) {// only called from ctor.// new session
		if (pDir == null) return;
		setDir(new File(pDir), false);
	}

	private void setDir(PicFile pDir) {// currently always a folder
		if (pDir == null) return;
		setDir(pDir.getFile(), false);
	}

	// Replaces mFolder and chooses the start index: a remembered index for that folder wins;
	// otherwise, when the previous path is longer, its entry is searched in the new listing;
	// otherwise index 0. Non-temporary folders are stored in Preferences.
	public void setDir(File pDir, boolean pIsTemporary) {// currently always a folder
		System.out.println("JcPicster2.setDir()");

		if (pDir == null) return;
		// Remembers the position in the folder being left so returning to it restores the
		// selection.
		if (mFolder != null && mFolder.getFileCount() > 0) mDirectoryIndices.put(mFolder.getFolderFile(), new Integer(mFolder.getIndex()));
		// The normalized absolute path, so a relative start such as "." is found in its parent.
		final File oldDir = mFolder == null ? null : mFolder.getFolderFile().toPath().toAbsolutePath().normalize().toFile();

		if (mFolder != null) {
			System.out.println("Folder discarded: " + mFolder.getFolderFile().getName());
			mFolder.discard();
		}

		// The new folder's loading updates redraw only the listing, while an index change triggers
		// a full redraw.
		mFolder = new PicFolder(pDir, PicFolder.EFolderLoading.PICTURES);
		mFolder.UPDATE_DATA_LOADED.addListener((s) -> printFileList());
		mFolder.UPDATE_PICTURIZED.addListener((s) -> printFileList());
		mFolder.UPDATE_INDEX_CHANGED.addListener((s) -> showFile());
		System.out.println("Folder loaded: " + mFolder.getFolderFile().getName());

		if (!pIsTemporary) mPrefs.put(PREF_DIR, mFolder.getFolderFile().toString());
		final Integer loadIndex = mDirectoryIndices.get(mFolder.getFolderFile());
		if (loadIndex != null) {
			mFolder.setIndex(loadIndex.intValue());
		} else if ((oldDir != null) && (oldDir.toString().length() > mFolder.getFolderFile().toString().length())) {
			// if we are coming from a subfolder, try to find the current dir in the current list and continue there
			for (int i = 0; i < mFolder.getFileCount(); i++) {
				final PicFile pf = mFolder.getPicFile(i);
				System.out.println("Check " + pf.getFile());
				if (pf.getFile().toString().equals(oldDir.toString())) {
					System.out.println("Mark " + oldDir + " index " + i);
					mFolder.setIndex(i);
					break;
				}
			}
		} else {
			mFolder.setIndex(0);
		}
		// Drawing happens via paint, which calls showFile.
		repaint();
	}

	private void showFile() {
		// A new thread per request; assigning it before start lets the thread see itself as the
		// newest.
		mActingThread = new Thread(() -> showFileT());
		mActingThread.start();

	}

	private synchronized void restartPaintJobExecutor() {
		if (mPaintJobExecutor != null) mPaintJobExecutor.shutdownNow();
		// Interrupts jobs of the previous pass and creates a pool with one thread fewer than the
		// processors, at least one: 8 processors give 7 threads, 1 gives 1.
		mPaintJobExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1));
	}

	void showFileT() {
		// The picture to show is decoded first (PicFile keeps it); then only the newest request
		// goes on, under one lock, so an older thread can neither clear what a newer one drew nor
		// stop its preview jobs.
		final PicFile current = mFolder == null ? null : mFolder.getCurrentPicFile();
		if (current != null && mDisplayMode == 0) current.getPicture();
		synchronized (PAINT_LOCK_OBJ) {
			if (mActingThread == Thread.currentThread()) showFileT_newest();
		}
	}

	private void showFileT_newest() {
		// The pass number rises before the pool is replaced, so every job from an earlier pass
		// carries a smaller value.
		mActionIndex++;
		restartPaintJobExecutor();

		switch (mDisplayMode) {
			case 0:
				showFileT_mode0_picAndFileList();
				break;
			case 1:
				showFileT_mode1_allTiles();
				break;
			// switchDisplayMode keeps the mode in 0..DISPLAY_MODES-1, so this is reached only if
			// DISPLAY_MODES grows without a matching case.
			default:
				throw new Error("Not implemented yet!");
		}
	}

	// Antialiasing and bilinear interpolation smooth scaled pictures and tiles.
	private static void setQualiy(Graphics2D pG) {
		pG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pG.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	// getGraphics is null while the frame is not displayable, in which case nothing is cleared.
	private void clearGraphics() {
		final Graphics g = getGraphics();
		if (g == null) return;
		clearGraphics(g);
		g.dispose();
	}

	private void clearGraphics(Graphics pG) {
		pG.setColor(COLOR_BG);
		pG.fillRect(0, 0, getWidth(), getHeight());
	}

	// Clears the frame and draws, depending on the selected entry, an empty-folder message, the
	// listing plus previews of a subfolder from x 250, or the picture under the listing.
	private void showFileT_mode0_picAndFileList() {
		final Graphics g = getGraphics();// try to avoid NPE while closing stuff.
		if (g == null) return;
		if (mFolder == null) return;
		clearGraphics(g);

		if (mFolder.getFileCount() < 1) {
			System.out.println("No files in dir " + mFolder.getFolderFile());
			final Font f = g.getFont();
			g.setFont(g.getFont().deriveFont(20.0f));
			g.setColor(COLOR_BAD);
			g.drawString("[no files in dir]", 20, 20);
			g.setFont(f);

		} else {
			final PicFile file = mFolder.getCurrentPicFile();
			if (file.isDirectory()) {// show the sub folder's previews
				printFileList(g);

				// A fresh PicFolder is built for the subfolder on each pass, loading only data, so
				// its tiles can be drawn without entering it.
				final PicFolder subFolder = new PicFolder(file.getFile(), PicFolder.EFolderLoading.DATA);
				drawFolderAsTiles(250, 50, subFolder, mActionIndex);
			} else {
				setTitle("seleting " + file);
				mPicture = file.getPicture();
				if (mPicture != null) {
					// Skips the costly scaled drawing if a newer request started meanwhile, but
					// the listing is still printed over the cleared background.
					if (mActingThread == Thread.currentThread()) paintDrawings(g);
					printFileList(g);
				} else {
					System.out.println("Invalid picture");
					printFileList(g);
					g.setFont(g.getFont().deriveFont(20.0f));
					g.setColor(COLOR_BAD);
					g.drawString(NOT_A_PICTURE, 200, 20);

				}
			}
		}
		g.dispose();
	}

	// Fits the picture to the frame, applies the zoom, centres it and subtracts the pan. E.g. a
	// 4000x3000 picture on 1920x1080 gets scale 0.36, size 1440x1080, left 240, top 0.
	private void paintDrawings(Graphics pG) {
		if (mPicture == null) return;

		final int w = getWidth();
		final int h = getHeight();
		final int pw = mPicture.getWidth(null);
		final int ph = mPicture.getHeight(null);
		final float scale = getScale(mPicture) * mScaleFac;
		final int dw = (int) (pw * scale);
		final int dh = (int) (ph * scale);
		final int left = (w - dw) / 2 - mScaleX;
		final int top = (h - dh) / 2 - mScaleY;

		final Graphics2D g = (Graphics2D) pG;
		if (g == null) return;
		setQualiy(g);
		g.drawImage(mPicture, left, top, dw, dh, null);
	}

	private float getScale(Image pImage) {
		return getFitScale(pImage.getWidth(null), pImage.getHeight(null), getWidth(), getHeight());
	}

	// Takes the smaller of the width and height ratios, so the whole source fits while keeping its
	// aspect. With float division, a zero source size gives Infinity rather than an exception.
	public static float getFitScale(int pFitWidth, int pFitHeight, int pToWidth, int pToHeight) {
		final float scaleX = (float) pToWidth / pFitWidth;
		final float scaleY = (float) pToHeight / pFitHeight;
		return scaleX < scaleY ? scaleX : scaleY;
	}

	// Used by the folder loading listeners; obtains and disposes its own Graphics.
	public void printFileList() {
		final Graphics g = getGraphics();
		printFileList(g);
		if (g != null) g.dispose();
	}

	private void printFileList(Graphics pG) {
		final Graphics g = pG;
		if (g == null) return;

		// The listing pages by 80 entries. For index 95 the page base is 80: entry 79 is drawn as
		// ".." one line above, entries 80 onward follow downward, and earlier entries are skipped.
		final int baseIndex = (mFolder.getIndex() / 80) * 80;

		for (int c = 0; c < mFolder.getFileCount(); c++) {

			final PicFile f = mFolder.getPicFile(c);
			// Later checks override earlier ones, so the selected entry is always white and a
			// loaded status beats the directory and bad colours.
			Color col = COLOR_PIC;
			if (f.getFileType() == PicFile.EFileType.$INVALID$) col = COLOR_UNKNOWN;
			if (f.getFileType() == PicFile.EFileType.BAD) col = COLOR_BAD;
			if (f.isDirectory()) col = COLOR_DIR;
			if (f.getLoadStatus() == ELoadStatus.DATA_LOADED) col = COLOR_PIC;
			if (f.getLoadStatus() == ELoadStatus.PICTURIZED) col = COLOR_PIC_LOADED;
			if (c == mFolder.getIndex()) col = COLOR_INDEX;
			g.setColor(col);
			final int BASE_X = 40;
			final int BASE_Y = 80;
			final int PIX_PER_LINE = 12;
			final int index = c - baseIndex;
			final int yOff = index * PIX_PER_LINE;

			if (index == -1) {
				g.drawString("..", BASE_X, BASE_Y + yOff);
			} else if (index >= 0) {
				g.drawString(f.getFile().getName(), BASE_X, BASE_Y + yOff);
			}
		}

		printCurrentDir(g);

	}

	// Draws the folder path in 20-point yellow at the top left and restores the previous font.
	private void printCurrentDir(Graphics pG) {
		pG.setColor(COLOR_DIR);
		final Font f = pG.getFont();
		pG.setFont(pG.getFont().deriveFont(20.0f));
		pG.drawString(mFolder.getFolderFile().toString(), 20, 30);
		pG.setFont(f);
	}

	// Draws a red 20-point message at a fixed spot and restores the font.
	private static void printWarning(Graphics pG, String pString) {
		pG.setColor(COLOR_BAD);
		final Font f = pG.getFont();
		pG.setFont(pG.getFont().deriveFont(20.0f));
		pG.drawString(pString, 400, 60);
		pG.setFont(f);
	}

	// With pDirOnly the selected directory is entered; in every other case the view is just
	// redrawn.
	private void setFile(boolean pDirOnly) {
		final PicFile file = mFolder.getCurrentPicFile();
		if (file.isDirectory() && pDirOnly)
			setDir(file);
		else showFile();
	}

	private void showFileT_mode1_allTiles() {
		// Tiles mode clears the whole frame first, then tiles the current folder from 50,50.
		clearGraphics();
		drawFolderAsTiles(50, 50, mFolder, mActionIndex);
	}

	// Folder whose previews were last requested; its painting is aborted when a different folder
	// is tiled.
	private PicFolder mPreviewFolderToLoad = null;

	private void drawFolderAsTiles(int pLeft, int pTop, PicFolder pFolder, int pActionIndex) {
		if ((mPreviewFolderToLoad != null) && !JcUObject.equals(pFolder, mPreviewFolderToLoad)) {
			mPreviewFolderToLoad.abortPaintingPreviews();
			System.out.println("JcPicster2.drawFolderAsTiles(abort: " + mPreviewFolderToLoad.getFolderFile().getName() + ")");
		}
		// Set before the null-graphics return so the next call can still abort this folder's
		// previews.
		mPreviewFolderToLoad = pFolder;
		System.out.println("JcPicster2.drawFolderAsTiles(" + pFolder + ")");

		final int w = getWidth() - pLeft;
		final int h = getHeight() - pTop;

		final Graphics2D g = (Graphics2D) getGraphics();
		if (g == null) return;// no parent yet! do nothing.

		final int picCount = pFolder.getFileCount();

		if (picCount < 1) {
			printCurrentDir(g);
			printWarning(g, "[ No Files in Directory! ]");
			return;
		}

		// Square grid with ceil(sqrt(n)) columns and rows: 10 entries give 4, so a 1870-pixel-wide
		// area yields tiles 467 pixels wide and 3 rows are used.
		final int tiles = (int) Math.ceil(Math.sqrt(picCount));

		final int tileWidth = w / tiles;
		final int tileHeight = h / tiles;
		setQualiy(g);
		printCurrentDir(g);
		int currentX = pLeft;
		int currentY = pTop;
		int xIndex = 0;
		for (int index = 0; index < picCount; index++) {
			// Every job shares this Graphics2D and carries its tile rectangle and the pass number;
			// the Graphics is handed to the jobs and not disposed here.
			final PreviewPaintJob pj = new PreviewPaintJob(pFolder.getPicFile(index), g, currentX, currentY, tileWidth, tileHeight, pActionIndex, this);
			pFolder.addRunningPaintJob(pj);// TODO : clear runningPaintjobs somewhere
			try {
				mPaintJobExecutor.submit(pj);
			} catch (final RejectedExecutionException e) {
				// pool was closed on shutdown, ignore
			}
			currentX += tileWidth;
			++xIndex;
			// After the last column, x returns to the left edge and y moves down one tile row.
			if (xIndex >= tiles) {
				xIndex = 0;
				currentX = pLeft;
				currentY += tileHeight;
			}
		}
	}

}
