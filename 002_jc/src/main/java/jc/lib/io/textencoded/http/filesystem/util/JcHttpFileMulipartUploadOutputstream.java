package jc.lib.io.textencoded.http.filesystem.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class JcHttpFileMulipartUploadOutputstream extends OutputStream {
	private final OutputStream mOutput;
	private final PrintWriter mWriter;
	private final String mBoundary;

	public JcHttpFileMulipartUploadOutputstream(OutputStream pOutput, PrintWriter pWriter, String pBoundary) {
		mOutput = pOutput;
		mWriter = pWriter;
		mBoundary = pBoundary;
	}
	@Override
	public void write(int pB) throws IOException {
		// The writer holds nothing unflushed here: the byte goes to the output as it is.
		mOutput.write(pB);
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
