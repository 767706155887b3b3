/*
 * Shows a modal list of items and returns the selected item or all selected items, or null when
 * cancelled or closed. Each static call builds a fresh dialog, applies the preselection, then
 * blocks in setVisible. It returns once okCancel, reached from the OK/Cancel panel or a
 * double-click, records the result and disposes the dialog.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;

import jc.lib.collection.list.JcList;
import jc.lib.gui.controls.JcCOkCancelPanel;
import jc.lib.gui.panel.list.JcCList;

public class JcGItemSelectionDialog<T> extends JDialog {

	private static final long serialVersionUID = 5424382932082322623L;

	public static <T> T getItem(Collection<T> pCollection, String pTitle, Window pOwner, T pPreSelectedItem) {
		final JcGItemSelectionDialog<T> diag = new JcGItemSelectionDialog<T>(pCollection, pTitle, pOwner);
		return diag.getSelectedItem(pPreSelectedItem);
	}

	@SuppressWarnings("deprecation")
	public static <T> List<T> getItems(Collection<T> pCollection, String pTitle, Window pOwner, T... pPreSelectedItems) {
		// Wraps the varargs preselection in a JcList and delegates to the Iterable overload.
		return getItems(pCollection, pTitle, pOwner, new JcList<T>(pPreSelectedItems));
	}

	public static <T> List<T> getItems(Collection<T> pCollection, String pTitle, Window pOwner, Iterable<T> pPreSelectedItems) {
		final JcGItemSelectionDialog<T> diag = new JcGItemSelectionDialog<T>(pCollection, pTitle, pOwner);
		return diag.getSelectedItems(pPreSelectedItems);
	}


	private final JcCList<T> gLstItems;
	/**
	 * Set only on confirm; both stay null after cancel or after closing the window, and the
	 * callers return them as they are.
	 */
	private T mReturnValue;
	private List<T> mReturnValues;

	@SuppressWarnings("deprecation")
	private JcGItemSelectionDialog(Collection<T> pCollection, String pTitle, Window pParent) {
		super(pParent);
		mReturnValue	= null;
		mReturnValues	= null;

		this.setTitle(pTitle);
		this.setModal(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLayout(new BorderLayout());
		gLstItems = new JcCList<T>();
		gLstItems.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				// A double-click counts as OK and takes whatever is selected at that moment.
				if(pE.getClickCount() >= 2) okCancel(JcEDialogResult.OK);
			}
		});
		gLstItems.getBackingList().addItems(pCollection);
		this.add(gLstItems, BorderLayout.CENTER);
		this.add(new JcCOkCancelPanel((s,t)->okCancel(t)), BorderLayout.SOUTH);
		// Uses a fixed size rather than pack, then centres the dialog on the parent.
		this.setSize(800,600);
		this.setLocationRelativeTo(pParent);
	}

	JcGItemSelectionDialog() {
		// The final list field must be assigned, so it is set to null here; this dialog has no
		// content.
		gLstItems = null;
	}

	private T getSelectedItem(T pPreSelectedItem) {
		if(pPreSelectedItem != null) gLstItems.setSelectedItem(pPreSelectedItem);
		this.setVisible(true);
		return mReturnValue;
	}

	@SuppressWarnings("unused")
	private List<T> getSelectedItems(T... pPreSelectedItem) {
		return getSelectedItems(new JcList<T>(pPreSelectedItem));
	}
	private List<T> getSelectedItems(Iterable<T> pPreSelectedItem) {
		if(pPreSelectedItem != null) gLstItems.setSelectedItems(pPreSelectedItem);
		this.setVisible(true);
		return mReturnValues;
	}

	private void okCancel(JcEDialogResult pResult) {
		if(pResult.isConfirm()) {
			mReturnValue	= gLstItems.getSelectedItem();
			mReturnValues	= gLstItems.getSelectedItems();
		}
		else {
			mReturnValue = null;
		}
		// Disposing ends the modal setVisible call in getSelectedItem or getSelectedItems, which
		// then read the fields set above.
		this.dispose();
	}
}
