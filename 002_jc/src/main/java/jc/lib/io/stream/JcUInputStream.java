package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;

import jc.lib.io.encoding.JcEEncoding;

public class JcUInputStream {

	/** Reads the stream to its end, closes it, and decodes the bytes with JcEEncoding.DEFAULT. */
	public static String readAllString(final InputStream pIn) throws IOException {
		try (InputStream in = pIn) {
			return new String(in.readAllBytes(), JcEEncoding.DEFAULT.to());
		}
	}

}
