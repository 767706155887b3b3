/*
 * Classifies files and zip entries by the suffix of their name. The picture check lowercases the
 * name first, while the Java source, class and archive checks compare case-sensitively against the
 * extension constants.
 */
package jc.lib.lang;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * Helper class with methods to classify types of files based on their extension.
 *
 */
public class JcUFileType {

	public static final String JAVA_EXTENSION = ".java";
	public static final String CLASS_EXTENSION = ".class";
	public static final String JAR_EXTENSION = ".jar";
	public static final String WAR_EXTENSION = ".war";
	public static final String EAR_EXTENSION = ".ear";

	public static final String[] PICTURE_SUFFICES = {
			".jpg",
			".jpeg",
			".bmp",
			".gif",
			".tiff",
			".png",
			".ico"
	};

	public static boolean isPictureFileEnding(final File pFile) {
		return isPictureFileEnding(pFile.getName());
	}

	/**
	 * Case-insensitive: "Photo.JPG" lowercases to "photo.jpg" and matches ".jpg", while a name
	 * ending in none of the listed suffixes returns false.
	 */
	public static boolean isPictureFileEnding(final String pFileName) {
		final String lowName = pFileName.toLowerCase();
		for (final String suffix : PICTURE_SUFFICES) {
			if (lowName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isJavaSourceFile(final File pFile) {
		return pFile.getName().endsWith(JAVA_EXTENSION);
	}

	public static boolean isJavaClassFile(final File pFile) {
		return pFile.getName().endsWith(CLASS_EXTENSION);
	}

	public static boolean isJavaClassFile(final ZipEntry pEntry) {
		// Directory entries are rejected even if their name ends in ".class".
		return !pEntry.isDirectory() && pEntry.getName().endsWith(CLASS_EXTENSION);
	}

	public static boolean isJavaPackedFile(final File pFile) {
		// The double negation amounts to an OR, true when the name ends in ".jar", ".war" or
		// ".ear".
		return
				!(!pFile.getName().endsWith(JAR_EXTENSION) &&
				!pFile.getName().endsWith(WAR_EXTENSION) &&
				!pFile.getName().endsWith(EAR_EXTENSION));
	}



}
