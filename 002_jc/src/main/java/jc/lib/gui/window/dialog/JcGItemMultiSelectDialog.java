/*
 * Shows a modal dialog with a filterable checklist and returns the checked items, or null when it
 * is closed without OK. The static getItems builds the dialog, blocks while it is shown and then
 * disposes it. The filter field narrows the visible items. The None, All and Invert labels rebuild
 * the selection as a set from the visible and selected items and hand it back to the list panel.
 * OK stores the checked items and hides the dialog, which releases the blocked call.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import jc.lib.collection.list.JcList;
import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.controls.text.filter.JcCFilterField;
import jc.lib.gui.panel.items.checked.JcCheckedItemListPanel;

public class JcGItemMultiSelectDialog<T> extends JDialog {

	private static final long serialVersionUID = 5424382932082322623L;

	public static <U> JcList<U> getItems(Window pParent, String pTitle, Iterable<U> pItems, Iterable<U> pPreselected) {
		final JcGItemMultiSelectDialog<U> diag = new JcGItemMultiSelectDialog<>(pParent, pTitle, pItems, pPreselected);
		// Being modal, getItems() blocks until the dialog is hidden or closed; OK only hides it, so
		// it is disposed afterwards, else it would keep the program from ending.
		final JcList<U> ret = diag.getItems();
		diag.dispose();
		return ret;
	}

	/**
	 * Sample item for main with a random id from 0 to 99; its name is built on the first toString
	 * call, cut from a random start of up to 9 characters, then cached so it prints the same each
	 * time.
	 */
	static class Test {
		int mId = (int)(Math.random()*100);
		private String mName;

		@Override
		public String toString() {
			if(mName == null) {
				mName = getClass().getSimpleName() + "[" + mId + "]";
				mName= mName.substring((int)Math.min(Math.random()*10, mName.length()));
			}
			return mName;
		}
	}
	/**
	 * Manual demo: seven sample items, each preselected with a chance of one half; the checked
	 * ones are printed after OK.
	 */
	public static void main(String[] args) {
		final ArrayList<Test> instances = new ArrayList<>();
		for(int i=0; i < 7; i++)
			instances.add(new Test());

		final ArrayList<Test> selected = new ArrayList<>();
		for(int i=0; i < instances.size(); i++) {
			if(Math.random()<.5) selected.add(instances.get(i));
		}
		JcList<Test> items = JcGItemMultiSelectDialog.getItems(null, "Bier!", instances, selected);
		if(items == null) return;
		for(Test t : items) {
			System.out.println("\tSel: " + t);
		}

	}

	private final JcCheckedItemListPanel<T> gLst = new JcCheckedItemListPanel<>();
	/**
	 * Stays null unless OK is pressed, so closing the window without OK gives the caller null.
	 */
	private JcList<T> mReturnValue	= null;

	private JcGItemMultiSelectDialog(Window pParent, String pTitle, Iterable<T> pItems, Iterable<T> pPreselected) {
		super(pParent);
		setLayout(new BorderLayout());
		setTitle(pTitle);
		setModal(true);
		setLocationRelativeTo(pParent);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		{
			final JPanel panTop = new JPanel(new BorderLayout());
			final JcCFilterField ff = new JcCFilterField();
			// Every change of the filter text re-applies it to the list panel.
			ff.EVENT_FILTER_CHANGED.addListener(s->filter(ff.getText()));
			panTop.add(ff, BorderLayout.CENTER);
			{
				final JPanel panSelection = new JPanel();
				panSelection.add(new JLabel("Selection: "));
				{
					final JLabel btn = new JLabel("None");
					btn.setBorder(new LineBorder(Color.DARK_GRAY));
					btn.addMouseListener(new MouseAdapter() { @Override public void mouseClicked(MouseEvent pE) { gBtnUnselect(); }});
					panSelection.add(btn);
				}
				{
					final JLabel btn = new JLabel("All");
					btn.setBorder(new LineBorder(Color.DARK_GRAY));
					btn.addMouseListener(new MouseAdapter() { @Override public void mouseClicked(MouseEvent pE) { gBtnSelect(); }});
					panSelection.add(btn);
				}
				{
					final JLabel btn = new JLabel("Invert");
					btn.setBorder(new LineBorder(Color.DARK_GRAY));
					btn.addMouseListener(new MouseAdapter() { @Override public void mouseClicked(MouseEvent pE) { gBtnInvert(); }});
					panSelection.add(btn);
				}
				panTop.add(panSelection, BorderLayout.SOUTH);
			}
			this.add(panTop,BorderLayout.NORTH);
		}
		this.add(gLst,BorderLayout.CENTER);
		this.add(new JcCButton("OK", e->gBtnOk_click()),BorderLayout.SOUTH);

		// Items go in before the preselection is applied, and pack runs after all content is
		// added.
		gLst.setListData(pItems);
		if(pPreselected != null) gLst.setSelectedItems(pPreselected);
		this.pack();
		JcUWindow.activate_CloseOnEscape(this);
	}

	/**
	 * Builds only the bare JDialog with the empty list panel; no layout, title, content or
	 * modality is set.
	 */
	JcGItemMultiSelectDialog() {
	}

	protected void gBtnSelect() {
		// Union of the current selection and the visible items; selected items hidden by the
		// filter are kept.
		final HashSet<T> all = new HashSet<>();
		gLst.getSelectedItems().copyTo(all);
		all.addAll(gLst.getSelectedItems().getCollectionAdapter());
		all.addAll(gLst.getVisibleItems().getCollectionAdapter());
		gLst.setSelectedItems(all);
	}

	protected void gBtnUnselect() {
		// Current selection minus the visible items, so only hidden selections survive.
		final HashSet<T> all = new HashSet<>();
		all.addAll(gLst.getSelectedItems().getCollectionAdapter());
		all.removeAll(gLst.getVisibleItems().getCollectionAdapter());
		gLst.setSelectedItems(all);
	}
	/**
	 * Within the visible items the checks are flipped; selected items hidden by the filter stay
	 * selected.
	 */
	protected void gBtnInvert() {
		// Example: visible a, b, c and selected a, d with d filtered out gives b, c (unchecked and
		// visible) plus d (hidden), so b, c, d.
		final HashSet<T> all = new HashSet<>();
		all.addAll(gLst.getVisibleItems().getCollectionAdapter());
		all.removeAll(gLst.getSelectedItems().getCollectionAdapter());
		final HashSet<T> hidden = new HashSet<>(gLst.getSelectedItems().getCollectionAdapter());
		hidden.removeAll(gLst.getVisibleItems().getCollectionAdapter());
		all.addAll(hidden);
		gLst.setSelectedItems(all);
	}

	protected void gBtnOk_click() {
		mReturnValue = gLst.getSelectedItems();
		// Hiding rather than disposing ends the modal wait in getItems and leaves disposal to the
		// static caller.
		setVisible(false);
	}

	private JcList<T> getItems() {
		setVisible(true);
		return mReturnValue;
	}

	private void filter(String pFilter) {
		gLst.setFilter_JcPriorityFilter(pFilter, true);
	}
}
