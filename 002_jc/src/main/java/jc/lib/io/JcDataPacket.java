/*
 * Holds a view of a slice of a byte array as the array, an offset and a length, checked by
 * JcUArray.ensureValidAccess when built. getData hands out the backing array itself only when the
 * slice covers all of it, otherwise a trimmed copy, and toString decodes the slice with the
 * default encoding.
 */
package jc.lib.io;

import jc.lib.io.encoding.JcEEncoding;
import jc.lib.lang.JcUArray;

public class JcDataPacket {
	private static final int	NULL_LENGTH	= -1;

	public final byte[]			mBytes;
	public final int			mOffset;
	public final int			mLength;

	public JcDataPacket(byte[] pBytes, int pOffset, int pLength) {
		JcUArray.ensureValidAccess(pBytes, pOffset, pLength);
		mBytes = pBytes;
		mOffset = pOffset;
		mLength = pLength;
	}
	public JcDataPacket(byte[] pBytes, int pLength) {
		this(pBytes, 0, pLength);
	}
	public JcDataPacket(byte[] pBytes) {
		this(pBytes, 0, pBytes.length);
	}

	/** @return NULL_LENGTH if buffer is null */
	private int getBytesLen() {
		return mBytes == null ? NULL_LENGTH : mLength;
	}

	public int getOffset() {
		return this.mOffset;
	}

	public byte[] getDataCopy() {
		final byte[] ret = new byte[mLength];
		System.arraycopy(this.mBytes, this.mOffset, ret, 0, this.mLength);
		return ret;
	}

	public byte[] getData() {
		// Example: a 10-byte array with offset 0 and length 10 returns that same array, so writes
		// through it change this packet; offset 2 and length 5 returns a new 5-byte copy.
		if (this.mOffset == 0 && this.mLength == this.mBytes.length)
			return this.mBytes;
		return getDataCopy();
	}

	public void ensureValid() {
		if (mBytes == null)
			throw new IllegalStateException("JcDataPacker buffer is null!");
	}
	public void ensureLength(int pLength) {
		ensureValid();
		if (getBytesLen() != pLength)
			throw new IllegalStateException("JcDataPacker size should be '" + pLength + "' but is '" + mLength + "'!");
	}

	@Override
	public String toString() {
		if (this.mBytes == null)
			return null;
		if (this.mLength == 0)
			return "";
		return new String(mBytes, mOffset, mLength, JcEEncoding.DEFAULT.to());
	}
}
