/*
 * Tests JcHttpFileSystem against an HTTPS file server started once for the class over a temporary
 * root. That root holds two folders, a root file and a nested file. The tests cover listing and
 * reading, the demo main, creating and deleting folders, and uploading and deleting files. They
 * also check that a wrong login is refused with 401 on read, list and upload. Results are checked
 * both through the client and directly on the server's disk.
 */
package jc.lib.io.textencoded.http.filesystem;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

import jc.lib.io.stream.JcUInputStream;
import jc.lib.io.textencoded.http.JcHttpBasicAuth;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpDir;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpFile;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpFileMulipartUploadOutputstream;
import jc.lib.io.textencoded.http.filesystem.util.JcHttpItem;
import jcfiles.FileRepositoryStandIn;

/** Runs against stubs/jcfiles on loopback port 443; the pom's argLine maps the host and trusts its key. */
public class JcHttpFileSystemTest {

	/**
	 * Shared by every test, so effects on the server can be checked directly on disk.
	 */
	private static Path sRoot;
	private static HttpsServer sServer;

	@BeforeClass
	public static void startServer() throws Exception {
		sRoot = Files.createTempDirectory("jcfiles");
		Files.createDirectories(sRoot.resolve("docs"));
		Files.createDirectories(sRoot.resolve("work"));
		Files.write(sRoot.resolve("log.txt"), "hello".getBytes(StandardCharsets.UTF_8));
		Files.write(sRoot.resolve("docs/a.txt"), "inner".getBytes(StandardCharsets.UTF_8));
		// The server is started with the trust store named in the system property.
		sServer = FileRepositoryStandIn.start(sRoot, Paths.get(System.getProperty("javax.net.ssl.trustStore")));
	}

	@AfterClass
	public static void stopServer() {
		sServer.stop(0);
	}

	/**
	 * Each item becomes type, space, full name and semicolon; an empty list gives "".
	 */
	private static String names(ArrayList<JcHttpItem> pItems) {
		final StringBuilder sb = new StringBuilder();
		for (final JcHttpItem i : pItems) sb.append(i.getType()).append(' ').append(i.getFullName()).append(';');
		return sb.toString();
	}

	@Test
	public void listChildrenReadAndMain() throws Exception {
		final JcHttpFileSystem fs = new JcHttpFileSystem(JcHttpFileSystemRepository.CBSOFT_VBA);
		final ArrayList<JcHttpItem> files = fs.getFiles();
		// The expected string also fixes the order of the listing.
		assertEquals("DIR /docs;FILE /log.txt;DIR /work;", names(files));
		assertTrue(files.get(0).isDir() && files.get(1).isFile() && "log.txt".equals(files.get(1).getName()));
		assertEquals("FILE /docs/a.txt;", names(((JcHttpDir) files.get(0)).getChildren()));
		assertEquals("hello", JcUInputStream.readAllString(((JcHttpFile) files.get(1)).getInputStream()));

		// The demo copies the root's file to another root file with a log line appended, starting
		// with a CRLF.
		JcHttpFileSystem.main(new String[0]); // copies the root's file with a log line appended to fucklolz.txt
		final String copied = new String(Files.readAllBytes(sRoot.resolve("fucklolz.txt")), StandardCharsets.UTF_8);
		assertTrue(copied, copied.startsWith("hello\r\nNew Log Entry of "));
	}

	@Test
	public void uploadDeleteFileMakeAndDeleteFolder() throws Exception {
		final JcHttpFileSystem fs = new JcHttpFileSystem(JcHttpFileSystemRepository.CBSOFT_VBA);
		final JcHttpDir work = new JcHttpDir(fs, "/work", 0, 0);
		// A folder name with a space is created under /work and appears on disk.
		final JcHttpDir sub = work.createDir("my sub");
		assertEquals("/work/my sub", sub.getFullName());
		assertTrue(Files.isDirectory(sRoot.resolve("work/my sub")));

		final byte[] allBytes = new byte[512]; // every byte value, twice
		// Casting to byte wraps, so the 512 bytes run through all 256 values twice.
		for (int i = 0; i < allBytes.length; i++) allBytes[i] = (byte) i;
		final JcHttpFile up = new JcHttpFile(fs, "/work/my sub/up.bin", 0, 0);
		// The upload is checked only after try-with-resources has closed the stream.
		try (JcHttpFileMulipartUploadOutputstream os = up.getOutputStream()) {
			os.write(allBytes);
		}
		assertArrayEquals(allBytes, up.getInputStream().readAllBytes());
		final ArrayList<JcHttpItem> children = sub.getChildren();
		assertEquals("FILE /work/my sub/up.bin;", names(children));

		((JcHttpFile) children.get(0)).deleteFile();
		assertFalse(Files.exists(sRoot.resolve("work/my sub/up.bin")));
		// Deleting the emptied folder leaves /work with no children.
		sub.deleteDir();
		assertFalse(Files.exists(sRoot.resolve("work/my sub")));
		assertEquals("", names(work.getChildren()));
	}

	@Test
	public void refusedLogin() throws Exception {
		// The repository carries a wrong password, so each request below must fail.
		final JcHttpFileSystem fs = new JcHttpFileSystem(new JcHttpFileSystemRepository(JcHttpFileSystemServer.CBSOFT, "vbasvn", new JcHttpBasicAuth("PLACEHOLDER", "wrong")));
		try {
			new JcHttpFile(fs, "/log.txt", 0, 0).getInputStream();
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("401"));
		}
		try {
			new JcHttpDir(fs, "/docs", 0, 0).getChildren(); // a listing with the repository's own login
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("401"));
		}
		try {
			// The write or the close must fail with 401, and no file may appear on the server.
			try (JcHttpFileMulipartUploadOutputstream os = new JcHttpFile(fs, "/refused.txt", 0, 0).getOutputStream()) {
				os.write('x');
			}
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("401"));
		}
		assertFalse(Files.exists(sRoot.resolve("refused.txt")));
	}
}
