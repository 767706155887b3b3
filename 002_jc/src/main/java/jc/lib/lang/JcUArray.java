package jc.lib.lang;

public class JcUArray {

	/**
	 * Throws ArrayIndexOutOfBoundsException when offset and length do not lie within the array.
	 * A null array is let through; its users check for null themselves.
	 */
	public static void ensureValidAccess(final byte[] pArray, final int pOffset, final int pLength) {
		if (pArray == null) return;
		if (pOffset < 0 || pLength < 0 || pOffset > pArray.length - pLength)
			throw new ArrayIndexOutOfBoundsException("Offset " + pOffset + " and length " + pLength + " do not fit array of length " + pArray.length + "!");
	}

}
