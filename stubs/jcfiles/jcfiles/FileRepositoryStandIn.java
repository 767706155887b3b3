/*
 * Serves a local folder over HTTPS on loopback port 443. start creates a fresh EC key pair with
 * the JDK's keytool, loads it, deletes the key file, writes the certificate to the given trust
 * store, and sends each request under the base path to handle. handle checks basic auth first. It
 * then reads or stores a file below the repository path, where a POST stores the body's first
 * multipart part, or runs a list, mkdir or delete command named by the path. Names leading out of
 * the root get 400, and any exception becomes a 500 reply.
 */
package jcfiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * STAND-IN of the PHP file repository that jc.lib's JcHttpFileSystem talks to
 * (https://files-one.example/vbasvn/), which can't be had here. It keeps the files in a local
 * folder and answers on loopback port 443 over https, with a self-signed key made at start:
 * <ul>
 * <li>sys_list.php?pDirName=D: one line per entry of folder D, "TYPE\tsize\tlastModifiedMs\tlocation"
 * (TYPE FILE or DIR, location from the repository root, starting with "/");</li>
 * <li>sys_mkdir.php?pDirName=D, sys_deleteDir.php?pDirName=D (empty folders only),
 * sys_deleteFile.php?pFileName=F;</li>
 * <li>repository/PATH: GET returns the file, POST stores the file part of a multipart/form-data body.</li>
 * </ul>
 * Every request needs basic auth with USER and PASSWORD, the placeholders JcHttpBasicAuth holds.
 * At start the certificate is written to a trust store (password TRUST_STORE_PASSWORD) for the
 * client's -Djavax.net.ssl.trustStore.
 *
 * Usage: java stubs/jcfiles/jcfiles/FileRepositoryStandIn.java DATA_FOLDER TRUST_STORE_FILE
 */
public class FileRepositoryStandIn {

	public static final String USER = "PLACEHOLDER";
	public static final String PASSWORD = "PLACEHOLDER";
	public static final String TRUST_STORE_PASSWORD = "changeit";
	public static final String HOST = "files-one.example";
	public static final String BASE = "/vbasvn/";
	public static final String REPOSITORY = BASE + "repository/";

	public static void main(String[] args) throws Exception {
		start(Paths.get(args[0]), Paths.get(args[1]));
		System.out.println("File repository stand-in serves " + Paths.get(args[0]).toAbsolutePath()
				+ " on https://" + HOST + BASE + " (loopback port 443); trust store " + args[1]);
	}

	/** Starts serving the folder pRoot; the caller stops the returned server. */
	public static HttpsServer start(Path pRoot, Path pTrustStore) throws Exception {
		final Path root = Files.createDirectories(pRoot).toRealPath();
		final char[] pass = TRUST_STORE_PASSWORD.toCharArray();
		final Path keyDir = Files.createTempDirectory("jcfiles-key");
		final Path keyStoreFile = keyDir.resolve("server.p12");
		final Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "30",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
				"-keystore", keyStoreFile.toString(), "-storepass", TRUST_STORE_PASSWORD, "-keypass", TRUST_STORE_PASSWORD)
				.redirectErrorStream(true).start();
		final String keytoolOut = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + keytoolOut);
		final KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStoreFile)) {
			keyStore.load(in, pass);
		}
		Files.delete(keyStoreFile);
		Files.delete(keyDir);

		final Certificate cert = keyStore.getCertificate("server");
		final KeyStore trustStore = KeyStore.getInstance("PKCS12");
		trustStore.load(null, null);
		trustStore.setCertificateEntry(HOST, cert);
		if (pTrustStore.toAbsolutePath().getParent() != null) Files.createDirectories(pTrustStore.toAbsolutePath().getParent());
		try (OutputStream out = Files.newOutputStream(pTrustStore)) {
			trustStore.store(out, pass);
		}

		final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, pass);
		final SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext(BASE, ex -> {
			try {
				handle(root, ex);
			} catch (Exception e) {
				reply(ex, 500, e.toString());
			} finally {
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(Path pRoot, HttpExchange pEx) throws IOException {
		final String expected = "Basic " + Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
		if (!expected.equals(pEx.getRequestHeaders().getFirst("Authorization"))) {
			pEx.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"vbasvn\"");
			reply(pEx, 401, "Login refused");
			return;
		}
		final String path = pEx.getRequestURI().getPath();
		final byte[] body = pEx.getRequestBody().readAllBytes();
		final Map<String, String> query = parseQuery(pEx.getRequestURI().getRawQuery());

		if (path.startsWith(REPOSITORY)) {
			final Path file = resolve(pRoot, path.substring(REPOSITORY.length()));
			if (file == null) { reply(pEx, 400, "Bad path"); return; }
			if ("GET".equals(pEx.getRequestMethod())) {
				if (!Files.isRegularFile(file)) { reply(pEx, 404, "No file " + path); return; }
				final byte[] data = Files.readAllBytes(file);
				pEx.getResponseHeaders().add("Content-Type", "application/octet-stream");
				pEx.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
				pEx.getResponseBody().write(data);
				return;
			}
			final byte[] data = filePart(pEx.getRequestHeaders().getFirst("Content-Type"), body);
			if (data == null) { reply(pEx, 400, "No multipart/form-data file part"); return; }
			if (!Files.isDirectory(file.getParent())) { reply(pEx, 404, "No folder for " + path); return; }
			Files.write(file, data);
			reply(pEx, 200, "Stored " + data.length + " bytes in " + location(pRoot, file));
			return;
		}

		final String command = path.substring(BASE.length());
		final String name = query.getOrDefault("sys_deleteFile.php".equals(command) ? "pFileName" : "pDirName", "");
		final Path target = resolve(pRoot, name);
		if (target == null) { reply(pEx, 400, "Bad path " + name); return; }
		try {
			switch (command) {
			case "sys_list.php":
				if (!Files.isDirectory(target)) { reply(pEx, 404, "No folder " + name); return; }
				final StringBuilder sb = new StringBuilder();
				try (Stream<Path> entries = Files.list(target)) {
					entries.sorted().forEach(p -> sb.append(Files.isDirectory(p) ? "DIR" : "FILE").append('\t')
							.append(p.toFile().length()).append('\t').append(p.toFile().lastModified()).append('\t')
							.append(location(pRoot, p)).append('\n'));
				}
				reply(pEx, 200, sb.toString());
				return;
			case "sys_mkdir.php":
				Files.createDirectory(target);
				reply(pEx, 200, "Created folder " + location(pRoot, target));
				return;
			case "sys_deleteDir.php":
				if (!Files.isDirectory(target) || target.equals(pRoot)) { reply(pEx, 404, "No folder " + name); return; }
				Files.delete(target);
				reply(pEx, 200, "Deleted folder " + location(pRoot, target));
				return;
			case "sys_deleteFile.php":
				if (!Files.isRegularFile(target)) { reply(pEx, 404, "No file " + name); return; }
				Files.delete(target);
				reply(pEx, 200, "Deleted file " + location(pRoot, target));
				return;
			default:
				reply(pEx, 404, "No command " + command);
			}
		} catch (java.nio.file.FileAlreadyExistsException e) {
			reply(pEx, 409, "Exists already: " + name);
		} catch (DirectoryNotEmptyException e) {
			reply(pEx, 409, "Folder not empty: " + name);
		} catch (NoSuchFileException e) {
			reply(pEx, 404, "No parent folder for " + name);
		}
	}

	/** The path below the root, or null if the name leads out of it. */
	private static Path resolve(Path pRoot, String pName) {
		final String rel = pName.startsWith("/") ? pName.substring(1) : pName;
		final Path p = pRoot.resolve(rel).normalize();
		return p.startsWith(pRoot) ? p : null;
	}

	private static String location(Path pRoot, Path pPath) {
		return "/" + pRoot.relativize(pPath).toString().replace('\\', '/');
	}

	/** The query's pairs, decoded as PHP does: "+" and "%20" are spaces. */
	private static Map<String, String> parseQuery(String pRawQuery) {
		final Map<String, String> ret = new HashMap<>();
		if (pRawQuery == null) return ret;
		for (final String pair : pRawQuery.split("&")) {
			final int eq = pair.indexOf('=');
			if (eq < 0) continue;
			ret.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return ret;
	}

	/** The content of the first part of a multipart/form-data body, or null. */
	private static byte[] filePart(String pContentType, byte[] pBody) {
		if (pContentType == null || !pContentType.startsWith("multipart/form-data")) return null;
		final int b = pContentType.indexOf("boundary=");
		if (b < 0) return null;
		final String delimiter = "--" + pContentType.substring(b + 9).trim();
		final String text = new String(pBody, StandardCharsets.ISO_8859_1); // one char per byte
		final int first = text.indexOf(delimiter);
		final int start = text.indexOf("\r\n\r\n", first) + 4;
		final int end = text.indexOf("\r\n" + delimiter, start);
		if (first < 0 || start < 4 || end < 0) return null;
		return Arrays.copyOfRange(pBody, start, end);
	}

	private static void reply(HttpExchange pEx, int pStatus, String pText) throws IOException {
		final byte[] data = pText.getBytes(StandardCharsets.UTF_8);
		pEx.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
		pEx.sendResponseHeaders(pStatus, data.length == 0 ? -1 : data.length);
		if (data.length > 0) pEx.getResponseBody().write(data);
	}
}
