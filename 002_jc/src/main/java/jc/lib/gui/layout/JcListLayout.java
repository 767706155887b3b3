/*
 * Layout manager that stacks the visible children of a container top to bottom at their preferred
 * heights, each stretched to the full inner width. Sizes are computed afresh from the container's
 * children on every call, so nothing is cached, and the add, remove and invalidate hooks do
 * nothing.
 */
package jc.lib.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import jc.lib.gui.layouts.lm2.JcLayoutHelper;

/**
 * Places the visible components one below the other, in the order they were added.
 */
public class JcListLayout implements LayoutManager2 {

	public enum GrowStrategy {
		/** Each component keeps its preferred height and gets the whole inner width. */
		FIXED_HEIGHT_GROW_WITDH
	}

	private final GrowStrategy mGrowStrategy;

	public JcListLayout(final GrowStrategy pGrowStrategy) {
		mGrowStrategy = pGrowStrategy;
	}

	@Override public void addLayoutComponent(final String pName, final Component pComp) {}
	@Override public void addLayoutComponent(final Component pComp, final Object pConstraints) {}
	@Override public void removeLayoutComponent(final Component pComp) {}
	@Override public void invalidateLayout(final Container pTarget) {}
	@Override public float getLayoutAlignmentX(final Container pTarget) { return 0; }
	@Override public float getLayoutAlignmentY(final Container pTarget) { return 0; }

	@Override
	public Dimension preferredLayoutSize(final Container pParent) {
		return calcSize(pParent, false);
	}
	@Override
	public Dimension minimumLayoutSize(final Container pParent) {
		return calcSize(pParent, true);
	}
	@Override
	public Dimension maximumLayoutSize(final Container pTarget) {
		// Any width is allowed, but the height is capped at the preferred height, so parents that
		// honour the maximum size do not stretch the list vertically.
		return new Dimension(Integer.MAX_VALUE, preferredLayoutSize(pTarget).height);
	}

	@Override
	public void layoutContainer(final Container pParent) {
		final Insets ins = pParent.getInsets();
		final int width = JcLayoutHelper.getContainerInnerWidth(pParent);
		// Example: a top inset of 5 and heights of 20 and 30 put the children at y 5 and y 25;
		// children below the bottom edge are placed anyway, not shrunk.
		int y = ins.top;
		for (final Component comp : pParent.getComponents()) {
			if (!comp.isVisible()) continue;
			final int h = comp.getPreferredSize().height;
			comp.setBounds(ins.left, y, width, h);
			y += h;
		}
	}

	/** The widest component's width and the sum of the heights, plus the insets. */
	private static Dimension calcSize(final Container pParent, final boolean pMinimumSize) {
		int w = 0, h = 0;
		for (final Component comp : pParent.getComponents()) {
			if (!comp.isVisible()) continue;
			// Minimum and preferred sizes differ only in which child size is measured and summed.
			final Dimension dim = pMinimumSize ? comp.getMinimumSize() : comp.getPreferredSize();
			w = Math.max(w, dim.width);
			h += dim.height;
		}
		return JcLayoutHelper.addContainerInsets(pParent, w, h);
	}

}
