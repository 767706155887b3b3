package jc.lib.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**A buffer to avoid the memory overhead of ByteArrayOutputStream because it's buffer is increased in a way that the stream does use half of it's allocated size.
 * This class can cause the same overhead but will not copy existing data to a new array to do so.
 * Data is kept in a list of fixed size frames; a frame is removed from the list once reading starts on it.
 */
public class JcStreamBuffer extends OutputStream {
	public static void main(String[] args) {
		Test.run();
	}

	public static final int NO_LIMIT = -1;

	private final LinkedList<ByteFrame> mList = new LinkedList<>();
	private final int mFrameSize;
	private ByteFrame mWriteFrame = null;
	private ByteFrame mReadFrame;

	private int mAvailableBytes = 0;

	private JcStreamBufferInputStream mInputStream = null;

	public JcStreamBuffer() {
		this(20 * 1024); //20 KiB
	}

	public JcStreamBuffer(int pFrameSize) {
		mFrameSize = pFrameSize;
	}

	/** @see #getAvailableBytes() */
	public int available() {
		return getAvailableBytes();
	}

	/**@return int value read in range 0-255 on success, or -1 if buffer has reached end*/
	public int read() {
		if (getAvailableBytes() <= 0)
			return -1;
		final byte[] buf = new byte[1];
		read(buf, 0, 1);
		return buf[0] & 0xFF;
	}

	public int read(byte[] pBuffer) {
		return read(pBuffer, 0, pBuffer.length);
	}

	/**@param pOffset see {@link InputStream#read(byte[], int, int)}
	 * @param pLength see {@link InputStream#read(byte[], int, int)}
	 * @return -1 if no bytes are available to be read. else the count of bytes read. */
	public int read(byte[] pBuffer, final int pOffset, final int pLength) {
		if (getAvailableBytes() <= 0)
			return -1;

		// Loops across frames because one request can span several; stops early when a frame has
		// no written bytes left.
		int done = 0;
		do {
			// Drops a depleted frame and takes the next one from the list, so read frames become
			// collectable.
			testGetReadBuffer();
			if (mReadFrame == null)
				break;
			final int bytes = mReadFrame.read(pBuffer, pOffset + done, pLength - done);
			if (bytes == -1)
				break;
			done += bytes;
		} while (done < pLength);
		// The count drops only by bytes actually copied; e.g. 22 available and a 44-byte request
		// gives 22 and leaves 0.
		setAvailableBytes(getAvailableBytes() - done);
		return done;
	}

	@Override
	public void write(int pB) {
		testAllocateNewWriteBuf();
		mWriteFrame.write(pB);
		// Written bytes count as available right away; this class acts as both sink and source.
		setAvailableBytes(getAvailableBytes() + 1);
	}

	@Override
	public void write(byte[] pBuffer, final int pOffset, final int pLength) {
		int done = 0;
		// Runs at least once, so a zero length still allocates a frame when none exists;
		// frame.write never returns -1 here because a full frame was just replaced.
		do {
			testAllocateNewWriteBuf();
			// Each pass fills at most the current frame; e.g. frame size 30 and 70 bytes gives 30,
			// 30, 10 across three frames.
			done += mWriteFrame.write(pBuffer, pOffset + done, pLength - done);
		} while (done < pLength);
		setAvailableBytes(getAvailableBytes() + done);
	}

	private void testAllocateNewWriteBuf() {
		if (mWriteFrame == null || mWriteFrame.isFull()) {
			final ByteFrame f = new ByteFrame(mFrameSize);
			mList.addLast(f);
			mWriteFrame = f;
		}
	}

	private void testGetReadBuffer() { //implicitly removes old array from list
		if (mReadFrame == null || mReadFrame.isDepleted())
			mReadFrame = mList.pollFirst();
	}

	/**Reads all availabe bytes from stream. Do not use if you want to read defined length. (uses {@link InputStream#available()} on pIS to determine available bytes)*/
	public int readFromStream(InputStream pIs) throws IOException {
		return readFromStream(pIs, NO_LIMIT);
	}

	/**Reads all available bytes from stream or the given max byte count. Do not use if you want to read defined length. (uses {@link InputStream#available()} on pIS to determine available bytes
	 * @return read bytes*/
	public int readFromStream(InputStream pIs, int pMaxBytes) throws IOException {
		// Relies on available(); a stream that reports 0 while data is still coming returns 0 at
		// once.
		if (pIs.available() < 1)
			return 0;
		final byte[] buf = new byte[mFrameSize];
		int done = 0;
		bigloop:
			while (pIs.available() >= 1) {
				final int bytes = pIs.read(buf, 0, mFrameSize);
				if (bytes == -1)
					break bigloop;
				write(buf, 0, bytes);
				done += bytes;
				// The limit is checked only after a whole chunk of up to mFrameSize bytes, so the
				// total can exceed pMaxBytes by up to one chunk.
				if (pMaxBytes != NO_LIMIT)
					if (done >= pMaxBytes)
						break bigloop;
			}
		return done;
	}

	/**@return byte array with all bytes currently read-available */
	public byte[] readToByteArray() {
		final byte[] ret = new byte[getAvailableBytes()];
		read(ret, 0, getAvailableBytes());
		return ret;
	}

	/**@return Returns an input stream wrapping this object. The same stream is returned on subsequent calls.*/
	public JcStreamBufferInputStream getInputStream() {
		if (this.mInputStream != null)
			return this.mInputStream;
		// Made lazily and cached; all readers share the buffer's single read cursor.
		this.mInputStream = new JcStreamBufferInputStream(this);
		return this.mInputStream;
	}

	@Override
	public void close() {
		try {
			super.close();
		}
		catch (final IOException e) {}
	}

	/** Note that each byte written over write/write calls increases the available bytes.*/
	private int getAvailableBytes() {
		return this.mAvailableBytes;
	}
	private void setAvailableBytes(int pAvailableBytes) {
		this.mAvailableBytes = pAvailableBytes;
	}
}
