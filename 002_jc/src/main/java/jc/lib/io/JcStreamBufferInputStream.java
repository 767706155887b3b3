/*
 * Exposes a JcStreamBuffer as an InputStream by forwarding each read to it, so reads drain the
 * same frames and available count as direct calls on the buffer.
 */
package jc.lib.io;

import java.io.IOException;
import java.io.InputStream;

class JcStreamBufferInputStream extends InputStream {

	private final JcStreamBuffer mParent;

	protected JcStreamBufferInputStream(JcStreamBuffer pParent) {
		mParent = pParent;
	}

	@Override
	public int read() {
		return mParent.read();
	}

	@Override
	public int read(byte[] pB) {
		return mParent.read(pB);
	}

	@Override
	public int read(byte[] pB, int pOff, int pLen) {
		return mParent.read(pB, pOff, pLen);
	}

	@Override
	public void close() {
		try {
			super.close();
		}
		catch (final IOException e) {}
	}
}
