/*
 * Starts a loopback HTTP server answering four paths and checks JcUUrlConnection against it. The
 * paths give a Latin-1 charset header, no charset, a lowercase UTF-8 charset, and an echo of the
 * Authorization header. The checks cover how a charset is picked from the header, from a fallback
 * or from a default, and how basic auth credentials are sent.
 */
package jc.lib.io.textencoded.http;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import jc.lib.io.encoding.JcEEncoding;

public class JcUUrlConnectionTest {

	@Test
	public void charsetDownloadAndBasicAuth() throws Exception {
		// Port 0 lets the system choose a free port, read back below to build the base URL.
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			final String path = ex.getRequestURI().getPath();
			final byte[] body;
			if (path.equals("/latin")) {
				// The parameter name uses a capital C; the expected encoding shows it is still
				// found.
				ex.getResponseHeaders().set("Content-Type", "text/plain; Charset=ISO-8859-1");
				body = "Gr\u00fc\u00dfe".getBytes(StandardCharsets.ISO_8859_1);
			} else if (path.equals("/auth")) {
				// String.valueOf turns a missing header into the text "null" instead of failing.
				body = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8);
			} else {
				ex.getResponseHeaders().set("Content-Type", path.equals("/lower") ? "text/plain; charset=utf-8" : "text/plain");
				body = "Gr\u00fc\u00dfe".getBytes(StandardCharsets.UTF_8);
			}
			// The exact body length is sent as the content length.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(body); }
		});
		server.start();
		try {
			final String base = "http://127.0.0.1:" + server.getAddress().getPort();

			URLConnection c = new URL(base + "/latin").openConnection();
			assertEquals("ISO-8859-1", JcUUrlConnection.getEncoding(c));
			// The header's charset wins over the UTF-8 fallback.
			assertEquals(StandardCharsets.ISO_8859_1, JcUUrlConnection.getEncoding(c, StandardCharsets.UTF_8));
			assertEquals("Gr\u00fc\u00dfe", JcUUrlConnection.downloadString(c));

			c = new URL(base + "/utf").openConnection();
			// With no charset in the header, the lookup gives null, or the fallback when one is
			// passed.
			assertNull(JcUUrlConnection.getEncoding(c));
			assertEquals("fallback", JcUUrlConnection.getEncoding(c, "fallback"));
			assertEquals(JcEEncoding.UTF_8, JcUUrlConnection.getEncoding(c, JcEEncoding.UTF_8));
			assertEquals("Gr\u00fc\u00dfe", JcUUrlConnection.downloadString(c, JcEEncoding.DEFAULT));
			c = new URL(base + "/utf").openConnection();
			// Decoding UTF-8 bytes as ISO-8859-1 turns ü (bytes C3 BC) and ß (C3 9F) into two
			// characters each.
			assertEquals("Gr\u00c3\u00bc\u00c3\u009fe", JcUUrlConnection.downloadString(c, StandardCharsets.ISO_8859_1));
			c = new URL(base + "/utf").openConnection();
			assertEquals("Gr\u00fc\u00dfe", JcUUrlConnection.downloadString(c)); // no charset at all: library default

			c = new URL(base + "/lower").openConnection();
			assertEquals("Gr\u00fc\u00dfe", JcUUrlConnection.downloadString(c, JcEEncoding.DEFAULT));

			c = new URL(base + "/auth").openConnection();
			// The colon inside the password is kept. The credentials are joined as user:password,
			// encoded as UTF-8 and then Base64, which the server echoes back.
			JcUUrlConnection.applyBasicAuth(c, "user", "p\u00e4ss:1".toCharArray());
			final String expected = "Basic " + Base64.getEncoder().encodeToString("user:p\u00e4ss:1".getBytes(StandardCharsets.UTF_8));
			assertEquals(expected, new String(JcUUrlConnection.downloadData(c), StandardCharsets.UTF_8));
		} finally {
			// Stops the server with no delay, even when an assertion failed.
			server.stop(0);
		}
	}
}
