/*
 * Parses decimal text into bytes; parseR returns null for null input instead of throwing.
 */
package jc.lib.lang.variable;

public class JcUByte {

	public static byte parse(final String pString) {
		return Byte.parseByte(pString);
	}
	
	public static Byte parseR(final String pString) {
		if ( pString == null )		return null;
		return parse(pString);
	}
	
	
}
