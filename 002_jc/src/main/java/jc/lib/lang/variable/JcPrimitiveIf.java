/*
 * Lets an implementer expose and replace its primitive data as a string.
 */
package jc.lib.lang.variable;

public interface JcPrimitiveIf {
	String getPrimitiveData();
	void setPrimitiveData(final String s);
}
