/*
 * Kinds of file system item: plain file or directory.
 */
package jc.lib.io.files.filesysteminterface;

public enum JcFileSystemFileType {
	FILE, DIR
}
