package jc.lib.io.bytes.buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class JcStreamReader {

	/**
	 * Reads one line from System.in byte by byte (so nothing past the line is consumed) and returns
	 * it without its line break; returns null at the end of the input when nothing was read.
	 */
	public static String readLine_simple() {
		try {
			final ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = System.in.read()) != -1 && b != '\n') {
				if (b != '\r') line.write(b);
			}
			if (b == -1 && line.size() == 0) return null;
			return line.toString();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
