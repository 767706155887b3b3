/*
 * Checks the jc.lib.lang helpers by their visible results: boolean and number parsing with
 * defaults or exceptions, tolerant float comparison, null-aware number ordering, grouping a list
 * into maps, file-ending checks and local port probing. Each test stands alone, and only the port
 * test holds a resource, a loopback port kept bound for its duration.
 */
package jc.lib.lang;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;

import org.junit.Test;

import jc.lib.lang.variable.*;

public class JcLangUtilTest {

	@Test
	public void variableParsers() {
		assertTrue(JcUBool.parse("Ja"));
		assertTrue(JcUBool.parse("YES"));
		// The second argument is the default for unrecognised text, but a recognised word wins
		// over it, so "nein" gives false even with default true.
		assertFalse(JcUBool.parse("nein", true));
		assertTrue(JcUBool.parse("maybe", true)); // not resolved: the default
		// The R variants give null instead of a default when the text is not recognised.
		assertNull(JcUBool.parseR("maybe"));
		assertFalse(JcUBool.parse(null));
		assertFalse(JcUBool.isTrue(null));

		assertEquals(7, JcUInt.parse("x", 7));
		assertEquals(7, JcUInt.parse(null, 7));
		assertNull(JcUInt.parseR(null));
		assertEquals(Long.valueOf(-5_000_000_000L), JcULong.parseR("-5000000000"));
		assertEquals(Short.valueOf((short) -3), JcUShort.parseR("-3"));
		assertEquals(1.5f, JcUFloat.parse("bad", 1.5f), 0f);
		assertNull(JcUFloat.parseR("bad"));
		// Each lambda must throw NumberFormatException: "x" for parseR, 128 above a byte's 127,
		// 40000 above a short's 32767, and a decimal point where a long is expected.
		for (final Runnable r : Arrays.<Runnable>asList(() -> JcUInt.parseR("x"), () -> JcUByte.parse("128"), () -> JcUShort.parse("40000"), () -> JcULong.parse("1.0"), () -> JcUDouble.parseR("x"))) {
			// fail() throws an AssertionError, which this catch does not take, so a lambda that
			// returns normally fails the test.
			try { r.run(); fail(); } catch (final NumberFormatException e) { /* expected */ }
		}

		// With the default threshold, a gap of 0.0000005 between doubles counts as equal. For
		// floats, a gap of 0.0005 does and a gap of 0.01 does not.
		assertTrue(JcUDouble.equalsThr(1.0, 1.0000005));
		assertFalse(JcUDouble.equalsThr(1.0, 1.5, 0.5)); // the threshold itself is not equal
		assertTrue(JcUFloat.equalsThr(2f, 2.0005f));
		assertFalse(JcUFloat.equalsThr(2f, 2.01f));

		// Values of different Number types compare by value, so Integer 2 equals Double 2.0 and
		// Long 3 is above Float 2.5. The flag decides whether null sorts first or last.
		assertEquals(0, JcUNumber.compareTo(2, 2.0, true));
		assertEquals(1, JcUNumber.compareTo(3L, 2.5f, true));
		assertEquals(-1, JcUNumber.compareTo(null, 1, true)); // nulls first
		assertEquals(1, JcUNumber.compareTo(1, null, true));
		assertEquals(1, JcUNumber.compareTo(null, 1, false)); // nulls last
		assertEquals(0, JcUNumber.compareTo(null, null, false));

		// An unsigned 8-bit value (0..255) does not fit Java's signed byte, and an unsigned 64-bit
		// one does not fit a long, so each maps to a wider type.
		assertEquals(JcVariableType.SHORT, JcNativeVariableType.UINT8.getJavaPendant());
		assertEquals(JcVariableType.BIGINT, JcNativeVariableType.UINT64.getJavaPendant());
		assertNull(JcNativeVariableType.$INVALID$.getJavaPendant());
	}

	@Test
	public void maps() {
		final List<String> items = Arrays.asList("apple", "avocado", "banana");
		// "apple" and "avocado" share the key 'a', and the later item is the one kept.
		final Map<Character, String> multi = JcUMap.toMultiMap(items, s -> s.charAt(0));
		assertEquals("avocado", multi.get('a'));
		assertEquals(2, multi.size());
		// Without the third argument, a duplicate key throws instead of being overwritten.
		try { JcUMap.toMap(items, s -> s.charAt(0)); fail(); } catch (final IllegalArgumentException e) { /* expected */ }
		final Map<Integer, String> byLen = JcUMap.toMap(items, s -> s.length(), true);
		assertEquals("banana", byLen.get(6));
		// invert swaps keys and values, so 7 -> "avocado" becomes "avocado" -> 7.
		assertEquals(Integer.valueOf(7), JcUMap.invert(byLen).get("avocado"));
	}

	@Test
	public void fileTypes() {
		// The picture check ignores case, as ".JPG" and ".Png" both pass.
		assertTrue(JcUFileType.isPictureFileEnding(new File("dir/a.JPG")));
		assertTrue(JcUFileType.isPictureFileEnding("b.tiff"));
		// Only the file's own name counts, not a folder name in its path.
		assertFalse(JcUFileType.isPictureFileEnding(new File("pics.png/readme.txt")));
		assertTrue(JcUFile.isPictureFileEnding(new File("x.Png")));
		assertTrue(JcUFileType.isJavaSourceFile(new File("A.java")));
		// Unlike the picture check, the class-file check is case-sensitive.
		assertFalse(JcUFileType.isJavaClassFile(new File("A.CLASS")));
		// A zip entry ending in "/" is a directory, so it is no class file whatever its name.
		assertFalse(JcUFileType.isJavaClassFile(new ZipEntry("x.class/")));
		assertTrue(JcUFileType.isJavaClassFile(new ZipEntry("a/B.class")));
		assertTrue(JcUFileType.isJavaPackedFile(new File("x.war")));
		assertFalse(JcUFileType.isJavaPackedFile(new File("x.zip")));
	}

	@Test
	public void serverSocketPorts() throws Exception {
		// Port 0 lets the system choose a free port. Keeping the socket open holds that port taken
		// while the assertions run.
		try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			final int port = taken.getLocalPort();
			assertFalse(JcUServerSocket.isLocalPortOpen(port));
			// "Open" here means free to bind: the held port reports false, and the returned one
			// differs from it and reports true.
			final int free = JcUServerSocket.getLocalOpenPort(port);
			assertNotEquals(port, free);
			assertTrue(free > 0 && free < 65536);
			assertTrue(JcUServerSocket.isLocalPortOpen(free));
		}
	}
}
