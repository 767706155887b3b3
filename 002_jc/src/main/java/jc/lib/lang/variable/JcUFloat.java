package jc.lib.lang.variable;

public class JcUFloat {
	
	/**
	 * Public and mutable, shared by all two-argument equalsThr calls.
	 */
	public static float DEFAULT_EQUALS_THRESHOLD = 0.001f;

	public static float parse(final String pString) {
		return Float.parseFloat(pString);
	}
	
	/**
	 * Note: If the string is not successfully resolved, return the given default value. (instead of throwing an exception)
	 */
	public static float parse(final String pString, final float pDefault) {
		// Null input also yields the default, since parseFloat throws on null.
		try {
			return Float.parseFloat(pString);
		} catch (final Exception ex) {
			return pDefault;
		}
	}
	
	/**
	 * Unlike the other parseR methods, malformed text also returns null instead of throwing.
	 */
	public static Float parseR(final String pString) {
		if ( pString == null )		return null;
		try {
			return parse(pString);
		} catch (final Exception ex) {
			return null;
		}
	}
	
	
	public static boolean equalsThr(final float pValue1, final float pValue2, final float pThreshold) {
		// Strict comparison: with threshold 0.001, values differing by exactly 0.001 are not
		// equal.
		if ( Math.abs(pValue2 - pValue1)  < pThreshold )		return true;
		return false;
	}
	
	
	/**
	 * Compares the two values using DEFAULT_EQUALS_THRESHOLD as tolerance.
	 */
	public static boolean equalsThr(final float pValue1, final float pValue2) {
		return JcUFloat.equalsThr(pValue1, pValue2, DEFAULT_EQUALS_THRESHOLD);
	}


}
