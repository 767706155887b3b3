package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Places components left to right and wraps to a new line when the next one no longer fits the
 * container width. addLayoutComponent ignores constraints.
 */
public class JcFlowLayout implements LayoutManager2 {

	@Override
	public void addLayoutComponent(String name, Component comp) {}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	@Override
	public void layoutContainer(Container pContainer) {
		// Sets the components' positions, then stores the resulting height as both the minimum and
		// the preferred height, keeping the current minimum width.
		Dimension dim = calcLayout(pContainer, true, false);
		pContainer.setMinimumSize(new Dimension(pContainer.getMinimumSize().width, dim.height));
		pContainer.setPreferredSize(new Dimension(pContainer.getMinimumSize().width, dim.height));
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {}

	@Override
	public Dimension minimumLayoutSize(Container pTarget) { //
		return calcLayout(pTarget, false, true);
	}

	@Override
	public Dimension preferredLayoutSize(Container pTarget) { //
		final Dimension ret = calcLayout(pTarget, false, false);
		// Short.MAX_VALUE serves as a very large width, not as a real measurement.
		if (pTarget.getWidth() > 0) ret.width = Short.MAX_VALUE; // once sized, claim all available width
		return ret;
	}

	////////////////////////////////////////////////////////////////////////////////////////////

	private static final Component FORCE_NEW_LINE = new ForceNewLineComponent();

	/**
	 * A container with width 0 has not been sized yet, so all components are measured on a single
	 * line. Once the width is known, the wrapping layout is used.
	 */
	public static Dimension calcLayout(Container pContainer, boolean pSetPositions, boolean pMinimumSize) {
		Dimension ret;
		if (pContainer.getWidth() == 0) ret = calcNewLayout(pContainer);
		else ret = calcSpacedLayout(pContainer, pSetPositions, pMinimumSize);
		return ret;
	}

	////////////////////////////////////////////////////////////////////////////////////////////

	private static Dimension calcSpacedLayout(Container pContainer, boolean pSetPositions, boolean pMinimumSize) {
		final Component[] components = pContainer.getComponents();
		final Insets insets = pContainer.getInsets();

		final int width = pContainer.getWidth();
		int x = insets.left, // used to check if item fits into current line
			y = insets.top, // top of the current line
			maxHeight = 0, // used to calc y position upon new line
			maxWidth = 0; //  used to calc return value

		for (Component comp : components) {
			final Dimension dim = (pMinimumSize ? comp.getMinimumSize() : comp.getPreferredSize());
			final int cw = (int) dim.getWidth();
			final int ch = (int) dim.getHeight();

			// A line break happens when the component would pass the right edge or when it is
			// FORCE_NEW_LINE. An item wider than the whole container still gets placed, alone on
			// its own line.
			if (x + cw > width - insets.right || comp == FORCE_NEW_LINE) {

				// maxWidth records the right end of the widest line, left inset included; the last
				// line is compared after the loop.
				if (x > maxWidth) maxWidth = x;

				x = insets.left;
				y += maxHeight;
				maxHeight = 0;
			}
			
			if (pSetPositions) comp.setBounds(x, y, cw, ch);
			if (ch > maxHeight) maxHeight = ch;
			x += cw;
		}

		y += maxHeight;
		if (x > maxWidth) maxWidth = x;

		int newWidth = maxWidth + insets.right;
		// y started at insets.top, so with a y of 30 after the last line the height is 30 + bottom.
		int newHeight = y + insets.bottom;

		return new Dimension(newWidth, newHeight);
	}

	private static Dimension calcNewLayout(Container pContainer) {
		int w = 0, h = 0;
		for (Component comp : pContainer.getComponents()) {

			final Dimension dim = comp.getPreferredSize();
			w += dim.getWidth();
			int ch = (int) dim.getHeight();
			if (ch > h) h = ch;
		}
		Insets ins = pContainer.getInsets();
		w += ins.left + ins.right;
		h += ins.top + ins.bottom;
		return new Dimension(w, h);
	}

}
