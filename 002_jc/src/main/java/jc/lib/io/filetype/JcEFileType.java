package jc.lib.io.filetype;

import java.io.File;

import jc.lib.lang.JcETriState;

/**
 * File types told apart by their file name ending, each of one category.
 */
public enum JcEFileType {
	JPG(JcEFileCategory.IMAGE, ".jpg", ".jpeg"),
	BMP(JcEFileCategory.IMAGE, ".bmp"),
	GIF(JcEFileCategory.IMAGE, ".gif"),
	TIFF(JcEFileCategory.IMAGE, ".tiff"),
	PNG(JcEFileCategory.IMAGE, ".png"),
	ICO(JcEFileCategory.IMAGE, ".ico");

	private final JcEFileCategory	mCategory;
	private final String[]			mEndings;

	private JcEFileType(JcEFileCategory pCategory, String... pEndings) {
		mCategory = pCategory;
		mEndings = pEndings;
	}

	/**
	 * TRUE when the file's ending names a type of the category, FALSE for a type of another
	 * category, UNKNOWN when no type has that ending. Without pCaseSensitive ".JPG" counts as ".jpg".
	 */
	public static JcETriState isOfCategory(File pFile, JcEFileCategory pCategory, boolean pCaseSensitive) {
		final String name = pCaseSensitive ? pFile.getName() : pFile.getName().toLowerCase();
		for (final JcEFileType type : values()) {
			for (final String ending : type.mEndings) {
				if (name.endsWith(ending)) return type.mCategory == pCategory ? JcETriState.TRUE : JcETriState.FALSE;
			}
		}
		return JcETriState.UNKNOWN;
	}
}
