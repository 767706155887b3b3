/*
 * A JList backed by its own DefaultListModel subclass: callers fill it through getBackingList and
 * select or read items by value rather than by index.
 */
package jc.lib.gui.panel.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * JList whose items are held in its backing list.
 */
public class JcCList<T> extends JList<T> {

	private static final long serialVersionUID = 4488253934734985325L;

	public static class JcCListModel<T> extends DefaultListModel<T> {
		private static final long serialVersionUID = 3054651862624186127L;

		public void addItems(final Collection<? extends T> pItems) {
			addAll(pItems);
		}
	}

	/**
	 * Set as the list's model by the constructor.
	 */
	private final JcCListModel<T> mBackingList = new JcCListModel<>();

	public JcCList() {
		setModel(mBackingList);
	}

	public JcCListModel<T> getBackingList() {
		return mBackingList;
	}

	public void setSelectedItem(final T pItem) {
		// true also scrolls the list to the item.
		setSelectedValue(pItem, true);
	}

	/** Items that are not in the list are left out. */
	public void setSelectedItems(final Iterable<T> pItems) {
		final ArrayList<Integer> indices = new ArrayList<>();
		for (final T item : pItems) {
			final int index = mBackingList.indexOf(item);
			// indexOf matches by equals; items not found give -1 and are skipped.
			if (index > -1) indices.add(Integer.valueOf(index));
		}
		// These indices replace the whole selection; if none were found, it clears the selection.
		setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
	}

	public T getSelectedItem() {
		return getSelectedValue();
	}

	public List<T> getSelectedItems() {
		return getSelectedValuesList();
	}

}
