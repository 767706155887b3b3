package jc.lib.io.textencoded.http.filesystem.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class JcHttpFileMulipartUploadOutputstream extends OutputStream {
	private final PrintWriter mWriter;
	private final String mBoundary;

	public JcHttpFileMulipartUploadOutputstream(PrintWriter pWriter, String pBoundary) {
		mWriter = pWriter;
		mBoundary = pBoundary;
	}
	@Override
	public void write(int pB) {
		// Each int is written as one char through the writer, so the value passes through its
		// charset encoding rather than as a raw byte.
		mWriter.write(pB); // TODO - wrapper
	}
	@Override
	public void close() throws IOException {
		// End of multipart/form-data.
		mWriter.append("\r\n");
		// The closing delimiter is the boundary with a trailing "--", preceded by CRLF to end the
		// file part.
		mWriter.append("--" + mBoundary + "--").append("\r\n").flush();
		super.close();
	}

}
