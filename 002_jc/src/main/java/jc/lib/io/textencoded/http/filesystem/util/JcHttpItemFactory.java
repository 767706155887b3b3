/*
 * Maps a listed item's type to the matching item class: FILE gives a JcHttpFile, DIR a JcHttpDir,
 * and any other type throws JcXNotImplementedCaseException; a null type throws
 * NullPointerException from the switch.
 */
package jc.lib.io.textencoded.http.filesystem.util;

import jc.lib.io.files.filesysteminterface.JcFileSystemFileType;
import jc.lib.io.textencoded.http.filesystem.JcHttpFileSystem;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcHttpItemFactory {

	public static JcHttpItem create(JcHttpFileSystem pJcHttpFileSystem, String pFullName, JcFileSystemFileType pType, long pSize, long pLastModifiedMs) {
		switch (pType) {
		case FILE:	return new JcHttpFile(pJcHttpFileSystem, pFullName, pSize, pLastModifiedMs);
		case DIR:  	return new JcHttpDir(pJcHttpFileSystem, pFullName, pSize, pLastModifiedMs);
		default:	throw new JcXNotImplementedCaseException(pType);
		}
	}

}
