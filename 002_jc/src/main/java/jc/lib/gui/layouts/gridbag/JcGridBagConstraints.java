/*
 * Builds GridBagConstraints in two ways. The static derive methods make a new constraints object
 * from an existing one, replacing only the fields whose argument is non-null. An instance instead
 * keeps one mutable GridBagConstraints as a cursor: nextCell and nextLine move its gridx and
 * gridy, and get then overwrites weights, anchor, fill and internal padding from per-column arrays
 * indexed by gridx. The cursor is handed back itself rather than a new object, so each later call
 * also changes what a caller already holds; with builds a separate object from the cursor with
 * selected fields overridden.
 */
package jc.lib.gui.layouts.gridbag;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class JcGridBagConstraints {

	/**
	 * Each null argument keeps the matching field of pOriginal; for example, passing only pgridx =
	 * 2 yields a constraints object equal to pOriginal except that it is in column 2.
	 */
	public static GridBagConstraints derive(GridBagConstraints pOriginal, //
		Integer pgridx, Integer pgridy, Integer pgridwidth, Integer pgridheight, //
		Double pweightx, Double pweighty, //
		Integer panchor, Integer pfill, Insets pinsets, Integer pipadx, Integer pipady) { //

		final int gridx = (pgridx == null ? pOriginal.gridx : pgridx), //
			gridy = (pgridy == null ? pOriginal.gridy : pgridy), //
			gridwidth = (pgridwidth == null ? pOriginal.gridwidth : pgridwidth), //
			gridheight = (pgridheight == null ? pOriginal.gridheight : pgridheight); //
		final double weightx = (pweightx == null ? pOriginal.weightx : pweightx), //
			weighty = (pweighty == null ? pOriginal.weighty : pweighty); //
		final int anchor = (panchor == null ? pOriginal.anchor : panchor), //
			fill = (pfill == null ? pOriginal.fill : pfill); //
		final Insets insets = (pinsets == null ? pOriginal.insets : pinsets);
		final int ipadx = (pipadx == null ? pOriginal.ipadx : pipadx), //
			ipady = (pipady == null ? pOriginal.ipady : pipady); //

		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}

	/**
	 * Shortcut that changes only the column and the horizontal weight; the int and double are
	 * boxed to reach the full overload, and every other field comes from pOriginal.
	 */
	public static GridBagConstraints derive(GridBagConstraints pOriginal, int pGridX, double pWeightX) { //
		return derive(pOriginal, pGridX, null, null, null, pWeightX, null, null, null, null, null, null);
	}

	/**
	 * The one shared cursor; it starts with the GridBagConstraints defaults, so the first cell is
	 * column 0, row 0.
	 */
	private final GridBagConstraints mItem = new GridBagConstraints();

	public JcGridBagConstraints() {}

	/**
	 * Per-column values read in get(); when an array is null or shorter than the current column,
	 * the cursor keeps its previous value, so the last applied column's setting carries over.
	 */
	private float[] mWeightXs;
	private float[] mWeightYs;
	public void setWeightXs(float... pWeightXs) {
		mWeightXs = pWeightXs;
	}
	public void setWeightYs(float... pWeightYs) {
		mWeightYs = pWeightYs;
	}

	private int[] mAnchors;
	public void setAnchors(int... pAnchors) {
		mAnchors = pAnchors;
	}
	/**
	 * Converts each enum to its int and stores the result through the int overload.
	 */
	public void setAnchors(JcEGridBagConstraints_Anchors... pAnchors) {
		int[] arr = new int[pAnchors.length];
		for (int i = 0; i < pAnchors.length; i++)
			arr[i] = pAnchors[i].Value;
		setAnchors(arr);
	}

	private int[] mFills;
	public void setFills(int... pFills) {
		mFills = pFills;
	}
	public void setFills(JcEGridBagConstraints_Fills... pFills) {
		int[] arr = new int[pFills.length];
		for (int i = 0; i < pFills.length; i++)
			arr[i] = pFills[i].Value;
		setFills(arr);
	}

	private int[] mInternalPaddingXs;
	public void setInternalPaddingXs(int... pInternalPaddingXs) {
		mInternalPaddingXs = pInternalPaddingXs;
	}

	private int[] mInternalPaddingYs;
	public void setInternalPaddingYs(int... pInternalPaddingYs) {
		mInternalPaddingYs = pInternalPaddingYs;
	}

	/**
	 * Reads gridx once and applies each array's entry for that column. Example: after
	 * setWeightXs(0, 1), at gridx 1 weightx becomes 1; at gridx 2 the array is too short, so
	 * weightx stays 1.
	 */
	public GridBagConstraints get() {
		final int index = mItem.gridx;

		if (mWeightXs != null && index >= 0 && index < mWeightXs.length)
			mItem.weightx = mWeightXs[index];

		if (mWeightYs != null && index >= 0 && index < mWeightYs.length)
			mItem.weighty = mWeightYs[index];

		if (mAnchors != null && index >= 0 && index < mAnchors.length)
			mItem.anchor = mAnchors[index];

		if (mFills != null && index >= 0 && index < mFills.length)
			mItem.fill = mFills[index];

		if (mInternalPaddingXs != null && index >= 0 && index < mInternalPaddingXs.length)
			mItem.ipadx = mInternalPaddingXs[index];

		if (mInternalPaddingYs != null && index >= 0 && index < mInternalPaddingYs.length)
			mItem.ipady = mInternalPaddingYs[index];

		return mItem;
	}

	/**
	 * Only advances the column; call get() afterwards so that column's array values are applied.
	 */
	public GridBagConstraints nextCell() {
		mItem.gridx++;
		return mItem;
	}

	/**
	 * Returns to column 0 and moves down one row; gridwidth, weights and the other fields keep
	 * their last values until get() or a caller changes them.
	 */
	public GridBagConstraints nextLine() {
		mItem.gridx = 0;
		mItem.gridy++;
		return mItem;
	}

	/**
	 * Works like derive but starts from the cursor; the cursor itself is left unchanged, so later
	 * nextCell or get calls do not see these overrides.
	 */
	public GridBagConstraints with(Integer pgridx, Integer pgridy, Integer pgridwidth, Integer pgridheight, //
		Double pweightx, Double pweighty, //
		Integer panchor, Integer pfill, Insets pinsets, Integer pipadx, Integer pipady) {

		final int gridx = (pgridx == null ? mItem.gridx : pgridx), //
			gridy = (pgridy == null ? mItem.gridy : pgridy), //
			gridwidth = (pgridwidth == null ? mItem.gridwidth : pgridwidth), //
			gridheight = (pgridheight == null ? mItem.gridheight : pgridheight); //
		final double weightx = (pweightx == null ? mItem.weightx : pweightx), //
			weighty = (pweighty == null ? mItem.weighty : pweighty); //
		final int anchor = (panchor == null ? mItem.anchor : panchor), //
			fill = (pfill == null ? mItem.fill : pfill); //
		final Insets insets = (pinsets == null ? mItem.insets : pinsets);
		final int ipadx = (pipadx == null ? mItem.ipadx : pipadx), //
			ipady = (pipady == null ? mItem.ipady : pipady); //

		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}

}
