/*
 * Reads the charset from a URLConnection's Content-Type header and downloads the response body as
 * raw bytes or as a decoded string. The header-parsing getEncoding overload sits under the others,
 * which fall back to a caller default when it yields nothing valid and turn the name into a
 * Charset or a JcEEncoding. Each downloadString reads the whole body through downloadData first
 * and only then resolves the encoding to decode it. applyBasicAuth only sets a request header, so
 * it must run before the connection is opened.
 */
package jc.lib.io.textencoded.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import jc.lib.io.bytes.buffer.JcByteBuffer;
import jc.lib.io.encoding.JcEEncoding;
import jc.lib.io.stream.JcUStream;
import jc.lib.lang.string.JcUString;

public class JcUUrlConnection {
	/**
	 * Returns the charset parameter of the Content-Type header as written, without the quotes of a
	 * quoted value, or null when there is no header or no charset parameter.
	 */
	public static String getEncoding(URLConnection pUrlConnection) {
		final String contentType = pUrlConnection.getContentType(); // example: text/html;charset=ISO-8859-1
        if (contentType == null) {
        	return null;
        }
        
        // Case-insensitive quick test that skips splitting when no charset is present; for
        // "text/html; Charset=\"UTF-8\"" it passes, the loop trims " Charset=\"UTF-8\"", matches
        // the lowercased prefix and returns UTF-8 without the quotes.
        if (!contentType.toLowerCase().contains("charset=")) {
        	return null;
        }
        
        final String[] params = contentType.split(";");
        for (final String param : params) {
        	final String sparam = param.trim();
        	if (sparam.toLowerCase().startsWith("charset=")) {
        		// Limit 2 splits only at the first '=', so an '=' inside the value stays part of
        		// it.
        		final String[] args = sparam.split("=", 2);
        		if (args.length >= 2) {
        			return args[1].replace("\"", "");
        		}
        	}
        }
        
        return null;
	}
	
	public static String getEncoding(URLConnection pUrlConnection, String pDefaultEncoding) {
		final String ret = getEncoding(pUrlConnection);
		// A name that JcUString.isValid rejects counts as absent and the default wins.
		if (JcUString.isValid(ret)) {
			return ret;
		}
		return pDefaultEncoding;
	}
	
	public static Charset getEncoding(URLConnection pUrlConnection, Charset pDefaultEncoding) {
		final String ret = getEncoding(pUrlConnection);
		if (JcUString.isValid(ret)) {
			// Charset.forName throws for an illegal or unsupported name, so an odd header value
			// fails here instead of falling back to the default.
			return Charset.forName(ret);
		}
		return pDefaultEncoding;
	}
	
	/**
	 * The result must match a JcEEncoding constant name, in any case and with '-' for '_' (a header
	 * charset "utf-8" gives UTF_8), or valueOf throws.
	 */
	public static JcEEncoding getEncoding(URLConnection pUrlConnection, JcEEncoding pDefaultEncoding) {
		return JcEEncoding.valueOf(getEncoding(pUrlConnection, pDefaultEncoding.name()).toUpperCase().replace('-', '_'));
	}
	
	public static byte[] downloadData(URLConnection pUrlConnection) throws IOException {
		// Both try-with-resources blocks close the stream and the buffer; getAllData runs before
		// the buffer closes.
		try (InputStream is = pUrlConnection.getInputStream()){
			try (JcByteBuffer bb = new JcByteBuffer()) {
				JcUStream.runTransfer(is, bb.getOutputStream());
				return bb.getAllData();
			}
		}
	}
    public static String downloadString(URLConnection pUrlConnection, Charset pDefaultEncoding) throws IOException {
    	// Java evaluates arguments left to right, so the body is fully downloaded before the
    	// header is consulted.
    	return JcUString.fromBytes(downloadData(pUrlConnection), getEncoding(pUrlConnection, pDefaultEncoding));
    }
    public static String downloadString(URLConnection pUrlConnection, JcEEncoding pDefaultEncoding) throws IOException {
    	return JcUString.fromBytes(downloadData(pUrlConnection), getEncoding(pUrlConnection, pDefaultEncoding));
    }
    public static String downloadString(URLConnection pUrlConnection, String pDefaultEncoding) throws IOException {
    	return JcUString.fromBytes(downloadData(pUrlConnection), getEncoding(pUrlConnection, pDefaultEncoding));
    }
    
    public static String downloadString(URLConnection pUrlConnection) throws IOException {
        // The cast picks the String overload, so null is the default when the header has no
        // charset.
        return downloadString(pUrlConnection, (String)null);
    }

	public static void applyBasicAuth(URLConnection pConnection, String pUsername, char[] pPassword) {
        // Joins the credentials as "user:password", encodes them as UTF-8 and Base64 for the HTTP
        // Basic scheme.
        String encoded = Base64.getEncoder()
                .encodeToString((pUsername + ":" + new String(pPassword)).getBytes(StandardCharsets.UTF_8));
        pConnection.setRequestProperty("Authorization", "Basic " + encoded);
	}
}
