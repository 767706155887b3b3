package jc.lib.lang.string;

import java.nio.charset.Charset;

import jc.lib.io.encoding.JcEEncoding;

public class JcUString {

	/** True for a string that is neither null nor empty. */
	public static boolean isValid(final String pString) {
		return pString != null && !pString.isEmpty();
	}

	/** Splits at \r\n, \n or \r; empty lines are kept, trailing empty lines are dropped. */
	public static String[] toLines(final String pText) {
		return pText.split("\r\n|\n|\r");
	}

	/** Turns \r\n and lone \r into \n. */
	public static String toNLineBreak(final String pText) {
		return pText.replace("\r\n", "\n").replace('\r', '\n');
	}

	/**
	 * Returns the index of the pCount-th occurrence of pFind, counted from the end of pText
	 * (1 is the last occurrence), or -1 when pFind occurs fewer times.
	 */
	public static int lastIndexOf(final String pText, final String pFind, final int pCount) {
		int pos = pText.length();
		for (int i = 0; i < pCount; i++) {
			pos = pText.lastIndexOf(pFind, pos - 1);
			if (pos < 0) return -1;
		}
		return pos;
	}

	/** A null encoding decodes with JcEEncoding.DEFAULT. */
	public static String fromBytes(final byte[] pBytes, final Charset pEncoding) {
		return new String(pBytes, pEncoding == null ? JcEEncoding.DEFAULT.to() : pEncoding);
	}
	/** A null encoding name decodes with JcEEncoding.DEFAULT. */
	public static String fromBytes(final byte[] pBytes, final String pEncoding) {
		return fromBytes(pBytes, pEncoding == null ? null : Charset.forName(pEncoding));
	}
	public static String fromBytes(final byte[] pBytes, final JcEEncoding pEncoding) {
		return fromBytes(pBytes, pEncoding == null ? null : pEncoding.to());
	}

}
