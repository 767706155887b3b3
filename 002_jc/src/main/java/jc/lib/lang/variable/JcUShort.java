/*
 * Parses decimal text into shorts; out-of-range text such as "40000" throws NumberFormatException.
 */
package jc.lib.lang.variable;

public class JcUShort {
	
	public static short parse(final String pString) {
		return Short.parseShort(pString);
	}

	public static Short parseR(final String pString) {
		if ( pString == null )		return null;
		return parse(pString);
	}
	
}
