/*
 * File helpers: reading a whole file into bytes, and a picture-ending check delegated to
 * JcUFileType.
 */
package jc.lib.lang;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class JcUFile {

	public static byte[] readBytes(final File pFile) throws IOException {
		return Files.readAllBytes(pFile.toPath());
	}

	/**
	 * Same result as readBytes.
	 */
	public static byte[] loadToByteArr(final File pFile) throws IOException {
		return readBytes(pFile);
	}

	public static boolean isPictureFileEnding(final File pFile) {
		return JcUFileType.isPictureFileEnding(pFile);
	}

}
