/*
 * Parses text into doubles and compares doubles within a tolerance.
 */
package jc.lib.lang.variable;

public class JcUDouble {
	
	/**
	 * This field is not final, so changing it affects every later two-argument equalsThr call.
	 */
	public static double DEFAULT_EQUALS_THRESHOLD = 0.000001;

	public static double parse(final String pString) {
		return Double.parseDouble(pString);
	}
	
	public static Double parseR(final String pString) {
		if ( pString == null )		return null;
		return parse(pString);
	}
	
	
	public static boolean equalsThr(final double pValue1, final double pValue2, final double pThreshold) {
		// The test is strict, so 1.0 and 1.5 with threshold 0.5 count as unequal, and any NaN
		// gives false.
		if ( Math.abs(pValue2 - pValue1) < pThreshold )		return true;
		return false;
	}
	
	
	/**
	 * Compares the two values using DEFAULT_EQUALS_THRESHOLD as tolerance.
	 */
	public static boolean equalsThr(final double pValue1, final double pValue2) {
		return equalsThr(pValue1, pValue2, DEFAULT_EQUALS_THRESHOLD);
	}


}
