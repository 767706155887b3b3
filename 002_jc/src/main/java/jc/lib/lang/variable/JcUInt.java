package jc.lib.lang.variable;

public class JcUInt {


	public static int parse(final String pString) {
		return Integer.parseInt(pString);
	}
	
	/**
	 * Note: If the string is not successfully resolved, return the given default value. (instead of throwing an exception)
	 */
	public static int parse(final String pString, final int pDefault) {
		// Null, blank or out-of-range text all fall back to the default.
		try {
			return Integer.parseInt(pString);
		} catch (final Exception e) {
			return pDefault;
		}
	}
	/**
	 * Only null maps to null; malformed text still throws NumberFormatException.
	 */
	public static Integer parseR(final String pString) {
		if ( pString == null )		return null;
		return parse(pString);
	}
	
	
}
