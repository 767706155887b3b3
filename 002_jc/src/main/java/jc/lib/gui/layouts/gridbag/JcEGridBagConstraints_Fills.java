/*
 * Enum over the four GridBagConstraints fill constants; each Value holds the int that
 * setFills(JcEGridBagConstraints_Fills...) copies out.
 */
package jc.lib.gui.layouts.gridbag;

import java.awt.GridBagConstraints;

public enum JcEGridBagConstraints_Fills {
	NONE(GridBagConstraints.NONE)					//
	, HORIZONTAL(GridBagConstraints.HORIZONTAL)		//
	, VERTICAL(GridBagConstraints.VERTICAL)			//
	, BOTH(GridBagConstraints.BOTH)					//
	;

	public final int Value;

	private JcEGridBagConstraints_Fills(int pValue) {
		Value = pValue;
	}
}
