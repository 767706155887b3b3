/*
 * Represents a file on the HTTP-backed file system, keeping the size and timestamp it was
 * constructed with. Deletion goes through a command URL on the system URL. Reading and uploading
 * instead open an HttpURLConnection straight to the file's repository URL, applying the
 * repository's basic authentication when one is set. An upload is sent as a single
 * multipart/form-data part: getOutputStream writes the part header, the caller writes raw bytes,
 * and closing the returned stream finishes the body.
 */
package jc.lib.io.textencoded.http.filesystem.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import jc.lib.io.files.filesysteminterface.JcFileSystemFileType;
import jc.lib.io.textencoded.escaping.JcUStringEscaper;
import jc.lib.io.textencoded.http.JcHttpBasicAuth;
import jc.lib.io.textencoded.http.JcUHttp;
import jc.lib.io.textencoded.http.filesystem.JcHttpFileSystem;

public class JcHttpFile extends JcHttpItem {

	private final long mSize;
	private final long mLastModifiedMs;

	public JcHttpFile(JcHttpFileSystem pSystem, String pFullName, long pSize, long pLastModifiedMs) {
		super(pSystem, pFullName, JcFileSystemFileType.FILE);
		mSize = pSize;
		mLastModifiedMs = pLastModifiedMs;
	}
	public long getSize() {
		return mSize;
	}
	public void deleteFile() throws IOException {
		final String url = JcUHttp.join(getFileSystem().getSystemUrlString(), JcHttpFileSystem.COMMAND_DELETEFILE.replace(JcHttpFileSystem.KEY_NAME, JcUStringEscaper.escapeHTTP(getFullName())));
		final String ans = getFileSystem().call(url);
		System.out.println(ans);
	}
	public JcHttpFileMulipartUploadOutputstream getOutputStream() throws IOException {
		// The boundary is the current time in hex; the multipart body is split on it, so it must
		// not occur in the uploaded bytes.
		final String boundary = Long.toHexString(System.currentTimeMillis()); // Just generate some unique value.

		final URL url = new URL(getUrlString());
		final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		final JcHttpBasicAuth auth = getFileSystem().getRepository().getAuth();
		if (auth != null)
			auth.applyTo(connection);
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Because doOutput is set, HttpURLConnection sends this request as a POST; every request
		// property has to be set before this call.
		final OutputStream output = connection.getOutputStream();
		// The part headers go through the writer in the platform default charset; the file's bytes
		// go to the output unchanged.
		final PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, Charset.defaultCharset().name()), true); // true = autoFlush, important!

		// Send file part header.
		writer.append("--" + boundary).append("\r\n");
		writer.append("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + getName() + "\"").append("\r\n");
		writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(getName())).append("\r\n");
		writer.append("Content-Transfer-Encoding: binary").append("\r\n");
		writer.append("\r\n").flush();
		// The caller must close the returned stream: that writes the closing boundary and sends the
		// upload; an error status throws IOException.
		return new JcHttpFileMulipartUploadOutputstream(output, writer, boundary) {
			// Opening the input stream makes the connection complete the exchange; the response
			// body itself is not read, only opened and closed.
			@Override public void close() throws IOException { super.close(); connection.getInputStream().close(); }
		};
	}
	/**
	 * Issues a GET for the file's URL with caching off and returns the body stream, which the
	 * caller must close; an error status makes getInputStream throw IOException.
	 */
	public InputStream getInputStream() throws MalformedURLException, IOException {
		final URL url = new URL(getUrlString());
		final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		final JcHttpBasicAuth auth = getFileSystem().getRepository().getAuth();
		if (auth != null)
			auth.applyTo(connection);
		connection.setUseCaches(false);
		connection.setDoOutput(false);
		return connection.getInputStream();
	}
}
