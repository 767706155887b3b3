package jc.lib.lang.variable;

import jc.lib.lang.JcULambda.JcLambda_T;

/**
 * Value made on first use: getValue runs the init lambda, which is handed this object and stores
 * the value with setValue. While the value is still null, every getValue runs the lambda again.
 */
public class JcLazyInit<T> {

	private final JcLambda_T<JcLazyInit<T>>	mInitLambda;
	private T								mValue	= null;

	public JcLazyInit(final JcLambda_T<JcLazyInit<T>> pInitLambda) {
		mInitLambda = pInitLambda;
	}

	public synchronized T getValue() {
		if (mValue == null) mInitLambda.run(this);
		return mValue;
	}

	public synchronized void setValue(final T pValue) {
		mValue = pValue;
	}

}
