/*
 * Parses decimal text into longs; parseR returns null for null input instead of throwing.
 */
package jc.lib.lang.variable;

public class JcULong {


	public static long parse(final String pString) {
		return Long.parseLong(pString);
	}
	
	public static Long parseR(final String pString) {
		if ( pString == null )		return null;
		return parse(pString);
	}
	
	
}
