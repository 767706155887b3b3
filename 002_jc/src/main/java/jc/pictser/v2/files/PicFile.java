/*
 * Wraps one file of a folder listing and loads it in two stages: loadDataStream reads the raw
 * bytes into memory, and getPicture decodes them on demand and applies the EXIF orientation.
 * mDataStreamLatch links the stages, because getDataStream waits for it and loadDataStream
 * releases it when its attempt ends, whether or not it succeeded. mType and mLoadStatus record
 * progress, and a failed type check, read or decode makes later calls return null without
 * retrying. dispose drops the decoded image but keeps the bytes so they can be decoded again, and
 * the abort methods set a volatile flag and cancel file access so a pending load stops early.
 */
package jc.pictser.v2.files;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

import javax.imageio.ImageIO;

import jc.lib.io.files.nio.JcUFileAccessManager;
import jc.lib.io.filetype.JcEFileCategory;
import jc.lib.io.filetype.JcEFileType;
import jc.lib.io.images.JcUImage;
import jc.lib.lang.JcETriState;
import jc.lib.lang.JcUFile;
import jc.lib.lang.thread.JcLatch;
import jc.pictser.v2.util.enums.ELoadStatus;
import jc.pictser.v2.util.repo.RepoEntry;
import jc.pictser.v2.util.repo.RepoFilesManager;

public final class PicFile implements Comparable<PicFile> {

	/**
	 * $INVALID$ marks a file not yet decoded; getPicture moves it to PICTURE or BAD, while FOLDER
	 * is set only at construction.
	 */
	public enum EFileType { $INVALID$, PICTURE, BAD, FOLDER }

	private final JcLatch			mDataStreamLatch	= new JcLatch();
	private ELoadStatus 			mLoadStatus 		= ELoadStatus.NOT_LOADED;
	private final File 				mFile;
	private BufferedImage 			mImage;
	/**
	 * Holds the whole file in memory; decoding and EXIF parsing both consume it, so each reader
	 * calls reset first to start again at the beginning.
	 */
	private ByteArrayInputStream	mDataStream			= null;
	/**Wenn true wird {@link #loadDataStream()} abgebrochen*/
	private volatile boolean		mAbortLoadingPreview= false;
	private EFileType 				mType;

	public PicFile(File pFile) {
		mFile = pFile;
		mType = pFile.isDirectory() ? EFileType.FOLDER : EFileType.$INVALID$;
	}

	public boolean isDirectory() {
		if (mType == EFileType.FOLDER) return true;
		return false;
	}
	public boolean isPicture() {
		if (getFileType() == EFileType.PICTURE) return true;
		return false;
	}

	public EFileType getFileType() {
		return mType;
	}

	public ELoadStatus getLoadStatus() {
		return mLoadStatus;
	}

	/**
	 * Prefers the image of a RepoFilesManager entry; an IOException or a missing entry falls back
	 * to a full decode through getPicture, which may block on the data latch.
	 */
	public synchronized BufferedImage getPreviewPicture() {
		try {
			final RepoEntry ie = RepoFilesManager.getImageFile(this);
			if (ie!=null) return ie.getImage();
		} catch (final IOException e) {}
		return getPicture();
	}

	public void abortLoadPreview() {
		mAbortLoadingPreview = true;
		try {
			RepoFilesManager.cancelAccess(this);
		} catch (final IOException e) {}
	}

	/**
	 * Decodes once and caches the result; BAD, FOLDER and ERROR states return null without
	 * touching the stream.
	 */
	public synchronized BufferedImage getPicture() {
		if (mImage!=null) return mImage;
		if (mType == EFileType.BAD)		return null;
		if (mType == EFileType.FOLDER)	return null;
		if (mLoadStatus == ELoadStatus.ERROR) return null;

		final ByteArrayInputStream dataStream = getDataStream();
		// A null stream leaves mType and mLoadStatus unchanged, so a later call tries again
		// instead of marking the file BAD.
		if (dataStream == null) return null;
		try {
			mImage = loadImage(dataStream);
			mType=EFileType.PICTURE;
			mLoadStatus = ELoadStatus.PICTURIZED;
			return mImage;
		} catch (final Exception e) {
			// Exceptions with the message "closed" are not printed; any failure marks the file
			// BAD with the status ERROR, so later calls return null without retrying.
			if (!"closed".equals(e.getLocalizedMessage())) e.printStackTrace();
			mType = EFileType.BAD;
			mLoadStatus = ELoadStatus.ERROR;
			return null;
		}
	}


	private static BufferedImage loadImage(ByteArrayInputStream pStream) throws IOException, ImageProcessingException {
		// reset returns to the stream's mark, which is position 0 for a fresh
		// ByteArrayInputStream, so a stream consumed by an earlier read is decoded from the start.
		pStream.reset();
		final BufferedImage image = ImageIO.read(pStream);
		// ImageIO.read returns null when no installed reader recognises the data; throwing here
		// makes getPicture mark the file BAD.
		if (image == null) throw new IOException("No image reader decodes the data");
		final Integer rot = getImageTransform(pStream);
		// Without an orientation tag the image is returned as decoded; otherwise the tag value is
		// passed to JcUImage.applyTransform.
		if (rot==null) return image;
		return JcUImage.applyTransform(image, rot);
	}

