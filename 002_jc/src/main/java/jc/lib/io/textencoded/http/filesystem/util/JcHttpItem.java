/*
 * Holds the state that every HTTP file-system item shares: the owning file system, the full name
 * and the item type, all fixed at construction. getUrlString turns the full name into a direct URL
 * under the repository URL, which the file transfers use instead of the command URL.
 */
package jc.lib.io.textencoded.http.filesystem.util;

import jc.lib.io.files.filesysteminterface.JcFileItemIf;
import jc.lib.io.files.filesysteminterface.JcFileSystemFileType;
import jc.lib.io.textencoded.escaping.JcUStringEscaper;
import jc.lib.io.textencoded.http.JcUHttp;
import jc.lib.io.textencoded.http.filesystem.JcHttpFileSystem;

public class JcHttpItem implements JcFileItemIf{
	private final JcHttpFileSystem mFileSystem;
	private final String mFullName;
	private final JcFileSystemFileType mType;

	public JcHttpItem(JcHttpFileSystem pFileSystem, String pFullName, JcFileSystemFileType pType) {
		mFileSystem = pFileSystem;
		mFullName = pFullName;
		mType = pType;
	}
	@Override
	public JcHttpFileSystem getFileSystem() {
		return mFileSystem;
	}
	@Override
	public String getFullName() {
		return mFullName;
	}
	public String getUrlString() {
		// The leading slash is dropped and the rest is escaped, then escaped slashes (%2F) are
		// turned back so path separators stay in the URL; e.g. /docs/a.txt becomes docs/a.txt
		// under the repository URL.
		final String name = mFullName.startsWith("/") ? mFullName.substring(1) : mFullName;
		final String fileUrl = JcUStringEscaper.escapeHTTP(name);
		final String urlPath = fileUrl.replace("%2F", "/");
		System.out.println("Name: " + name + " => " + fileUrl + " => " + urlPath);
		return JcUHttp.join(mFileSystem.getRepositoryUrlString(), urlPath);
	}
	@Override
	public JcFileSystemFileType getType() {
		return mType;
	}
	@Override
	public String toString() {
		return getFullName();
	}
}
