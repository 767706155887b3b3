/*
 * Null-tolerant object checks; isValid is true for any non-null object.
 */
package jc.lib.lang;

import java.util.Objects;

public class JcUObject {

	public static boolean isValid(final Object pObject) {
		return pObject != null;
	}

	/** Null-safe; two nulls are equal. */
	public static boolean equals(final Object pObject1, final Object pObject2) {
		return Objects.equals(pObject1, pObject2);
	}

}
