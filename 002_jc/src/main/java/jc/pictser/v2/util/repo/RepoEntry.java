package jc.pictser.v2.util.repo;

import java.awt.image.BufferedImage;

/**
 * A preview in the repository, with the modification time of the picture it was made from.
 */
public final class RepoEntry {
	private final BufferedImage	mImage;
	final long					mPictureTime;
	/** False until {@link RepoFilesManager#checkSave()} has written it. */
	boolean						mSaved;

	RepoEntry(BufferedImage pImage, long pPictureTime, boolean pSaved) {
		mImage = pImage;
		mPictureTime = pPictureTime;
		mSaved = pSaved;
	}

	public BufferedImage getImage() {
		return mImage;
	}
}
