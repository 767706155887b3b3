/*
 * Lists a directory's picture files and subfolders, sorts them with folders first and then by
 * path, and keeps a wrapping current index into that list. Depending on the loading type, a daemon
 * thread reads each file's bytes in order. Each index change starts a thread that decodes the
 * pictures in a window around the index and drops the decoded images of all other files. Three
 * events tell listeners when data is loaded, when pictures are decoded and when the index moves.
 */
package jc.pictser.v2.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jc.lib.java.environment.JcEnvironmentJRE;
import jc.lib.lang.JcUFile;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;
import jc.lib.math.JcUMath;
import jc.pictser.v2.util.PreviewPaintJob;
import jc.pictser.v2.util.enums.ELoadStatus;

public class PicFolder {
	/**
	 * NONE loads nothing, DATA only reads bytes, and PICTURES also decodes around the index and
	 * fires the data and picturize events.
	 */
	public enum EFolderLoading{ NONE, DATA, PICTURES }

	/**Wird getriggert sobald mindestens 1 Bild vollständig geladen wurde*/
	public final JcEvent<PicFolder>	UPDATE_DATA_LOADED		= new JcEvent<>();
	/**Wird getriggert sobald mindestens 1 Bild aufbereitet wurde*/
	public final JcEvent<PicFolder>	UPDATE_PICTURIZED		= new JcEvent<>();
	/**Wird getriggert sobald mindestens der aktuelle Bildindex geändert wurde*/
	public final JcEvent<PicFolder>	UPDATE_INDEX_CHANGED	= new JcEvent<>();

	private final File 				mFolder;
	private final ArrayList<PicFile>mPicFiles;
	private int						mIndex;
	private final EFolderLoading	mLoadingType;
	private volatile boolean		mDiscarded				= false;
	private final ArrayList<PreviewPaintJob> mRunningPaintjobs = new ArrayList<>();

	public PicFolder(File pFolder, EFolderLoading pLoadingType) {
		if (pFolder==null) throw new IllegalArgumentException();
		mFolder = pFolder;
		mLoadingType = pLoadingType;
		// listFiles returns null when the path is not a readable directory; the folder then stays
		// empty and no loader thread starts.
		final File 				filesA[]	= mFolder.listFiles();
		mPicFiles = new ArrayList<>(filesA==null?0:filesA.length);
		if (filesA == null) return;
		//Files filtern
		for (final File f : filesA)
			if (JcUFile.isPictureFileEnding(f) || f.isDirectory())
				mPicFiles.add(new PicFile(f));
		//Sortieren
		final Comparator<PicFile> comp = new Comparator<PicFile>() {
			@Override
			public int compare(PicFile file1, PicFile file2) {
				if (file1 == file2) return 0;
				if (file1.equals(file2)) return 0;
				// Folders sort before files; within each group File order decides.
				if (file1.isDirectory() && !file2.isDirectory()) return -1;
				if (file2.isDirectory() && !file1.isDirectory()) return 1;
				return file1.compareTo(file2);
			}
		};
		Collections.sort(mPicFiles, comp);
		//Dateien laden
		JcUThread.startDaemonThread(getClass(), ()->loadFilesT());
	}

	public int 		getFileCount()			{	return mPicFiles.size(); }
	public PicFile	getPicFile(int pIndex)	{	return mPicFiles.get(pIndex);}
	public File 	getFolderFile() 		{	return mFolder; }

	/**
	 * Reads files in list order and checks mDiscarded before each one. Only PICTURES fires
	 * per-file events, and it ends with changeIndex(0), which starts the first decode pass.
	 */
	private void loadFilesT() {
		if (mLoadingType == EFolderLoading.NONE) return;
		for (int i=0; i<mPicFiles.size(); i++) {
			final PicFile f = getPicFile(i);
			if (mDiscarded) break;
			f.loadDataStream();
			if (mLoadingType == EFolderLoading.PICTURES) UPDATE_DATA_LOADED.trigger(this);
		}
		if (mLoadingType == EFolderLoading.PICTURES) changeIndex(0);
	}

	private void picturizeFilesT() {
		if (mLoadingType != EFolderLoading.PICTURES) return;
		if (getFileCount()<1) return;
		// Marks offsets ten before to nineteen after the current index, so index 30 marks 20 to
		// 49; values near either end go through JcUMath.toRange.
		final boolean load[] = new boolean[getFileCount()];
		for (int i=-10; i<20	; i++) {
			final int ndx = JcUMath.toRange(getIndex()+i,0,getFileCount());
			load[ndx] = true;
		}
		// Marked files are decoded in a pool sized to the processor count, while every other file
		// has its decoded image dropped.
		final ExecutorService executor = Executors.newFixedThreadPool(JcEnvironmentJRE.getAvailableProcessors());
			for (int i=0; i<mPicFiles.size(); i++) {
				if (mDiscarded) {System.out.println("PicFolder.picturizeFilesT() discarded"); break; }
				final PicFile f = getPicFile(i);
				if (load[i]) {
					executor.execute( () -> {
						// Only DATA_LOADED files are decoded here; PICTURIZED files keep their
						// image, and the event fires in both cases.
						if (f.getLoadStatus() ==ELoadStatus.DATA_LOADED) {
							f.getPicture();
						}
						UPDATE_PICTURIZED.trigger(this);
					});
				} else f.dispose();
			}
		// shutdown lets queued decodes finish and does not wait for them.
		executor.shutdown();
	}

	/**
	 * The flag is set first so the loader loops stop, then loads and paint jobs are aborted and
	 * images dropped before the list is emptied.
	 */
	public void discard() {
		mDiscarded = true;
		abortPaintingPreviews();
		for (final PicFile f : mPicFiles) {
			f.abortLoadDataStream();
			f.dispose();
		}
		mPicFiles.clear();
	}

	/**
	 * setIndex keeps mIndex in range; the added count only guards against a negative value.
	 */
	public int getIndex() {	return (mIndex + getFileCount())%getFileCount(); }
	public void setIndex(int pIndex) {
		if (getFileCount()<1) return;
		// Wraps in both directions, so with 5 files -1 becomes 4 and 7 becomes 2. Each call fires
		// the index event on its own thread and starts a fresh decode thread.
		mIndex = (pIndex+getFileCount())%getFileCount();
		UPDATE_INDEX_CHANGED.triggerInOwnThread(this);
		new Thread(() -> picturizeFilesT(), "FileDataLoader.picturizeFilesT()").start();
	}
	public void changeIndex(int pDelta) {
		if (getFileCount()<1) return;
		// Java's % keeps the sign, so with 5 files at index 0 a delta of -1 gives -1, which
		// setIndex wraps to 4.
		final int nextMainIndex = (getIndex() + pDelta)%getFileCount();
		setIndex(nextMainIndex);
	}
	public PicFile getCurrentPicFile() {
		if (getFileCount() < 1) return null;
		return mPicFiles.get(getIndex());
	}
	public File getCurrentFile() {
		if (getFileCount() < 1) return null;
		return mPicFiles.get(getIndex()).getFile();
	}

	public void addRunningPaintJob(PreviewPaintJob pPaintJob) {
		mRunningPaintjobs.add(pPaintJob);
	}

	public void abortPaintingPreviews() {
		// Cancels every registered job but keeps them in the list.
		for (int i=0; i<mRunningPaintjobs.size(); i++) {
			mRunningPaintjobs.get(i).cancel();
		}
	}

	@Override
	public String toString() {
		return mFolder.getName();
	}
}
