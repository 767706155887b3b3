package jc.lib.io.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text encodings; DEFAULT is the library's own default (UTF-8), not the platform one.
 */
public enum JcEEncoding {
	DEFAULT(StandardCharsets.UTF_8),
	UTF_8(StandardCharsets.UTF_8);

	private final Charset mCharset;

	private JcEEncoding(final Charset pCharset) {
		mCharset = pCharset;
	}

	public Charset to() {
		return mCharset;
	}
}
