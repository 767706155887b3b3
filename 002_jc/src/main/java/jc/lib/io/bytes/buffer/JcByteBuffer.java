package jc.lib.io.bytes.buffer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Growing in-memory byte buffer, written through its output stream.
 */
public class JcByteBuffer implements AutoCloseable {

	private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

	public OutputStream getOutputStream() {
		return mBuffer;
	}

	/** Returns a copy of all bytes written so far. */
	public byte[] getAllData() {
		return mBuffer.toByteArray();
	}

	/** Nothing to release; the data stays readable. */
	@Override
	public void close() {}

}
