/*
 * Names the layout kinds the library offers and builds a new layout manager for one of them on
 * each call.
 */
package jc.lib.gui.layout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

import jc.lib.gui.layout.JcListLayout.GrowStrategy;
import jc.lib.gui.layouts.lm2.JcFlowLayout;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public enum JcELayout {
	BORDER, FLOW, LIST, BOX_X, BOX_Y;

	/** A new layout manager of the kind for pContainer; the box layouts are bound to it. */
	public static LayoutManager2 getLayout(final JcELayout pLayout, final Container pContainer) {
		switch (pLayout) {
			case BORDER:	return new BorderLayout();
			case FLOW:		return new JcFlowLayout();
			case LIST:		return new JcListLayout(GrowStrategy.FIXED_HEIGHT_GROW_WITDH);
			// BoxLayout is tied to pContainer and must be set on that same container, because
			// Swing raises an error when it lays out any other.
			case BOX_X:		return new BoxLayout(pContainer, BoxLayout.X_AXIS);
			case BOX_Y:		return new BoxLayout(pContainer, BoxLayout.Y_AXIS);
			default:		throw new JcXNotImplementedCaseException(pLayout);
		}
	}
}