	/**Liest die EXIF-Orientierung aus dem Stream, null falls keine vorhanden*/
	private static Integer getImageTransform(ByteArrayInputStream pStream) throws IOException, ImageProcessingException {
		if (pStream==null) return null;
		pStream.reset();
		final Metadata metadata = ImageMetadataReader.readMetadata(pStream);
		// Reset again after parsing so the caller's next read starts at byte 0.
		pStream.reset();
		final Collection<ExifIFD0Directory> dirs = metadata.getDirectoriesOfType(ExifIFD0Directory.class);
		if (dirs==null || dirs.size()<1) return null;
		// The first IFD0 directory that carries an orientation tag decides.
		for (final Directory dir : dirs) {
			final Integer orientation = dir.getInteger(ExifIFD0Directory.TAG_ORIENTATION);
			if (orientation!=null) return orientation;
		}
		return null;
	}

	/**
	 * Joins every digit before the last dot into one number, so "img_12a3.jpg" gives 123 and
	 * "a.b7.png" gives 7; a name without a dot gives Integer.MAX_VALUE, and one without digits
	 * gives 0.
	 */
	public int getPictureNumber() {
		final String fileName	= mFile.getName();
		final int dotNdx	= fileName.lastIndexOf(".");
		if (dotNdx<0) return Integer.MAX_VALUE;
		int ret = 0;
		for (int i=0; i<dotNdx; i++) {
			final char chr = fileName.charAt(i);
			if (Character.isDigit(chr)) ret = 10*ret+Character.digit(chr, 10);
		}
		return ret;
	}

	@Override
	public int compareTo(PicFile pOther) {
		return mFile.compareTo(pOther.mFile);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() +  "[" + mFile.getName() + "]";
	}

	public File getFile() {
		return mFile;
	}

	/**
	 * Folders and failed files return at once; all other files wait for the latch while holding
	 * this object's monitor, which blocks the other synchronized calls. loadDataStream is not
	 * synchronized, so it can still finish and release the latch. On interrupt the flag is
	 * restored and the current stream, possibly null, is returned.
	 */
	private synchronized ByteArrayInputStream getDataStream() {
		if (mLoadStatus==ELoadStatus.ERROR) return null;
		if (mType == EFileType.BAD)		return null;
		if (mType == EFileType.FOLDER)	return null;
		try { mDataStreamLatch.awaitRelease();
		} catch (final InterruptedException e) { Thread.currentThread().interrupt(); }
		return mDataStream;
	}

	public void loadDataStream() {
		// The finally block releases latch waiters even when loading throws, and it clears the
		// abort flag so a later load is not cut short; mLoadStatus keeps its old value if an
		// unchecked exception escapes.
		try {	mLoadStatus = loadDataStream2();
		} finally {mAbortLoadingPreview = false; mDataStreamLatch.releaseLatch();} //notify
	}

	private ELoadStatus loadDataStream2() {
		try {
			final JcETriState imageCheck = JcEFileType.isOfCategory(mFile, JcEFileCategory.IMAGE, false);
			// Any answer for which JcETriState.isTrue is false ends as ERROR before any bytes are
			// read.
			if (!JcETriState.isTrue(imageCheck)) return ELoadStatus.ERROR;

			try (final JcUFileAccessManager.Access access = JcUFileAccessManager.getAccess(mFile)) {
				// An abort or an invalid access gives NOT_LOADED rather than ERROR and leaves
				// mDataStream null; try-with-resources closes the access in either case.
				if (mAbortLoadingPreview || !access.isValid()) return ELoadStatus.NOT_LOADED;
				final byte[] data = JcUFile.loadToByteArr(mFile);
				mDataStream = new ByteArrayInputStream(data);
				return ELoadStatus.DATA_LOADED;
			}
		} catch (final IOException e) {
			// A read failure ends as ERROR, after which getPicture and getDataStream return null
			// at once.
			e.printStackTrace();
			return ELoadStatus.ERROR;
		}
	}

	/**
	 * Like abortLoadPreview, but cancels the file's JcUFileAccessManager access instead of its
	 * RepoFilesManager access.
	 */
	public void abortLoadDataStream() {
		mAbortLoadingPreview = true;
		JcUFileAccessManager.cancelAccess(mFile);
	}

	/**
	 * Only the decoded image is dropped and the byte stream stays; setting DATA_LOADED, whatever
	 * the previous status, lets a later getPicture decode it again.
	 */
	public void dispose() {
		mImage = null;
		mLoadStatus = ELoadStatus.DATA_LOADED;
	}

	/**
	 * Prints the EXIF orientation of each file in a fixed local directory, or null where a file
	 * has none.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException, ImageProcessingException {
		final File dir = new File("D:\\test\\jc\\JcPicster2");
		for (final File file : dir.listFiles()) {
			System.out.println();
			System.out.println("File: " + file);
			final byte[]			ba		= JcUFile.readBytes(file);
			final ByteArrayInputStream bais = new ByteArrayInputStream(ba);
			final Integer			rot		= getImageTransform(bais);
			System.out.println("\t\t" + rot);
		}
	}
}
