/*
 * Drains a source stream into a list of byte chunks when constructed, then serves reads, skips and
 * available from that memory copy. prepareValidPacket and readNextPacket move chunks one at a time
 * from mPackets into mCurrentPacket, so consumed chunks are dropped. A changed action index on the
 * given JcPicster2 cuts the filling short, and isValid reports whether the copy is complete.
 */
package jc.pictser.v2.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import jc.pictser.v2.JcPicster2;

public class FullReadBufferedInputStream extends InputStream {

  /**
   * One chunk from the source; mLen counts the bytes actually read, which can be fewer than
   * mData.length.
   */
  private static class ByteFrame {
    final byte[] mData;
    final int mLen;

    public ByteFrame(final byte[] pData, final int pLen) {
      mData = pData;
      mLen  = pLen;
    }
  }

  private final LinkedList<ByteFrame> mPackets       = new LinkedList<>();
  private       ByteFrame mCurrentPacket    = null;
  private       int       mCurrentPacketPos = 0;
  private final boolean   mIsValid;

  /**
   * Reads the whole stream into memory. Stops early and marks the result invalid
   * when the action index of the given JcPicster2 changes meanwhile.
   */
  public FullReadBufferedInputStream(final InputStream pIS, JcPicster2 pJcPicster2, int pActionIndex) throws IOException {
    int SIZE = 1024 * 20;
    while (true) {
      // Checked before every chunk, so a changed action index stops loading and flags the partial
      // copy invalid; a null JcPicster2 disables the check.
      if (pJcPicster2 != null && pJcPicster2.getActionIndex() != pActionIndex) {
        mIsValid = false;
        return;
      }
      int avail = pIS.available();
      // Each chunk buffer is at least 20480 bytes: if available reports 0 the buffer is 20480
      // bytes, and if it reports 100000 the buffer is 100000.
      if (avail < SIZE) {
        avail = SIZE;
      }
      final byte[] buf = new byte[avail];
      final int bytes = pIS.read(buf);
      if (bytes < 0) {
        mIsValid = true;
        return;
      }
      final ByteFrame fb = new ByteFrame(buf, bytes);
      mPackets.add(fb);
    }
  }

  @Override public int read() {
    if (!prepareValidPacket()) {
      return -1;
    }
    // Masking maps the signed byte into 0..255, so a stored -1 comes back as 255, not as end of
    // stream.
    return mCurrentPacket.mData[mCurrentPacketPos++] & 0xFF;
  }

  @Override public int read(final byte[] pB, int pOff, final int pLen) {
    int done = 0;
    while (done < pLen && prepareValidPacket()) {
      final int left            = pLen - done;
      final int max             = Math.min(mCurrentPacket.mLen - mCurrentPacketPos, left);
      System.arraycopy(mCurrentPacket.mData, mCurrentPacketPos, pB, pOff + done, max);
      done += max;
      mCurrentPacketPos += max;
    }
    // Copying crosses chunk boundaries until pLen bytes are copied or the chunks run out; zero
    // bytes copied is reported as end of stream.
    return (done == 0) ? -1 : done;
  }

  @Override public int read(final byte[] pBuffer) {
    return read(pBuffer, 0, pBuffer.length);
  }

  @Override public boolean markSupported() {
    return false;
  }

  /**
   * Adds the rest of the current chunk to every chunk still queued; a chunk taken by
   * readNextPacket has left mPackets, so none is counted twice.
   */
  @Override public int available() {
    int counter = 0;
    if (mCurrentPacket != null) {
      counter += mCurrentPacket.mLen - mCurrentPacketPos;
    }
    for (final ByteFrame p : mPackets) {
      counter += p.mLen;
    }
    return counter;
  }

  @Override public long skip(long pSkipBytes) {
    long left = pSkipBytes;
    while (left > 0 && prepareValidPacket()) {
      final long max = Math.min(mCurrentPacket.mLen - mCurrentPacketPos, left);
      mCurrentPacketPos += max;
      left -= max;
    }
    return pSkipBytes - left;
  }

  private boolean prepareValidPacket() {
    if (mCurrentPacket == null || mCurrentPacket.mLen - mCurrentPacketPos < 1) {
      if (!readNextPacket()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Takes the next queued chunk and starts at its beginning; with an empty queue it clears
   * mCurrentPacket, so later calls keep reporting end of stream.
   */
  private boolean readNextPacket() {
    mCurrentPacketPos = 0;
    if (mPackets.size() < 1) {
      mCurrentPacket = null;
      return false;
    }
    mCurrentPacket = mPackets.removeFirst();
    return true;
  }

  @Override public void close() throws IOException {
    super.close();
  }

  public boolean isValid() {
    return mIsValid;
  }

  public static void main(String[] args) throws IOException {
    System.out.println("Loading");
    try (FileInputStream fis = new FileInputStream("d:\\x.jpg");
         FullReadBufferedInputStream frbis = new FullReadBufferedInputStream(fis, null, 0);) {
      {
        System.out.println("Done");
      }
      System.out.println("Saving");
      try (FileOutputStream fos = new FileOutputStream("d:\\y.jpg")) {
        byte[] buf = new byte[2000 * 1024];
        while (true) {
          final int bytes = frbis.read(buf);
          if (bytes < 1) {
            fos.close();
            System.out.println("All done!");
            break;
          }
          fos.write(buf, 0, bytes);
        }
      }
    }
  }

}
