/*
 * Static helpers for layout managers: one adds a container's insets to an accumulated content
 * size, two subtract the insets from the container's current size, and one installs a layout
 * chosen through JcELayout. The insets methods fall back to the raw size when getInsets returns
 * null.
 */
package jc.lib.gui.layouts.lm2;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import jc.lib.gui.layout.JcELayout;

public class JcLayoutHelper {

	public static Dimension addContainerInsets(final Container pContainer, final int pAccWidth, final int pAccHeight) {
		int w = pAccWidth;
		int h = pAccHeight;
		Insets ins = pContainer.getInsets();
		if (ins != null) {
			w += ins.left + ins.right;
			h += ins.top + ins.bottom;
		}

		return new Dimension(w, h);
	}

	/**
	 * The result can be negative when the insets are larger than the height, for example while the
	 * container still has height 0.
	 */
	public static int getContainerInnerHeight(Container pContainer) {
		int h;
		Insets ins = pContainer.getInsets();
		if (ins != null) {
			h = pContainer.getHeight() - ins.top - ins.bottom;
		} else h = pContainer.getHeight();
		return h;
	}

	public static int getContainerInnerWidth(Container pContainer) {
		int w;
		Insets ins = pContainer.getInsets();
		if (ins != null) {
			w = pContainer.getWidth() - ins.left - ins.right;
		} else w = pContainer.getWidth();
		return w;
	}

	////////////

	public static void setLayout(Container pContainer, JcELayout pLayout) {
		pContainer.setLayout(JcELayout.getLayout(pLayout, pContainer));
	}

}
