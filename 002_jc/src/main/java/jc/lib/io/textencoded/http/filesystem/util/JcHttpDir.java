/*
 * Represents a directory of an HTTP-backed file system. Listing, deletion and creation are each
 * done by one command URL, sent through the file system's call method. Each command is built by
 * putting the HTTP-escaped full name into a command template at KEY_NAME and joining the result to
 * the system URL. getChildren parses the tab-separated reply line by line and hands each entry to
 * JcHttpItemFactory, so every child comes back as a file or a directory according to its type
 * column.
 */
package jc.lib.io.textencoded.http.filesystem.util;

import java.io.IOException;
import java.util.ArrayList;

import jc.lib.io.files.filesysteminterface.JcDirIf;
import jc.lib.io.files.filesysteminterface.JcFileSystemFileType;
import jc.lib.io.textencoded.escaping.JcUStringEscaper;
import jc.lib.io.textencoded.http.JcUHttp;
import jc.lib.io.textencoded.http.filesystem.JcHttpFileSystem;
import jc.lib.lang.string.JcUString;

public class JcHttpDir extends JcHttpItem implements JcDirIf {

	private final long mSize;
	private final long mLastModifiedMs;

	public JcHttpDir(JcHttpFileSystem pSystem, String pLocation, long pSize, long pLastModifiedMs) {
		super(pSystem, pLocation, JcFileSystemFileType.DIR);
		mSize = pSize;
		mLastModifiedMs = pLastModifiedMs;
	}
	@Override
	public void addChild(JcHttpItem pChild) {

	}

	@Override
	public ArrayList<JcHttpItem> getChildren() throws IOException {
		final ArrayList<JcHttpItem> ret = new ArrayList<>();
		// Lists this directory by its full name.
		final String urlString = JcUHttp.join(getFileSystem().getSystemUrlString(), JcHttpFileSystem.COMMAND_LISTFILES.replace(JcHttpFileSystem.KEY_NAME, JcUStringEscaper.escapeHTTP(getFullName())));
		final String ans = getFileSystem().call(urlString);
		final String[] lines = JcUString.toLines(ans);
		for (final String line : lines) {
			if (JcUString.isValid(line)) {
				// A listing line holds type, size, last-modified milliseconds and location,
				// separated by tabs, and may end in the 6-character "<br />" that is cut off here;
				// e.g. DIR\t0\t1700\tdocs<br /> yields DIR, 0, 1700 and docs.
				final String plainLine = line.endsWith("<br />") ? line.substring(0, line.length() - 6) : line;
				final String[] parts = plainLine.split("\t");
				// A non-blank line with fewer than four fields throws
				// ArrayIndexOutOfBoundsException, an unknown type name throws
				// IllegalArgumentException, and a non-numeric size or time throws
				// NumberFormatException, so one bad line ends the whole listing.
				final String type = parts[0];
				final String size = parts[1];
				final String lastModifiedStr = parts[2];
				final String location = parts[3];
				// Locations without a leading separator get one, so docs becomes the separator
				// followed by docs.
				final String fullName = location.startsWith(JcHttpFileSystem.PATH_SEPARATOR) ? location : JcHttpFileSystem.PATH_SEPARATOR + location;

				final JcFileSystemFileType fileType = JcFileSystemFileType.valueOf(type);
				final long sizeBytes = Long.parseLong(size);
				final long lastModifiedMs = Long.parseLong(lastModifiedStr);

				final JcHttpItem f = JcHttpItemFactory.create(getFileSystem(), fullName, fileType, sizeBytes, lastModifiedMs);
				ret.add(f);
			}
		}
		return ret;
	}
	@Override
	public void deleteDir() throws IOException {
		final JcHttpFileSystem system = getFileSystem();
		final String url = JcUHttp.join(system.getSystemUrlString(), JcHttpFileSystem.COMMAND_DELETEDIR.replace(JcHttpFileSystem.KEY_NAME, JcUStringEscaper.escapeHTTP(getFullName())));
		final String response = system.call(url);
		System.out.println(response);
	}
	@Override
	public JcHttpDir createDir(String pDirName) throws IOException {
		final JcHttpFileSystem system = getFileSystem();
		// The new path is the parent's full name joined with pDirName; the returned directory is
		// built from that name with size and time 0, whatever the server replied.
		final String name = JcUHttp.join(getFullName(), pDirName);
		final String url = JcUHttp.join(system.getSystemUrlString(), JcHttpFileSystem.COMMAND_MKDIR.replace(JcHttpFileSystem.KEY_NAME, JcUStringEscaper.escapeHTTP(name)));
		final String response = system.call(url);
		System.out.println(response);
		return new JcHttpDir(system, name, 0, 0);
	}

}
