package jc.lib.lang.variable;

public class JcUNumber {


	/**
	 * Compares two numbers of possibly different types by their double values.
	 */
	public static <T extends Number, U extends Number> int compareTo(final T pValue1, final U pValue2, final boolean pNullsFirst) {
		if ( pValue1 == null && pValue2 == null )			return 0;

		// With pNullsFirst set, a null value sorts before a non-null one.
		if ( pValue1 != null && pValue2 == null )			return pNullsFirst ? +1 : -1;
		else if ( pValue1 == null && pValue2 != null )		return pNullsFirst ? -1 : +1;

		// Converting to double can lose precision for large longs, so nearby values may compare as
		// 0.
		if ( pValue1.doubleValue() > pValue2.doubleValue() )		return  1;
		if ( pValue1.doubleValue() < pValue2.doubleValue() )		return -1;
		return 0;
	}

}
