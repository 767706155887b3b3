/*
 * ArrayList that can be filled from varargs, copy its items into another collection and hand
 * itself out as a plain Collection without making a copy.
 */
package jc.lib.collection.list;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List of items in the order they were added.
 */
public class JcList<T> extends ArrayList<T> {

	private static final long serialVersionUID = -2208370473566838307L;

	@SafeVarargs
	public JcList(final T... pItems) {
		for (final T item : pItems) add(item);
	}

	public void copyTo(final Collection<? super T> pTarget) {
		pTarget.addAll(this);
	}

	public Collection<T> getCollectionAdapter() {
		return this;
	}

}
