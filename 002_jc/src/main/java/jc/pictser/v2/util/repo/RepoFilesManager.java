package jc.pictser.v2.util.repo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import jc.lib.io.files.nio.JcUFileAccessManager;
import jc.lib.io.images.JcUImage;
import jc.pictser.v2.JcPicster2;
import jc.pictser.v2.files.PicFile;

/**
 * Keeps the previews of the tile view: one PNG per picture in {@link JcPicster2#sPreviewRepository},
 * named after the picture's path and carrying the picture's modification time as its own, so a
 * changed picture gets a new preview. New previews stay in memory until {@link #checkSave()}.
 */
public final class RepoFilesManager {

	private static final Map<File, RepoEntry> sEntries = new ConcurrentHashMap<>();

	private static File getRepoFile(PicFile pPic) throws IOException {
		final String path = pPic.getFile().getCanonicalPath();
		return JcPicster2.sPreviewRepository.getFile(UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)) + ".png");
	}

	/**
	 * The stored preview of the picture, read from the repository on first use, or null when there
	 * is none for its current version or the read was cancelled.
	 */
	public static RepoEntry getImageFile(PicFile pPic) throws IOException {
		final long time = pPic.getFile().lastModified();
		final File file = getRepoFile(pPic);
		final RepoEntry known = sEntries.get(file);
		if (known != null && known.mPictureTime == time) return known;
		if (!file.isFile() || file.lastModified() != time) return null;
		try (final JcUFileAccessManager.Access access = JcUFileAccessManager.getAccess(file)) {
			if (!access.isValid()) return null;
			final BufferedImage image = ImageIO.read(file);
			if (image == null) return null;
			final RepoEntry entry = new RepoEntry(image, time, true);
			sEntries.put(file, entry);
			return entry;
		}
	}

	/**
	 * Keeps a pWidth x pHeight preview of the picture unless one at least that large is stored.
	 */
	public static void storeImageFile(PicFile pPic, int pWidth, int pHeight) throws IOException {
		final RepoEntry known = getImageFile(pPic);
		if (known != null && known.getImage().getWidth() >= pWidth && known.getImage().getHeight() >= pHeight) return;
		final BufferedImage picture = pPic.getPicture();
		if (picture == null) return;
		sEntries.put(getRepoFile(pPic), new RepoEntry(JcUImage.createImage(picture, pWidth, pHeight), pPic.getFile().lastModified(), false));
	}

	/** Cancels a read of the picture's preview that waits for file access. */
	public static void cancelAccess(PicFile pPic) throws IOException {
		JcUFileAccessManager.cancelAccess(getRepoFile(pPic));
	}

	/** Writes the previews not yet saved. */
	public static void checkSave() throws IOException {
		for (final Map.Entry<File, RepoEntry> e : sEntries.entrySet()) {
			final RepoEntry entry = e.getValue();
			if (entry.mSaved) continue;
			final File file = e.getKey();
			file.getParentFile().mkdirs();
			ImageIO.write(entry.getImage(), "png", file);
			file.setLastModified(entry.mPictureTime);
			entry.mSaved = true;
		}
	}
}
