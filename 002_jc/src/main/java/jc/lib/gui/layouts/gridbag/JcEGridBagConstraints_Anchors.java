/*
 * Wraps the java.awt.GridBagConstraints anchor constants in an enum so callers can pick an anchor
 * by type instead of passing a raw int. Each constant stores the matching library int, and
 * JcGridBagConstraints.setAnchors(JcEGridBagConstraints_Anchors...) copies these ints into the
 * per-column array it later applies.
 */
package jc.lib.gui.layouts.gridbag;

import java.awt.GridBagConstraints;

public enum JcEGridBagConstraints_Anchors {
	CENTER(GridBagConstraints.CENTER)			//
	, NORTH(GridBagConstraints.NORTH)			//
	, NORTHEAST(GridBagConstraints.NORTHEAST)	//
	, EAST(GridBagConstraints.EAST)				//
	, SOUTHEAST(GridBagConstraints.SOUTHEAST)	//
	, SOUTH(GridBagConstraints.SOUTH)			//
	, SOUTHWEST(GridBagConstraints.SOUTHWEST)	//
	, WEST(GridBagConstraints.WEST)				//
	, NORTHWEST(GridBagConstraints.NORTHWEST)	//
	, PAGE_START(GridBagConstraints.PAGE_START) //
	, PAGE_END(GridBagConstraints.PAGE_END)		//
	, LINE_START(GridBagConstraints.LINE_START)	//
	, LINE_END(GridBagConstraints.LINE_END)		//
	, FIRST_LINE_START(GridBagConstraints.FIRST_LINE_START)			//
	, FIRST_LINE_END(GridBagConstraints.FIRST_LINE_END)				//
	, LAST_LINE_START(GridBagConstraints.LAST_LINE_START)			//
	, LAST_LINE_END(GridBagConstraints.LAST_LINE_END)				//
	, BASELINE(GridBagConstraints.BASELINE)							//
	, BASELINE_LEADING(GridBagConstraints.BASELINE_LEADING)			//
	, BASELINE_TRAILING(GridBagConstraints.BASELINE_TRAILING)		//
	, ABOVE_BASELINE(GridBagConstraints.ABOVE_BASELINE)				//
	, ABOVE_BASELINE_LEADING(GridBagConstraints.ABOVE_BASELINE_LEADING)		//
	, ABOVE_BASELINE_TRAILING(GridBagConstraints.ABOVE_BASELINE_TRAILING)	//
	, BELOW_BASELINE(GridBagConstraints.BELOW_BASELINE)						//
	, BELOW_BASELINE_LEADING(GridBagConstraints.BELOW_BASELINE_LEADING)		//
	, BELOW_BASELINE_TRAILING(GridBagConstraints.BELOW_BASELINE_TRAILING)	//
	;
	/**
	 * The GridBagConstraints int for this constant; it is public and final so it can be assigned
	 * straight to a GridBagConstraints.anchor field.
	 */
	public final int Value;

	private JcEGridBagConstraints_Anchors(int pValue) {
		Value = pValue;
	}
}
