/*
 * Tests JcStreamBuffer, which is written to and then read from as a stream in frames of a size
 * given to its constructor. The tests check its own printed self test, and mixed writes and reads
 * that cross frame boundaries. They also check filling it from an input stream with and without a
 * limit, then draining it.
 */
package jc.lib.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class JcStreamBufferTest {

	private static byte[] data(int pLen) {
		final byte[] b = new byte[pLen];
		// Bytes follow i * 37 + 200, so most values differ from their neighbours and many pass
		// 127, e.g. i = 0 gives 200, stored as -56. A sign or offset slip shows up in the compare.
		for (int i = 0; i < pLen; i++) b[i] = (byte) (i * 37 + 200);
		return b;
	}

	@Test
	public void mainSelfTestFindsNoError() {
		final PrintStream old = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// The self test's printed output is captured and searched for the success and error
			// messages.
			JcStreamBuffer.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		final String s = out.toString();
		assertTrue(s.contains("Check completed!"));
		assertFalse(s.contains("Error on pos"));
	}

	@Test
	public void framesAcrossWritesAndReads() throws Exception {
		final byte[] d = data(30);
		// With frames of 4 bytes, writes of 7, 1 and 5 bytes cross frame boundaries.
		try (JcStreamBuffer sb = new JcStreamBuffer(4)) {
			sb.write(d, 0, 7);
			sb.write(d[7]);
			sb.write(d, 8, 5);
			assertEquals(13, sb.available());
			final byte[] got = new byte[30];
			assertEquals(6, sb.read(got, 0, 6));
			final int b6 = sb.getInputStream().read();
			// The single byte is compared masked to 0..255, as read returns it.
			assertEquals(d[6] & 0xFF, b6);
			got[6] = (byte) b6;
			sb.write(d, 13, 17); // written while a partly read frame is still in use
			// 13 written minus 7 read leaves 6; the 17 new bytes make 23.
			assertEquals(23, sb.available());
			// Ten bytes fill got[7..16], leaving 13 for readToByteArray.
			assertEquals(10, sb.getInputStream().read(got, 7, 10));
			final byte[] rest = sb.readToByteArray();
			assertEquals(13, rest.length);
			System.arraycopy(rest, 0, got, 17, 13);
			assertArrayEquals(d, got);
			assertEquals(0, sb.available());
			// An empty buffer reports -1 from both read forms.
			assertEquals(-1, sb.read());
			assertEquals(-1, sb.read(got));
		}
	}

	@Test
	public void readFromStream() throws Exception {
		final byte[] d = data(50);
		final ByteArrayInputStream is = new ByteArrayInputStream(d);
		final JcStreamBuffer sb = new JcStreamBuffer(8);
		// Limit 10 with 8-byte chunks: after 8 bytes, 8 < 10 so another chunk is read, giving 16
		// before it stops.
		assertEquals(16, sb.readFromStream(is, 10)); // the limit is checked per frame-sized chunk
		// Without a limit it reads the remaining 34 of the 50 bytes; the exhausted stream then
		// gives 0.
		assertEquals(34, sb.readFromStream(is));
		assertEquals(0, sb.readFromStream(is));
		assertArrayEquals(d, sb.readToByteArray());
		// A drained buffer returns an empty array.
		assertArrayEquals(Arrays.copyOf(d, 0), sb.readToByteArray());
	}
}
