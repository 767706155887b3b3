package jc.lib.lang.variable;

/** Java integer types, BIGINT being java.math.BigInteger. */
public enum JcVariableType {
	BYTE, SHORT, INT, LONG, BIGINT
}
