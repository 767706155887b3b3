/*
 * Links each native integer type to a Java variable type; each unsigned type shares its Java type
 * with the next larger signed type, e.g. UINT8 and INT16 both give SHORT.
 */
package jc.lib.lang.variable;

public enum JcNativeVariableType {
	/**
	 * Has no Java counterpart, so getJavaPendant returns null for it.
	 */
	$INVALID$(null),
	INT8( 	JcVariableType.BYTE),
	UINT8(	JcVariableType.SHORT),
	INT16(	JcVariableType.SHORT),
	UINT16(	JcVariableType.INT),
	INT32(	JcVariableType.INT),
	UINT32(	JcVariableType.LONG),
	INT64(	JcVariableType.LONG),
	UINT64(	JcVariableType.BIGINT);

	private final JcVariableType mJavaPendant;

	private JcNativeVariableType(final JcVariableType pJavaPendant) {
		mJavaPendant=pJavaPendant;
	}

	public JcVariableType getJavaPendant() {
		return mJavaPendant;
	}

}
