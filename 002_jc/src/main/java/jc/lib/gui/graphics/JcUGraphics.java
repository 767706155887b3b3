/*
 * Sets rendering hints for the highest drawing quality on a Graphics; the hints stay on that
 * object for all later drawing through it.
 */
package jc.lib.gui.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class JcUGraphics {

	/** Turns on anti-aliasing and the quality renderings of the Graphics2D behind pGraphics. */
	public static void setMaxQuality(final Graphics pGraphics) {
		// The cast throws ClassCastException for a Graphics that is not a Graphics2D.
		final Graphics2D g = (Graphics2D) pGraphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	}

}
