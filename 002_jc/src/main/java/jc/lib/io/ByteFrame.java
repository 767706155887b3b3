package jc.lib.io;

/**
 * Fixed-size byte array with independent write and read cursors; each cursor only moves forward,
 * so a frame is filled once and drained once, never reused.
 */
class ByteFrame {

	private final byte[] mBuf;
	private int mWritePos = 0;
	private int mReadPos = 0;

	ByteFrame(int pFrameSizeBytes) {
		mBuf = new byte[pFrameSizeBytes];
	}

	public void write(int pB) {
		// No bounds check; calling this on a full frame throws ArrayIndexOutOfBoundsException, so
		// callers must check isFull() first.
		mBuf[mWritePos++] = (byte) pB;
	}

	public boolean isDepleted() {
		if (mReadPos >= mBuf.length)
			return true;
		return false;
	}
	public boolean isFull() {
		if (mWritePos >= mBuf.length)
			return true;
		return false;
	}

	/**@return < 0 if no free space found in frame. Check pFrame#isFull() to check if a new frame has to be allocated. else returned bytes written*/
	int write(byte[] pBuf, int pOffset, int pLength) {
		final int free = mBuf.length - mWritePos;
		final int writeBytes = Math.min(free, pLength);
		if (free <= 0)
			return -1;
		System.arraycopy(pBuf, pOffset, mBuf, mWritePos, writeBytes);
		mWritePos += writeBytes;
		return writeBytes;
	}

	/**@return < 0 if no bytes to read are available. Check pFrame#isDepleted() to check if the end of this frame is reached. else returned bytes read*/
	int read(byte[] pBuf, int pOffset, int pLength) {
		// Only bytes already written can be read, so a partly filled frame reports -1 once caught
		// up even though it is not depleted.
		final int available = mWritePos - mReadPos;
		final int readBytes = Math.min(available, pLength);

		if (available <= 0)
			return -1;
		System.arraycopy(mBuf, mReadPos, pBuf, pOffset, readBytes);
		mReadPos += readBytes;

		return readBytes;
	}
}
