package jc.lib.math;

public class JcUMath {

	/**
	 * Clamps pValue to pMin .. pMax-1, so the result is always a valid index for an array of
	 * length pMax (pMax must be greater than pMin).
	 */
	public static int toRange(final int pValue, final int pMin, final int pMax) {
		if (pValue < pMin) return pMin;
		if (pValue >= pMax) return pMax - 1;
		return pValue;
	}

}
