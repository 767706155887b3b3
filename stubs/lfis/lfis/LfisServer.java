/*
 * Stand-in of the LFIS server that com.elridor.LFISFaceMatching.utils.ServerManager talks to; the real
 * server can't be had. JDK HttpServer/HttpsServer only, bound to loopback; for https a self-signed key is
 * made at start with the JDK's keytool, for 127.0.0.1 only; clients trust it through its certificate
 * ({@link #getCertificate()}, or the trust store that main writes).
 *
 * GET    /authenticationsrv/user/token?userName=..  (header password)  issues a hex token in UserToken
 *        to the user and password the server was started with; others are refused.
 * DELETE /authenticationsrv/user/token  (header UserToken)  ends that token.
 * Any other path needs a live UserToken: PUT/POST store the body sent to the path and return it,
 * GET returns what is stored there, DELETE removes it and returns it.
 * Every answer is HTTP 200 with ReturnCode SUCCESS, or a refusal with another ReturnCode plus the
 * DetailedErrorCode and ErrorMessage headers.
 *
 * Standalone: java stubs/lfis/lfis/LfisServer.java <port> <user> <password> http|https [trust store]
 * (https writes the certificate to the given PKCS12 trust store, password changeit).
 */
package lfis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LfisServer {

    private static final String TOKEN_PATH = "/authenticationsrv/user/token";

    private final String user;
    private final String password;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Stored> store = new ConcurrentHashMap<>();
    private Certificate certificate;

    private record Stored(String contentType, byte[] body) {
    }

    /** Starts the stand-in on loopback; port 0 takes a free port (see {@link #getPort()}). */
    public static LfisServer start(int port, String user, String password, boolean https) throws Exception {
        return new LfisServer(port, user, password, https);
    }

    private LfisServer(int port, String user, String password, boolean https) throws Exception {
        this.user = user;
        this.password = password;
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (https) {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The https key's self-signed certificate (null for http). */
    public Certificate getCertificate() {
        return certificate;
    }

    public void stop() {
        server.stop(0);
    }

    /** A fresh EC key and self-signed certificate from keytool, in a temporary PKCS12 store. */
    private SSLContext selfSignedContext() throws Exception {
        char[] pass = hex(new SecureRandom(), 8).toCharArray();
        Path dir = Files.createTempDirectory("lfis");
        Path file = dir.resolve("key.p12");
        try {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "lfis", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", new String(pass))
                    .redirectErrorStream(true).start();
            String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                keyStore.load(in, pass);
            }
            certificate = keyStore.getCertificate("lfis");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } finally {
            Files.deleteIfExists(file);
            Files.delete(dir);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String token = exchange.getRequestHeaders().getFirst("UserToken");

            if (TOKEN_PATH.equals(path) && "GET".equals(method)) {
                String name = query(exchange.getRequestURI().getRawQuery(), "userName");
                if (!user.equals(name) || !password.equals(exchange.getRequestHeaders().getFirst("password"))) {
                    refuse(exchange, "AUTH_FAILED", "Wrong user name or password");
                    return;
                }
                String issued = hex(random, 16);
                tokens.add(issued);
                exchange.getResponseHeaders().set("UserToken", issued);
                succeed(exchange, null);
            } else if (token == null || !tokens.contains(token)) {
                refuse(exchange, "TOKEN_INVALID", "Missing, ended or unknown user token");
            } else if (TOKEN_PATH.equals(path) && "DELETE".equals(method)) {
                tokens.remove(token);
                succeed(exchange, null);
            } else if ("PUT".equals(method) || "POST".equals(method)) {
                Stored stored = new Stored(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                store.put(path, stored);
                succeed(exchange, stored);
            } else if ("GET".equals(method) || "DELETE".equals(method)) {
                Stored stored = "GET".equals(method) ? store.get(path) : store.remove(path);
                if (stored == null) {
                    refuse(exchange, "NOT_FOUND", "Nothing stored at " + path);
                } else {
                    succeed(exchange, stored);
                }
            } else {
                refuse(exchange, "METHOD_NOT_SUPPORTED", "Method " + method + " not supported");
            }
        }
    }

    private static String hex(SecureRandom random, int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && name.equals(URLDecoder.decode(kv[0], StandardCharsets.UTF_8))) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void succeed(HttpExchange exchange, Stored stored) throws IOException {
        exchange.getResponseHeaders().set("ReturnCode", "SUCCESS");
        if (stored == null || stored.body().length == 0) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        if (stored.contentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", stored.contentType());
        }
        exchange.sendResponseHeaders(200, stored.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(stored.body());
        }
    }

    private static void refuse(HttpExchange exchange, String code, String message) throws IOException {
        exchange.getResponseHeaders().set("ReturnCode", "FAILURE");
        exchange.getResponseHeaders().set("DetailedErrorCode", code);
        exchange.getResponseHeaders().set("ErrorMessage", message);
        exchange.sendResponseHeaders(200, -1);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 4 || args.length > 5 || !args[3].matches("https?")) {
            System.err.println("usage: LfisServer <port> <user> <password> http|https [trust store]");
            System.exit(2);
        }
        LfisServer server = start(Integer.parseInt(args[0]), args[1], args[2], "https".equals(args[3]));
        if (args.length == 5 && server.getCertificate() != null) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("lfis", server.getCertificate());
            try (OutputStream out = Files.newOutputStream(Path.of(args[4]))) {
                trust.store(out, "changeit".toCharArray());
            }
        }
        System.out.println("LFIS stand-in on " + args[3] + "://127.0.0.1:" + server.getPort() + " for user " + args[1]);
    }
}
