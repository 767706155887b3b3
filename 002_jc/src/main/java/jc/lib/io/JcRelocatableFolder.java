/*
 * Finds and remembers a folder. getPlaylistFolder first returns the folder cached in this object,
 * then one stored in JcSettings for the class and optional id, and otherwise asks the user to pick
 * a directory. Whatever it finds is cached and written back to the settings under the same key, so
 * later runs can skip the prompt.
 */
package jc.lib.io;

import java.io.File;

import jc.lib.gui.dialog.JcMessage;
import jc.lib.gui.window.dialog.files.JcFileChooser;
import jc.lib.java.lang.annotation.Nullable;
import jc.lib.lang.JcUObject;
import jc.lib.session.JcSettings;

public class JcRelocatableFolder {
	public static class CouldNotLocateException extends IllegalStateException {
		private static final long serialVersionUID = -3333048817593734267L;
	}

	private static final String REG_KEY = "location";

	private final Class<?> mSaveClass;
	private File 		   mFolder;
	@Nullable
	private final String   mAdditionalId;

	public JcRelocatableFolder(Class<?> pSaveClass, @Nullable String pOptionalAdditionalId) {
		mSaveClass      = pSaveClass;
		mAdditionalId   = pOptionalAdditionalId;
	}

	public File getPlaylistFolder(boolean pForceNew) throws CouldNotLocateException {
		if (!pForceNew && JcUObject.isValid(this.mFolder))
			return this.mFolder;
		final Class<?> dizClass = this.mSaveClass;
		final JcSettings settings = new JcSettings(dizClass, this.mAdditionalId);
		File retFile = null;
		if (!pForceNew)
			retFile = settings.loadFile(REG_KEY, true);
		if (pForceNew || retFile == null) {
			if (!JcUObject.isValid(this.mFolder))
				JcMessage.show("A location for storing the playlists has not been selected. Plase choose one:");

			retFile = JcFileChooser.getDirectory(dizClass);
			// If the user cancels the chooser, the previous folder is kept; with none set, the
			// method throws.
			if (retFile == null)
				retFile = this.mFolder;
		}

		if (retFile == null)
			throw new CouldNotLocateException();

		this.mFolder = retFile;
		settings.saveFile(REG_KEY, this.mFolder);
		return this.mFolder;
	}
}
