/*
 * Tests small IO helpers using a per-test temporary folder. They cover deleting a temporary file
 * and its emptied folder on close, and closing many resources while keeping the first exception.
 * They also cover reading lines across line endings and the bounds and text of a byte packet.
 */
package jc.lib.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JcIoTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void temporaryFileDeletesFileAndEmptyDir() throws IOException {
		final File dir = mTmp.newFolder("a");
		final File f = new File(dir, "t.txt");
		Files.write(f.toPath(), "x".getBytes());
		// With true, closing also deletes the parent folder once the file leaves it empty.
		try (JcTemporaryFile tf = new JcTemporaryFile(f, true)) {
			assertSame(f, tf.getFile());
		}
		assertFalse(f.exists());
		assertFalse(dir.exists());

		final File dir2 = mTmp.newFolder("b");
		final File f2 = new File(dir2, "t.txt"), other = new File(dir2, "other.txt");
		Files.write(f2.toPath(), "x".getBytes());
		Files.write(other.toPath(), "y".getBytes());
		new JcTemporaryFile(f2, true).close();
		assertFalse(f2.exists());
		assertTrue(other.exists()); // a dir that is not empty stays
		final File f3 = new File(dir2, "t3.txt");
		Files.write(f3.toPath(), "x".getBytes());
		other.delete();
		// With false, the folder stays even when the file was its last entry.
		new JcTemporaryFile(f3, false).close();
		assertTrue(dir2.exists()); // kept although empty
	}

	@Test
	public void closerClosesAllAndKeepsFirstException() {
		final List<String> closed = new ArrayList<>();
		final Exception first = new IOException("first");
		// Every closer runs even after others throw, and the null entry is skipped. The first
		// exception thrown, the IOException, is returned rather than the later
		// IllegalStateException.
		final Exception ex = JcCloser.closeSilently(
				() -> closed.add("a"),
				() -> { closed.add("b"); throw first; },
				null,
				() -> { closed.add("c"); throw new IllegalStateException("third"); });
		assertSame(first, ex);
		assertEquals(List.of("a", "b", "c"), closed);
		// When no closer throws, null is returned.
		assertNull(JcCloser.closeSilently(() -> closed.add("d")));
		try {
			// Unlike closeSilently, close throws, and a null entry makes it a
			// NullPointerException.
			JcCloser.close(null, () -> { throw first; });
			fail();
		} catch (final Exception e) {
			assertTrue(e instanceof NullPointerException);
		}
	}

	@Test
	public void lineReader() throws IOException {
		// CRLF and LF both end a line, an empty line reads as "", a last line without a terminator
		// is still returned, and null follows it.
		try (JcLineReader r = new JcLineReader(new ByteArrayInputStream("one\r\ntwo\n\nthree".getBytes(StandardCharsets.US_ASCII)))) {
			assertEquals("one", r.readLine());
			assertEquals("two", r.readLine());
			assertEquals("", r.readLine());
			assertEquals("three", r.readLine());
			assertNull(r.readLine());
		}
		final File f = mTmp.newFile("l.txt");
		Files.write(f.toPath(), "x\ny".getBytes());
		try (JcLineReader r = new JcLineReader(f)) {
			assertEquals("x", r.readLine());
			assertEquals("y", r.readLine());
		}
	}

	@Test
	public void dataPacketBoundsAndText() {
		// a, b, c and d take one byte each, and ä and ö two each in UTF-8, so offset 2 with length
		// 4 covers exactly ä and ö.
		final byte[] b = "ab\u00e4\u00f6cd".getBytes(StandardCharsets.UTF_8); // 8 bytes
		final JcDataPacket p = new JcDataPacket(b, 2, 4);
		assertEquals("\u00e4\u00f6", p.toString());
		// getData returns only the four bytes of the slice.
		assertArrayEquals(new byte[] { b[2], b[3], b[4], b[5] }, p.getData());
		p.ensureLength(4);
		// The packet's own length 4 passes the check; 5 fails with IllegalStateException.
		try { p.ensureLength(5); fail(); } catch (final IllegalStateException e) { /* expected */ }
		assertSame(b, new JcDataPacket(b).getData());
		// An empty slice right at the array's end (offset 8, length 0) is allowed.
		assertEquals("", new JcDataPacket(b, 8, 0).toString());
		// Each pair is rejected: 5 + 4 and 0 + 9 pass the end of the 8 bytes, and -1 as an offset
		// or a length is negative.
		for (final int[] bad : new int[][] { { 5, 4 }, { -1, 2 }, { 0, 9 }, { 2, -1 } }) {
			try {
				new JcDataPacket(b, bad[0], bad[1]);
				fail("offset " + bad[0] + " length " + bad[1]);
			} catch (final IndexOutOfBoundsException e) { /* expected */ }
		}
		// With null data, toString gives null and ensureValid throws IllegalStateException.
		final JcDataPacket nul = new JcDataPacket(null, 0);
		assertNull(nul.toString());
		try { nul.ensureValid(); fail(); } catch (final IllegalStateException e) { /* expected */ }
	}
}
