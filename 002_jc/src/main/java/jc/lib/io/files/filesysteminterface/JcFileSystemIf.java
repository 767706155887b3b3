package jc.lib.io.files.filesysteminterface;

/**
 * A file system whose items are JcFileItemIf.
 */
public interface JcFileSystemIf {
	// marker interface
}
