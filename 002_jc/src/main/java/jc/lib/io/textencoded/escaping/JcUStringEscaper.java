package jc.lib.io.textencoded.escaping;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class JcUStringEscaper {

	/**
	 * Percent-encodes the UTF-8 bytes of the text for use in a URL; spaces become "%20", and "/"
	 * becomes "%2F" like every other reserved character.
	 */
	public static String escapeHTTP(String pText) {
		return URLEncoder.encode(pText, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
