package jc.lib.gui.panel.items.checked;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jc.lib.collection.list.JcList;

/**
 * Scrollable list of check boxes, one per item. A filter hides the items it does not match;
 * hidden items keep their checked state.
 */
public class JcCheckedItemListPanel<T> extends JScrollPane {

	private static final long serialVersionUID = -7425011374905722052L;

	private final JPanel				gPanItems	= new JPanel();
	private final ArrayList<T>			mItems		= new ArrayList<>();
	private final HashSet<T>			mSelected	= new HashSet<>();
	private final JcList<T>				mVisible	= new JcList<>();
	private String						mFilter		= "";
	private boolean						mIgnoreCase	= true;

	public JcCheckedItemListPanel() {
		gPanItems.setLayout(new BoxLayout(gPanItems, BoxLayout.Y_AXIS));
		setViewportView(gPanItems);
	}

	public void setListData(final Iterable<T> pItems) {
		mItems.clear();
		for (final T item : pItems) mItems.add(item);
		updateItems();
	}

	/** Replaces the selection; items that are not in the list are left out. */
	public void setSelectedItems(final Iterable<T> pItems) {
		mSelected.clear();
		for (final T item : pItems) {
			if (mItems.contains(item)) mSelected.add(item);
		}
		updateItems();
	}

	/** The checked items in list order, hidden ones included. */
	public JcList<T> getSelectedItems() {
		final JcList<T> ret = new JcList<>();
		for (final T item : mItems) {
			if (mSelected.contains(item)) ret.add(item);
		}
		return ret;
	}

	/** The items the filter lets through, in the order they are shown. */
	public JcList<T> getVisibleItems() {
		final JcList<T> ret = new JcList<>();
		mVisible.copyTo(ret);
		return ret;
	}

	/**
	 * Shows only the items whose text contains the filter; those whose text starts with it come
	 * first. An empty filter shows all items.
	 */
	public void setFilter_JcPriorityFilter(final String pFilter, final boolean pIgnoreCase) {
		mFilter = pFilter;
		mIgnoreCase = pIgnoreCase;
		updateItems();
	}

	private void updateItems() {
		final String filter = mIgnoreCase ? mFilter.toLowerCase() : mFilter;
		final JcList<T> starting = new JcList<>(), containing = new JcList<>();
		for (final T item : mItems) {
			final String text = mIgnoreCase ? String.valueOf(item).toLowerCase() : String.valueOf(item);
			if (text.startsWith(filter)) starting.add(item);
			else if (text.contains(filter)) containing.add(item);
		}
		mVisible.clear();
		mVisible.addAll(starting);
		mVisible.addAll(containing);

		gPanItems.removeAll();
		for (final T item : mVisible) {
			final JCheckBox box = new JCheckBox(String.valueOf(item), mSelected.contains(item));
			box.addActionListener(e -> {
				if (box.isSelected()) mSelected.add(item);
				else mSelected.remove(item);
			});
			gPanItems.add(box);
		}
		gPanItems.revalidate();
		gPanItems.repaint();
	}

}
