/*
 * Exercises ServerManager and HTTPTools against an LfisServer started on a free loopback port with
 * a fixed user and password. Each test gets its manager from GetInstance, which fails at once when
 * the login is refused. Requests then send JSON bodies or serialized Java objects and read the
 * replies back, and server error replies surface as RuntimeException messages that start with the
 * error code. The HTTPS test swaps the JVM-wide default socket factory and restores it in finally.
 */
package com.elridor.LFISFaceMatching.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import lfis.LfisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ServerManager and HTTPTools against the LFIS stand-in (stubs/lfis) on a free loopback port. */
public class ServerManagerTest {

    private static final String USER = "operator";
    private static final String PASSWORD = "pa:ss"; // a colon, which GetRequest's header split must keep
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static LfisServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The false flag gives plain HTTP, which matches
        // the http links that url() builds; the HTTPS test passes true.
        server = LfisServer.start(0, USER, PASSWORD, false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // GetInstance keeps one manager per key for the whole JVM, so each test uses its own uniqueID.
    private static ServerManager manager(String uniqueID) {
        return ServerManager.GetInstance(false, "127.0.0.1", server.getPort(), USER, PASSWORD, uniqueID);
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    private static byte[] body(HttpURLConnection connection) throws IOException {
        // HttpURLConnection sends the request and waits for the reply only when it is read, so
        // tests call body() even when they ignore the answer. Try-with-resources closes the
        // stream.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void tokenOnCreationOpensPutThenGet() throws IOException {
        ServerManager manager = manager("put-get");
        // A second call with the same key returns the very same instance.
        assertSame(manager, manager("put-get"));
        Map<String, Object> person = Map.of("name", "Ann", "age", 7);
        body(manager.PutRequest(url("persons/1"), person));
        // The map survives a JSON round trip: the server stores what PUT sent, and GET returns it.
        assertEquals(person, MAPPER.readValue(body(manager.GetRequest(url("persons/1"), null)), Map.class));
    }

    @Test
    public void refusedLoginIsReported() {
        // A wrong password makes GetInstance itself throw. The message joins the server's error
        // code and its text.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> ServerManager.GetInstance(false, "127.0.0.1", server.getPort(), USER, "wrong", "refused"));
        assertEquals("Internal error: AUTH_FAILED, message: Wrong user name or password", e.getMessage());
    }

    @Test
    public void postPostStreamAndDelete() throws Exception {
        ServerManager manager = manager("post");
        Map<String, Object> query = Map.of("threshold", 0.75);
        assertEquals(query, MAPPER.readValue(body(manager.PostRequest(url("search"), query)), Map.class));

        ArrayList<String> gallery = new ArrayList<>(Arrays.asList("a", "b"));
        // PostStreamRequest sends the list as a serialized Java object, so reading the GET reply
        // through ObjectInputStream gives back an equal list.
        body(manager.PostStreamRequest(url("gallery"), gallery));
        try (ObjectInputStream in = new ObjectInputStream(manager.GetRequest(url("gallery"), null).getInputStream())) {
            assertEquals(gallery, in.readObject());
        }

        // DELETE answers with the body it removed, and a later GET of the same path fails with
        // NOT_FOUND.
        assertEquals(query, MAPPER.readValue(body(manager.DeleteRequest(url("search"))), Map.class));
        RuntimeException e = assertThrows(RuntimeException.class, () -> manager.GetRequest(url("search"), null));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Internal error: NOT_FOUND"));
    }

    @Test
    public void requestAfterDeleteTokenRefusedUntilUpdateToken() throws IOException {
        ServerManager manager = manager("delete-token");
        body(manager.PutRequest(url("cameras/3"), Map.of("on", true)));
        // After DeleteToken, requests are refused with TOKEN_INVALID until UpdateToken gets a new
        // token. The stored camera value survives in between.
        manager.DeleteToken();
        RuntimeException e = assertThrows(RuntimeException.class, () -> manager.GetRequest(url("cameras/3"), null));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Internal error: TOKEN_INVALID"));
        manager.UpdateToken();
        assertEquals("{\"on\":true}", new String(body(manager.GetRequest(url("cameras/3"), null))));
    }

    @Test
    public void httpsTrustsTheJvmTrustStoreAndChecksTheHostName() throws Exception {
        LfisServer httpsServer = LfisServer.start(0, USER, PASSWORD, true);
        // Kept so finally can restore it, because setDefaultSSLSocketFactory affects every later
        // HTTPS connection in this JVM.
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            String url = "https://127.0.0.1:" + httpsServer.getPort() + "/persons/2";
            // its self-signed key is in no trust store yet
            HttpURLConnection untrusted = HTTPTools.createConnection(url, "GET", null);
            // The handshake fails with a PKIX path error because the server's self-signed
            // certificate is in no trust store.
            assertTrue(assertThrows(SSLHandshakeException.class, untrusted::getResponseCode).getMessage().contains("PKIX"));

            // An in-memory PKCS12 store that holds only the server's certificate becomes the trust
            // source of a fresh TLS context, which is then made the default.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("lfis", httpsServer.getCertificate());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            // trusted, but issued for 127.0.0.1: reached by another name it is refused
            HttpURLConnection otherName = HTTPTools.createConnection(url.replace("127.0.0.1", "localhost"), "GET", null);
            assertTrue(assertThrows(SSLHandshakeException.class, otherName::getResponseCode).getMessage().contains("localhost"));

            // With the certificate trusted and the host name matching, a manager over HTTPS logs
            // in, and its PUT and GET round trip a JSON string.
            ServerManager manager = ServerManager.GetInstance(true, "127.0.0.1", httpsServer.getPort(), USER, PASSWORD, "tls");
            body(manager.PutRequest(url, "Bob"));
            assertEquals("\"Bob\"", new String(body(manager.GetRequest(url, null))));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
            httpsServer.stop();
        }
    }
}
