package jc.lib.io.files.filesysteminterface;

public interface JcFileItemIf {

	JcFileSystemIf getFileSystem();
	/**
	 * Path segments are separated by "/".
	 */
	String getFullName();
	JcFileSystemFileType getType();

	default boolean isDir() {
		return getType() == JcFileSystemFileType.DIR;
	}
	default boolean isFile() {
		return getType() == JcFileSystemFileType.FILE;
	}
	/**
	 * The last segment of the full name.
	 */
	default String getName() {
		final String fullName = getFullName();
		return fullName.substring(fullName.lastIndexOf('/') + 1);
	}
}
