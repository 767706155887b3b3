/*
 * Parses text into booleans from a fixed set of digits and English and German words, giving a
 * default or null instead of throwing.
 */
package jc.lib.lang.variable;

import java.util.Objects;

public class JcUBool {

	
	/**
	 * Note: If the string is not successfully resolved, return the given default value. (instead of throwing an exception)
	 */
	public static boolean parse(final String pString, final boolean pDefault) {
		// parseR yields null both for null input and for unrecognised text, and either case falls
		// back to the default.
		final Boolean b = parseR(pString);
		return b == null ? pDefault : b.booleanValue();
	}
	
	public static boolean parse(final String pString) {
		// Unrecognised or null text gives false.
		return parse(pString, false);
	}
	
	
	public static Boolean parseR(final String pString) {
		if ( pString == null )						return null;
		// Lower-casing makes matching case-insensitive, so "TRUE" and "Ja" are accepted, but
		// spaces are not trimmed, so " 1" gives null.
		final String lc = pString.toLowerCase();
		if ( Objects.equals(lc, "1")        )		return Boolean.TRUE;
		if ( Objects.equals(lc, "0")        )		return Boolean.FALSE;
		if ( Objects.equals(lc, "true")     )		return Boolean.TRUE;
		if ( Objects.equals(lc, "false")    )		return Boolean.FALSE;
		if ( Objects.equals(lc, "yes")      )		return Boolean.TRUE;
		if ( Objects.equals(lc, "no")       )		return Boolean.FALSE;
		if ( Objects.equals(lc, "wahr")     )		return Boolean.TRUE;
		if ( Objects.equals(lc, "falsch")   )		return Boolean.FALSE;
		if ( Objects.equals(lc, "ja")       )		return Boolean.TRUE;
		if ( Objects.equals(lc, "nein")     )		return Boolean.FALSE;
		return null;
	}
	
	
	public static boolean isTrue(final Object pObject) {
		if(pObject == null)		return false;
		// This is an unboxing cast, so a non-null object that is not a Boolean throws
		// ClassCastException.
		return (boolean) pObject;
	}
	
}
