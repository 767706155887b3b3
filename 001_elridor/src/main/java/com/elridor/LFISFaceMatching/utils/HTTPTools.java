/*
 * Builds HTTP or HTTPS requests from a URL, a method, optional headers and an optional body. The
 * body is written right away: byte arrays go out unchanged, and other objects go out as Jackson
 * JSON or, in the stream variant, as Java serialization. A caller then passes the connection to
 * checkResponse, which sends the request if it has not been sent yet. That method accepts only
 * status 200 together with a ReturnCode header equal to SUCCESS. The only shared state is the
 * static ObjectMapper.
 */
package com.elridor.LFISFaceMatching.utils;

import com.elridor.utils.IOUtility;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.json.JsonSanitizer;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;

public class HTTPTools {

    private HTTPTools() {
    }

    /**
     * createConnection sends this Content-Type for every non-null entity, byte arrays included.
     */
    private static final String DATA_FORMAT = "application/json";
    private static final String DATA_FORMAT_STREAM = "application/octet-stream";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String PUT = "PUT";
    private static final String DELETE = "DELETE";
    private static final String POST = "POST";
    private static final String GET = "GET";
    /**
     * checkResponse reads these three response headers. The last two only fill the error message.
     */
    private static final String RETURNCODE = "ReturnCode";
    private static final String DETAILEDERRCODE = "DetailedErrorCode";
    private static final String ERRORMESSAGE = "ErrorMessage";
    private static final String SUCCESS = "SUCCESS";
    private static final String HTTPS_PROTOCOL = "https";

    /**
     * All JSON bodies share this mapper. Jackson's ObjectMapper may be used by several threads at
     * once as long as it is not reconfigured, and nothing here reconfigures it.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Any status other than 200 throws, so 201 and 204 count as failures too. On 200, a ReturnCode
     * that is missing (null) or differs from SUCCESS, ignoring case, also throws. getResponseCode
     * sends the request if needed, so network failures show up here as IOException.
     */
    public static void checkResponse(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("Request Failed with Error code : " + connection.getResponseCode());
        } else {
            String ret = connection.getHeaderField(RETURNCODE);
            if (!SUCCESS.equalsIgnoreCase(ret)) {
                throw new RuntimeException(
                        String.format("Internal error: %s, message: %s", connection.getHeaderField(DETAILEDERRCODE),
                                connection.getHeaderField(ERRORMESSAGE)));
            }
        }
    }

    /**
     * Returns a connection whose body, if any, has already been written. Headers can no longer be
     * added after that, because HttpURLConnection refuses request properties once its output
     * stream is open.
     */
    public static HttpURLConnection createConnection(String url, String requestMethod, Object entity, Map<String, String> headers)
            throws IOException {

        URL restServiceURL = new URL(url);

        HttpURLConnection conn = null;
        // Lower-cases with a fixed English locale, so "HTTPS" also matches and locale-specific
        // case rules cannot change the comparison.
        if (restServiceURL.getProtocol().toLowerCase(Locale.ENGLISH).equals(HTTPS_PROTOCOL)) {

            // The JVM's trust store and host name check apply.
            conn = (HttpsURLConnection) restServiceURL
                    .openConnection();
        } else {

            conn = (HttpURLConnection) restServiceURL.openConnection();
        }

        // This must come before any stream is opened, because setRequestMethod fails once the
        // connection is connected.
        conn.setRequestMethod(requestMethod);

        if (headers != null) {
            // Map keys are unique, so each header name is added once.
            for (String name : headers.keySet()) {

                conn.addRequestProperty(name, headers.get(name));
            }
        }

        if (entity != null) {

            // Set after the caller's headers, so setRequestProperty replaces any Content-Type that
            // was passed in.
            conn.setRequestProperty(CONTENT_TYPE, DATA_FORMAT);
            conn.setDoOutput(true);

            if (entity instanceof byte[]) {
                conn.getOutputStream().write((byte[]) entity);
            } else {
                // getBytes() encodes the JSON text in the platform's default charset.
                conn.getOutputStream().write(mapper.writeValueAsString(entity).getBytes());
            }
        }

        return conn;
    }

    /**
     * The same request with no extra headers.
     */
    public static HttpURLConnection createConnection(String url, String requestMethod, Object entity)
            throws IOException {

        return createConnection(url, requestMethod, entity, null);

    }


    /**
     * Matches createConnection except that the Content-Type is application/octet-stream.
     * Non-byte-array entities are written with Java serialization, so they must be Serializable or
     * writeObject throws NotSerializableException.
     */
    public static HttpURLConnection createStreamConnection(String url, String requestMethod, Object entity, Map<String, String> headers)
            throws IOException {

        URL restServiceURL = new URL(url);

        HttpURLConnection conn = null;
        if (restServiceURL.getProtocol().toLowerCase(Locale.ENGLISH).equals(HTTPS_PROTOCOL)) {

            // The JVM's trust store and host name check apply.
            conn = (HttpsURLConnection) restServiceURL
                    .openConnection();
        } else {

            conn = (HttpURLConnection) restServiceURL.openConnection();
        }

        conn.setRequestMethod(requestMethod);

        if (headers != null) {
            for (String name : headers.keySet()) {

                conn.addRequestProperty(name, headers.get(name));
            }
        }

        if (entity != null) {

            conn.setRequestProperty(CONTENT_TYPE, DATA_FORMAT_STREAM);
            conn.setDoOutput(true);

            if (entity instanceof byte[]) {
                conn.getOutputStream().write((byte[]) entity);
            } else {
                // ObjectOutputStream writes its own stream header first, so the receiver must read
                // the body with an ObjectInputStream.
                ObjectOutputStream oos = new ObjectOutputStream(conn.getOutputStream());
                oos.writeObject(entity);
                IOUtility.closeOutputStream(oos);
            }
        }

        return conn;
    }


    /**
     * Reads the whole response body as text in the platform default charset. It then passes the
     * text through JsonSanitizer, which rewrites JSON-like input into well-formed JSON.
     */
    private static String checkInputStreamForJsonString(HttpURLConnection conn) throws IOException {

        String jsonStr = IOUtils.toString(conn.getInputStream(), Charset.defaultCharset());

        return JsonSanitizer.sanitize(jsonStr);
    }
}
