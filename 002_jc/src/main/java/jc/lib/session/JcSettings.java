package jc.lib.session;

import java.awt.Rectangle;
import java.io.File;
import java.util.prefs.Preferences;

import jc.lib.java.lang.annotation.Nullable;

/**
 * Values kept per class, and optionally per id, in the user's java.util.prefs: the node is the
 * class's package node, then its name inside the package, then the id.
 */
public class JcSettings {

	private final Preferences mPrefs;

	public JcSettings(final Class<?> pClass) {
		this(pClass, null);
	}
	public JcSettings(final Class<?> pClass, @Nullable final String pId) {
		final String name = pClass.getName();
		final Preferences node = Preferences.userNodeForPackage(pClass).node(name.substring(name.lastIndexOf('.') + 1));
		mPrefs = pId == null ? node : node.node(pId);
	}

	public void saveInt(final String pKey, final int pValue) {
		mPrefs.putInt(pKey, pValue);
	}
	public int loadInt(final String pKey, final int pDefault) {
		return mPrefs.getInt(pKey, pDefault);
	}

	public void saveFile(final String pKey, final File pFile) {
		mPrefs.put(pKey, pFile.getAbsolutePath());
	}
	/** Returns null when nothing is stored, or, with pMustExist, when the stored file is gone. */
	public File loadFile(final String pKey, final boolean pMustExist) {
		final String path = mPrefs.get(pKey, null);
		if (path == null) return null;
		final File ret = new File(path);
		if (pMustExist && !ret.exists()) return null;
		return ret;
	}

	public void saveRectangle(final String pKey, final Rectangle pRectangle) {
		saveInt(pKey + "-X", pRectangle.x);
		saveInt(pKey + "-Y", pRectangle.y);
		saveInt(pKey + "-W", pRectangle.width);
		saveInt(pKey + "-H", pRectangle.height);
	}
	public Rectangle loadRectangle(final String pKey, final int pX, final int pY, final int pW, final int pH) {
		return new Rectangle(loadInt(pKey + "-X", pX), loadInt(pKey + "-Y", pY), loadInt(pKey + "-W", pW), loadInt(pKey + "-H", pH));
	}

}
